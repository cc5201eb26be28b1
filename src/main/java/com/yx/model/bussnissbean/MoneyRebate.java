/*
 * Data holder for one rebate entry: its name, time and serial number as strings, and the single
 * rebate plus the rebated and unrebated totals as doubles.
 */
package com.yx.model.bussnissbean;

public class MoneyRebate {

    private String rebateName;

    private String  rebateTime;

    private String  serialNumber;

    /**
     * The entry amount and the two totals are stored side by side; no code here checks that they
     * agree.
     */
    private double  rebate;

    private double  rebateTotal;

    /**
     * Defaults to 0.0 when never set, so an absent value reads as zero.
     */
    private double  unRebateTotal;

    public double getRebateTotal() {
        return rebateTotal;
    }

    public void setRebateTotal(double rebateTotal) {
        this.rebateTotal = rebateTotal;
    }

    public double getUnRebateTotal() {
        return unRebateTotal;
    }

    public void setUnRebateTotal(double unRebateTotal) {
        this.unRebateTotal = unRebateTotal;
    }

    public String getRebateName() {
        return rebateName;
    }

    public void setRebateName(String rebateName) {
        this.rebateName = rebateName;
    }

    public String getRebateTime() {
        return rebateTime;
    }

    public void setRebateTime(String rebateTime) {
        this.rebateTime = rebateTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }
}
