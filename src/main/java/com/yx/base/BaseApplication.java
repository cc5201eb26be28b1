/*
 * Application subclass that sets up process-wide services once and tracks the running activities.
 * onCreate stores the instance in a static field, registers lifecycle callbacks, configures the
 * analytics, share and map SDKs, and creates the location service and vibrator that other code
 * reads from the public fields. The callbacks keep a static list of activities that have been
 * created but not yet destroyed, which closeAllActivities and finish use. They also keep a count
 * of started activities. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.yx.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.yx.baiduloc.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Application状态说明：进入后台的定义为：活跃Activity数量为零
 * 那么这两种状态的切换时机为：
 * 1.从前台切回后台，
 * -------------------
 * onActivityStopped()
 * -----------------------
 * 2.从后台切到前台
 * onActivityStarted()
 */
public class BaseApplication extends Application {

    public LocationService locationService;
    public Vibrator mVibrator;
    public static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        // Registered first, so the activity list and the started count cover every activity
        // created after this point.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        UMShareConfig logonConfig = new UMShareConfig();
        logonConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(logonConfig);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());

    }

    //用于Activity栈管理
    private static List<Activity> stack = new ArrayList<>();

    private class ActivityLifecycleCallbacksImpl implements ActivityLifecycleCallbacks {

        public void onActivityCreated(Activity activity, Bundle bundle) {
            // 将当前启动的activity添加到activity集合中去
            stack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count rises on each start and falls on each stop, so it is back at zero only
            // when no activity is started, which is the background state defined in the class
            // comment.
            if (++mFinalCount == 1) {
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            --mFinalCount;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        public void onActivityDestroyed(Activity activity) {
            stack.remove(activity);
        }
    }

    /**
     * 关闭所有Activity
     */
    public static void closeAllActivities() {
        if (stack != null) {
            // finish only requests destruction, so each destroyed callback's remove runs later,
            // against the list that has already been cleared.
            for (Activity activity : stack) {
                activity.finish();
            }
            stack.clear();
        }
    }

    /**
     * 关闭指定的Activity
     *
     * @param activity
     */
    public void finish(Activity activity) {
        // Removed before finishing, so the later destroyed callback's remove finds nothing and has
        // no effect.
        if (stack != null && stack.contains(activity)) {
            stack.remove(activity);
            activity.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files are already
        // loadable when the SDK setup there runs.
        MultiDex.install(this);
    }

    /**
     * 处于启动状态的Activity数量
     */
    private int mFinalCount;
}
