/*
 * A read-only bean. appVersion is a plain int, like the result of AppUtils.getVersionCode, while
 * status is a boxed Integer and is null when the reply leaves it out.
 */
package com.yx.model.bussnissbean;

/**
 * The newest app version the server offers. status 1 means the update is forced.
 */
public class AppConfigEntity {
    private int appVersion;
    private String appDesc;
    private Integer status;
    private String appUrl;

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
