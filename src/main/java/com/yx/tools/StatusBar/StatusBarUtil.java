/*
 * Two independent switches on an activity's window. setStatusBarLightMode toggles the
 * light-status-bar flag on the decor view and keeps its other UI flags, and setStatus either makes
 * the bar translucent or paints it a solid colour.
 */
package com.yx.tools.StatusBar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour.
 */
public class StatusBarUtil {

    /**
     * dark true gives dark status bar icons, for a light bar.
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        // The light-bar flag exists only from Android 6, so older versions keep their default icon
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Colours the status bar with colorRes; translucent true lets the content draw under it instead.
     */
    public static void setStatus(Activity activity, boolean translucent, int colorRes) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // The translucent flag must be cleared, and the window must draw system bar backgrounds,
        // before setStatusBarColor takes effect. Below Android 5 only the flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
