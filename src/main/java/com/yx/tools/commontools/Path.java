/*
 * Builds absolute directory paths under external storage once, when the class loads. They cover an
 * app cache root under Android/data/com.yx.kmapp/cache with subfolders for header images, an image
 * cache, two id-card folders and logs, plus an APK download folder. CACHE_PATH and
 * CACHE_UPDATEHEAD_PATH have no trailing separator, while the image and log paths end in one.
 */
package com.yx.tools.commontools;

import android.os.Environment;

import java.io.File;

public class Path {
    public static final String CACHE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "Android"
            + File.separator + "data"
            + File.separator
            + "com.yx.kmapp"
            + File.separator
            + "cache";
    public static final String CACHE_UPDATEHEAD_PATH = CACHE_PATH
            + File.separator + "updateHeadPicCache";
    //APK 下载路径
    public static final String DOWNLOAD_APP = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "CMSAPK/";
    /**
     * With an external root of /storage/emulated/0, this is
     * /storage/emulated/0/Android/data/com.yx.kmapp/cache/imageCache/.
     */
    public static final String IMG_CACHE_PATH = CACHE_PATH
            + File.separator
            + "imageCache"
            + File.separator;
    /**
     * It is nested inside imageCache, so that folder must exist before this one can be made with a
     * single-level mkdir.
     */
    public static final String IMG_IDCARD_Z_PATH = CACHE_PATH
            + File.separator
            + "imageCache"
            + File.separator
            +"idCardcachez"
            + File.separator;
    public static final String IMG_IDCARD_F_PATH = CACHE_PATH
            + File.separator
            + "imageCache"
            + File.separator
            +"idCardcachef"
            + File.separator;
    /**
     * The log folder sits two levels below the cache root, under fileCache, so creating it needs
     * both parents.
     */
    public static final String MYLOG_FILE_CACHE_PATH = CACHE_PATH
            + File.separator
            + "fileCache"
            + File.separator
            + "log"
            + File.separator;

}
