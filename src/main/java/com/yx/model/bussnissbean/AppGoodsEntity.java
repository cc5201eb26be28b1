/*
 * Serializable data holder for one goods listing that may describe a lesson. It holds prices and
 * profit as BigDecimal, a buy count, images, the lesson schedule and school details as plain
 * strings, and rebate and QR-code text. Nothing here computes or checks a value. The full
 * constructor fills 19 of the 23 fields, and the other four come only through setters. toString
 * shows only the constructor fields.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppGoodsEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable across rebuilds, as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed id, so null means not set.
     */
    private Long goodsId;
    private  String saleArea; 
    private  String goodsImage;
	private  String goodsName; 
	private  String goodsType; 
	/**
	 * goodsPrice, profit, discountPrice and oldPrice are BigDecimal so money keeps exact decimals.
	 * No code here relates them to each other, such as profit to price.
	 */
	private  BigDecimal goodsPrice;
	private  BigDecimal profit;
    /**
     * Integer rather than int, so a missing count stays null instead of 0. Unboxing it to int
     * while it is null throws NullPointerException.
     */
    private  Integer buyCount;
    private  String headerImage;
    /**
     * The lesson span, day, lessonAmPm, time, school and grade are free strings; nothing parses or
     * checks their format.
     */
    private  String lessonSpan;
    private  String lessonDay;
    private  String lessonAmPm;
	private  String lessonTime;
    private  String lessonSchool;
    private  String lessonGrade;
    private  BigDecimal discountPrice;
	private  BigDecimal oldPrice;
    private  String lessonDetail;
    /**
     * timeTables is a single string, not a list, so any structure inside it is left to whoever
     * reads it.
     */
    private  String timeTables;
    /**
     * rebateDesc and the fields below are not set by the long constructor, so they stay null until
     * their setters are called.
     */
    private  String rebateDesc;
    /**
     * qrCodeUrl is stored as text; nothing here checks that it is a valid URL.
     */
    private String qrCodeUrl;

    private String goodsLabel;//商品标签

    /**
     * Held as a String, unlike the BigDecimal profit, so it is shown as text and not used in
     * arithmetic here.
     */
    private String rebateDescMoney;//预计可获赚钱

    /**
     * Leaves every field null, for code that fills the bean through setters.
     */
    public AppGoodsEntity() {
	}

    /**
     * Takes values in field declaration order, from goodsId to timeTables. Neighbouring arguments
     * of one type, such as goodsPrice and profit, compile even if swapped, so only the order keeps
     * them right.
     */
    public AppGoodsEntity(Long goodsId, String saleArea, String goodsImage, String goodsName, String goodsType, BigDecimal goodsPrice, BigDecimal profit, Integer buyCount, String headerImage, String lessonSpan, String lessonDay, String lessonAmPm, String lessonTime, String lessonSchool, String lessonGrade, BigDecimal discountPrice, BigDecimal oldPrice, String lessonDetail, String timeTables) {
        this.goodsId = goodsId;
        this.saleArea = saleArea;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.goodsPrice = goodsPrice;
        this.profit = profit;
        this.buyCount = buyCount;
        this.headerImage = headerImage;
        this.lessonSpan = lessonSpan;
        this.lessonDay = lessonDay;
        this.lessonAmPm = lessonAmPm;
        this.lessonTime = lessonTime;
        this.lessonSchool = lessonSchool;
        this.lessonGrade = lessonGrade;
        this.discountPrice = discountPrice;
        this.oldPrice = oldPrice;
        this.lessonDetail = lessonDetail;
        this.timeTables = timeTables;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getLessonSpan() {
        return lessonSpan;
    }

    public void setLessonSpan(String lessonSpan) {
        this.lessonSpan = lessonSpan;
    }

    public String getLessonDay() {
        return lessonDay;
    }

    public void setLessonDay(String lessonDay) {
        this.lessonDay = lessonDay;
    }

    public String getLessonAmPm() {
        return lessonAmPm;
    }

    public void setLessonAmPm(String lessonAmPm) {
        this.lessonAmPm = lessonAmPm;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public String getLessonSchool() {
        return lessonSchool;
    }

    public void setLessonSchool(String lessonSchool) {
        this.lessonSchool = lessonSchool;
    }

    public String getLessonGrade() {
        return lessonGrade;
    }

    public void setLessonGrade(String lessonGrade) {
        this.lessonGrade = lessonGrade;
    }

    /**
     * discountPrice is the value toString prints under the label newPrice.
     */
    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getLessonDetail() {
        return lessonDetail;
    }

    public void setLessonDetail(String lessonDetail) {
        this.lessonDetail = lessonDetail;
    }

    public String getTimeTables() {
        return timeTables;
    }

    public void setTimeTables(String timeTables) {
        this.timeTables = timeTables;
    }

    public String getRebateDesc() {return rebateDesc; }

    public void setRebateDesc(String rebateDesc) { this.rebateDesc = rebateDesc; }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(String goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    public String getRebateDescMoney() {
        return rebateDescMoney;
    }

    public void setRebateDescMoney(String rebateDescMoney) {
        this.rebateDescMoney = rebateDescMoney;
    }

    @Override
    public String toString() {
        // Prints the 19 constructor fields and leaves out rebateDesc, qrCodeUrl, goodsLabel and
        // rebateDescMoney. A new field appears here only if it is added by hand.
        return "AppGoodsEntity{" +
                "goodsId=" + goodsId +
                ", saleArea='" + saleArea + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", profit=" + profit +
                ", buyCount=" + buyCount +
                ", headerImage='" + headerImage + '\'' +
                ", lessonSpan='" + lessonSpan + '\'' +
                ", lessonDay='" + lessonDay + '\'' +
                ", lessonAmPm='" + lessonAmPm + '\'' +
                ", lessonTime='" + lessonTime + '\'' +
                ", lessonSchool='" + lessonSchool + '\'' +
                ", lessonGrade='" + lessonGrade + '\'' +
                ", newPrice=" + discountPrice +
                ", oldPrice=" + oldPrice +
                ", lessonDetail='" + lessonDetail + '\'' +
                ", timeTables='" + timeTables + '\'' +
                '}';
    }
}
