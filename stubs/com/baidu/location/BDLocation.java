/*
 * Stand-in for Baidu's location SDK (not served by any registry): a located position as
 * LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Null unless the client's option asked for the address.
     */
    public String getCity() {
        return city;
    }
}
