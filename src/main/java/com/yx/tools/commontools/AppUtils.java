/*
 * Static helpers with no state of their own. The signed-in state lives in SPUtils: isLogined reads
 * the stored user, and loginOut stores null. The installer intent gets its URI from fileUri, so
 * the APK URI suits the running Android version.
 */
package com.yx.tools.commontools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide helpers: the request map, the signed-in state, version, clipboard, gallery paths and
 * the package installer.
 */
public class AppUtils {

    /**
     * The map that is both signed and sent: a new copy of params, without null values, which the
     * form encoder would refuse. Presenters reuse and clear their params, so the copy keeps each
     * request's fields its own.
     */
    public static Map<String, Object> requestMap(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<>();
        // Keys whose values are null are dropped, so {a:1, b:null} becomes {a:1}, and an empty
        // params gives an empty map.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    public static boolean isLogined(Context context) {
        return SPUtils.getUser(context) != null;
    }

    public static void loginOut(Context context) {
        SPUtils.setUser(context, null);
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode is the integer build number, not the version name shown to users. 0
            // comes back if the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null; only the text is used by a paste.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The file path of a picture picked from the gallery.
     */
    public static String getSystemPicturePath(Context context, Intent data) {
        Uri uri = data.getData();
        // A file URI already holds the path. Content URIs need a MediaStore query for the DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            // With no cursor, or no row after the query, the method falls back to the URI's own
            // path.
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column[0])) : uri.getPath();
        } finally {
            // finally closes the cursor on every path, including an exception from getString.
            cursor.close();
        }
    }

    /**
     * A URI for file that another app may open: from Android 7 it must come from the app's FileProvider.
     */
    public static Uri fileUri(Context context, File file) {
        // The authority is the package name plus .fileprovider, and it must match the provider
        // declared in the manifest.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * Hands a downloaded APK to the package installer.
     */
    public static void Instanll(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri(context, file), "application/vnd.android.package-archive");
        // The read grant lets the installer open the FileProvider URI. NEW_TASK is needed when
        // context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
