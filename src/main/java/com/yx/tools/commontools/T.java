/*
 * Both methods show the message for the short duration. show hands the application context to the
 * system toast, while showCenterView passes the context as given to CToast.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts: show uses the system toast, showCenterView the app's own centred box (CToast).
 */
public class T {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterView(Context context, String message) {
        CToast.makeText(context, message, CToast.LENGTH_SHORT).show();
    }
}
