/*
 * Stand-in for the HiPermission library (not served by any registry). Checks permissions and asks the
 * user for the missing ones through PermissionActivity, which hands the answers back here.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    static PermissionCallback pending;
    static boolean single;
    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (granted(permission)) {
            callback.onGuarantee(permission, 0);
        } else {
            request(new String[]{permission}, true, callback);
        }
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!granted(item.permission)) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
        } else {
            request(missing.toArray(new String[0]), false, callback);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This goes straight to the system prompt through PermissionActivity, while the HiPermission
     * library first shows its own dialog listing the requested items.
     */
    private void request(String[] permissions, boolean single, PermissionCallback callback) {
        pending = callback;
        HiPermission.single = single;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The user's answers, from PermissionActivity.
     */
    static void answer(String[] permissions, int[] results) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        boolean all = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                callback.onDeny(permissions[i], i);
            }
        }
        if (single) {
            return;
        }
        if (all) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }
}
