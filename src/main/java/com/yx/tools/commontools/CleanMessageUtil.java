/*
 * Measuring and clearing walk the same three roots from cacheDirs recursively. getFolderSize adds
 * file lengths through every subfolder, and deleteContents deletes files depth-first while leaving
 * each directory in place.
 */
package com.yx.tools.commontools;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its internal and external cache folders and the files under Path.CACHE_PATH.
 * Clearing it deletes the files and keeps the folders, which the app makes at start.
 */
public class CleanMessageUtil {

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir may return null when external storage is unavailable, and both
        // walkers treat null as empty.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(Path.CACHE_PATH)};
    }

    /**
     * The total size as text, such as "0M" or "1.25M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error, which counts as size 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                } else {
                    // A file that cannot be deleted is skipped, since the result of delete is not
                    // checked.
                    child.delete();
                }
            }
        }
    }

    /**
     * In megabytes with at most two decimals: "0M", "0.05M", "12.5M".
     */
    static String getFormatSize(double size) {
        // 1,310,720 bytes gives 1.25M, and HALF_UP makes 52,429 bytes 0.05M. toPlainString prints
        // a stripped 100.00 as 100, not 1E+2.
        return new BigDecimal(size / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "M";
    }
}
