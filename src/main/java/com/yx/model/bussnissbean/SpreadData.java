/*
 * Read-only totals: profit as a double, plus promotion and order counts as ints, which stay 0 when
 * the reply leaves them out.
 */
package com.yx.model.bussnissbean;

/**
 * Promotion figures for a date range.
 */
public class SpreadData {
    private double profit;
    private int spreadCount;
    private int orderCount;

    public double getProfit() {
        return profit;
    }

    public int getSpreadCount() {
        return spreadCount;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
