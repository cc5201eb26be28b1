/*
 * A read-only, Serializable bean that also carries the invitation code and the total cashed out.
 * That total is a double, so it needs formatting for display.
 */
package com.yx.model.bussnissbean;

import java.io.Serializable;

/**
 * Account state: isCertification 0 none, 1 under review, 2 certified, 3 failed.
 */
public class AuthenticationInfo implements Serializable {
    private int isCertification;
    private String invitationCode;
    private double cashedTotal;

    public int getIsCertification() {
        return isCertification;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public double getCashedTotal() {
        return cashedTotal;
    }
}
