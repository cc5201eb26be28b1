package com.yx.kmapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.yx.base.BaseApplication;
import com.yx.kmapp.main.HomeFragment;
import com.yx.kmapp.main.MainActivity;
import com.yx.kmapp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWithThreeTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.yx.kmapp");
        assertNotNull(launch);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Activity activity = splash.setup().get();
        assertTrue(activity instanceof SplashActivity);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the specs itself rather than in the TabWidget.
        for (String tab : new String[]{"首页", "收益", "我的"}) {
            assertNotNull(tab, Shadows.shadowOf(tabHost).getSpecByTag(tab));
        }
        assertEquals("首页", tabHost.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
    }
}
