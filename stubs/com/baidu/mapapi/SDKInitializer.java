/*
 * Stand-in for Baidu's map SDK (not served by any registry). The app only initialises it; there is
 * nothing to set up here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
