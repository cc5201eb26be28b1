package com.yx.kmapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs to itself and lays their indicators over the
 * screen instead of in the TabWidget; this one replaces it and lets the platform's TabHost run, as on
 * a device. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {

    /** The same for the tab specs, whose indicators Robolectric's shadow keeps to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }
}
