/*
 * Serializable data holder for one friend entry: the id, nickname, photo, phone, a creation time
 * kept as display text, and a rebate total.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppFriendEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable after the class is rebuilt, as long as the
     * fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String nickName;
    private String photo;
    private String telphone;
    private String createTimeText;
    /**
     * BigDecimal keeps the total exact; it is null until set.
     */
    private BigDecimal rebateTotal;

    /**
     * Leaves every field null, for code that fills the bean through setters.
     */
    public AppFriendEntity() {
	}

    /**
     * Sets all six fields in declaration order.
     */
    public AppFriendEntity(Long userId, String nickName, String photo, String telphone, String createTimeText, BigDecimal rebateTotal) {
        this.userId = userId;
        this.nickName = nickName;
        this.photo = photo;
        this.telphone = telphone;
        this.createTimeText = createTimeText;
        this.rebateTotal = rebateTotal;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public BigDecimal getRebateTotal() {
        return rebateTotal;
    }

    public void setRebateTotal(BigDecimal rebateTotal) {
        this.rebateTotal = rebateTotal;
    }

    @Override
    public String toString() {
        // Text fields appear in single quotes, and the id and total appear without them; null
        // fields print as null.
        return "AppFriendEntity{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", photo='" + photo + '\'' +
                ", telphone='" + telphone + '\'' +
                ", createTimeText='" + createTimeText + '\'' +
                ", rebateTotal=" + rebateTotal +
                '}';
    }
}
