/*
 * A read-only rebate row: the order code, a WeChat user name, the goods name and photo, the rebate
 * amount and a status code. The amount is a BigDecimal so money keeps exact decimals, and a null
 * amount must be handled before formatting.
 */
package com.yx.model.bussnissbean;

import java.math.BigDecimal;

/**
 * One rebate order. rebateStatus: 1 rebated, 2 not yet rebated, 3 refunded; rebate may be null.
 */
public class AppRebateEntity {
    private String orderCode;
    private String wxUserName;
    private String goodsName;
    private String goodsPhoto;
    private BigDecimal rebate;
    private int rebateStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPhoto() {
        return goodsPhoto;
    }

    public BigDecimal getRebate() {
        return rebate;
    }

    public int getRebateStatus() {
        return rebateStatus;
    }
}
