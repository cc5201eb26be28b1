/*
 * Data holder for one income record: the name, time, serial number, cash status and type as
 * strings, plus the received amount as a double.
 */
package com.yx.model.bussnissbean;

public class MoneyIncomeDetail {

    private String  receiptsName;

    private String  receiptsTime;

    private String  serialNumber;

    /**
     * The status and type are free strings; nothing here limits their values.
     */
    private String  cashedStatus;

    /**
     * A double holds binary floating point: for example, 0.1 + 0.2 gives 0.30000000000000004, so
     * sums of these amounts need rounding before display.
     */
    private double  receipts;

    private String  receiptsType;

    public String getReceiptsName() {
        return receiptsName;
    }

    public void setReceiptsName(String receiptsName) {
        this.receiptsName = receiptsName;
    }

    public String getReceiptsTime() {
        return receiptsTime;
    }

    public void setReceiptsTime(String receiptsTime) {
        this.receiptsTime = receiptsTime;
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

    public double getReceipts() {
        return receipts;
    }

    public void setReceipts(double receipts) {
        this.receipts = receipts;
    }

    public String getReceiptsType() {
        return receiptsType;
    }

    public void setReceiptsType(String receiptsType) {
        this.receiptsType = receiptsType;
    }
}
