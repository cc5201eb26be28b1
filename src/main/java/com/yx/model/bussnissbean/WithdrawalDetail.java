/*
 * Serializable record of a submitted withdrawal; WithdrawalPresenter casts the submit reply to
 * this type and hands it to the view. It has the same fields as MoneyWithdrawl plus a reason
 * string.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;

/**
 * Serializable lets an instance be passed whole, for example as an Intent extra. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and any field change
 * breaks reading older serialized forms.
 */
public class WithdrawalDetail implements Serializable {

    private String  cashedName;

    private String  cashedTime;

    private String  serialNumber;

    private String  cashedStatus;

    private double  cashed;

    private double  tax;

    /**
     * Stored as given, like cashed and tax; no code here derives it from them.
     */
    private double  realCashed;

    private String reason;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
