/*
 * Checks the cold start: the app object is a BaseApplication, the launcher screen is the splash,
 * and once it hands over, MainActivity shows three tabs with the first one selected and backed by
 * a HomeFragment.
 */
package com.yx.kmapp;

import android.app.Activity;
import android.widget.TabHost;

import com.yx.base.BaseApplication;
import com.yx.kmapp.main.HomeFragment;
import com.yx.kmapp.main.MainActivity;
import com.yx.kmapp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWithThreeTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Activity splash = StartExample.launcher();
        assertTrue(splash instanceof SplashActivity);
        StartExample.waitForNext(splash);
        MainActivity main = (MainActivity) StartExample.next(splash);
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        // TestServer.texts collects only visible, non-empty labels in layout order, so this checks
        // both the order of the tabs and that none is hidden.
        assertEquals(Arrays.asList("首页", "收益", "我的"), TestServer.texts(tabHost.getTabWidget()));
        assertEquals("首页", tabHost.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
    }
}
