/*
 * Starts an activity of the given class from the given activity, with no extras or flags.
 */
package com.yx.tools.commontools;

import android.app.Activity;
import android.content.Intent;

public class IntentUtils {

    public static void intentDIY(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
