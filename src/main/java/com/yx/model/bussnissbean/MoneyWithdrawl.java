/*
 * Data holder for one withdrawal record: the name, time, serial number and status as strings, and
 * the requested amount, tax and amount actually paid as doubles.
 */
package com.yx.model.bussnissbean;

/**
 * WithdrawalDetail has these same fields plus a reason, and it is the type WithdrawalPresenter
 * casts a submit reply to.
 */
public class MoneyWithdrawl {

    private String  cashedName;

    private String  cashedTime;

    private String  serialNumber;

    /**
     * A free string; nothing here limits which statuses appear.
     */
    private String  cashedStatus;

    /**
     * cashed, tax and realCashed are stored as given. Nothing here computes realCashed as cashed
     * minus tax or checks that the three match.
     */
    private double  cashed;

    private double  tax;

    private double  realCashed;


    public String getCashedName() {
        return cashedName;
    }

    public void setCashedName(String cashedName) {
        this.cashedName = cashedName;
    }

    public String getCashedTime() {
        return cashedTime;
    }

    public void setCashedTime(String cashedTime) {
        this.cashedTime = cashedTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCashedStatus() {
        return cashedStatus;
    }

    public void setCashedStatus(String cashedStatus) {
        this.cashedStatus = cashedStatus;
    }

    public double getCashed() {
        return cashed;
    }

    public void setCashed(double cashed) {
        this.cashed = cashed;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getRealCashed() {
        return realCashed;
    }

    public void setRealCashed(double realCashed) {
        this.realCashed = realCashed;
    }
}
