/*
 * Saves a bitmap as a JPEG file, then adds it to MediaStore and also sends a media-scan broadcast
 * for the file, so the gallery shows it. Each failure before the file is complete returns false.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes bitmap as a JPEG into dir (named by the time when fileName is empty) and adds it to
     * the gallery. False when nothing could be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // If the folder is missing and cannot be created, nothing can be written, so the method
        // stops early.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".jpg" : fileName);
        // try-with-resources closes the stream even when compress fails or throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; compress returning false counts as a failed
            // save.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (Exception e) {
            // The file is saved; the media scan below still shows it in the gallery.
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
