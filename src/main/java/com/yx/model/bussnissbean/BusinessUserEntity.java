/*
 * A Serializable user profile. userId, photo, WeChat nickname and invitation code are read-only,
 * while phone, real name and ID card number have setters, so they can be changed on an existing
 * object. userId is a boxed Long and stays null when absent.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;

/**
 * The signed-in salesman, as wxLogin returns it and SPUtils keeps it.
 */
public class BusinessUserEntity implements Serializable {
    private Long userId;
    private String telphone;
    private String realName;
    private String idCard;
    private String photo;
    private String wxNickName;
    private String invitationCode;

    public Long getUserId() {
        return userId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
