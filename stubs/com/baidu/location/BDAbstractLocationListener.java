/*
 * Stand-in for Baidu's location SDK (not served by any registry): hears the locations a
 * LocationClient reports.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
