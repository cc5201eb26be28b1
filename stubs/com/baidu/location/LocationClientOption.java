/*
 * Stand-in for Baidu's location SDK (not served by any registry): what a LocationClient is asked
 * to report.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
