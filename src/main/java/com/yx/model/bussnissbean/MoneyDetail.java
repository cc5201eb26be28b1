/*
 * Data holder for a rebate record whose name, time, serial number and amount are untyped Objects,
 * next to two totals held as doubles.
 */
package com.yx.model.bussnissbean;

public class MoneyDetail {

    /**
     * Object fields keep whatever type the parser gives them, so readers must check or cast before
     * use. MoneyRebate holds the same fields with types.
     */
    private Object  rebateName;
    private Object  rebateTime;
    private Object  serialNumber;
	private Object  rebate;
    /**
     * Primitive doubles read 0.0 when never set, so a missing total looks like zero.
     */
    private double  rebateTotal;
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

    public Object getRebateName() {
        return rebateName;
    }

    public void setRebateName(Object rebateName) {
        this.rebateName = rebateName;
    }

    public Object getRebateTime() {
        return rebateTime;
    }

    public void setRebateTime(Object rebateTime) {
        this.rebateTime = rebateTime;
    }

    public Object getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Object serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Object getRebate() {
        return rebate;
    }

    public void setRebate(Object rebate) {
        this.rebate = rebate;
    }
}
