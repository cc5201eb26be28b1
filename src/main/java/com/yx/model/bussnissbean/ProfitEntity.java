/*
 * Read-only figures: today's and total profit as doubles, and today's lesson count and invitation
 * count as ints. showInvitation is a String flag, so a check must compare text, as with
 * "1".equals(value), and the value may be null.
 */
package com.yx.model.bussnissbean;

/**
 * The Profit tab's figures. showInvitation "1" shows the invitation block.
 */
public class ProfitEntity {
    private double todayProfit;
    private double totalProfit;
    private int todayLessonCount;
    private int invitationCount;
    private String showInvitation;

    public double getTodayProfit() {
        return todayProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public int getTodayLessonCount() {
        return todayLessonCount;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public String getShowInvitation() {
        return showInvitation;
    }
}
