/*
 * Converts between Bitmap, Drawable, Base64 text and files, and creates the app's cache directory
 * tree from the Path constants. The Base64 methods return null when the input is null or reading
 * fails, and they print exceptions rather than throw them. bitmapToFile writes to one fixed JPEG
 * path on external storage. initCacheFile builds directories parent first, so its steps must keep
 * that order.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap， Drawable，Base64和File相互转换
 */

public class FileUtils {

    /**
     * 传入Bitmap转成Base64
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when the bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                /**
                 * 压缩只对保存有效果bitmap还是原来的大小
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // bytes written. Quality 100 is the highest JPEG setting, and JPEG drops any alpha
                // channel.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output into lines of 76 characters and ends it with a
                // newline.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String fileToBase64(String path){
        String base64 = null;
        FileInputStream inputFile = null;
        // A null path makes this constructor throw NullPointerException, which no catch below
        // handles.
        File file = new File(path);
        try {
            inputFile = new FileInputStream(file);
            // The buffer is sized to the whole file so that the file is encoded in one piece. A
            // missing file goes to the FileNotFoundException branch instead, and the method
            // returns null.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            // This close and the one in finally both run on success, and closing an already-closed
            // FileInputStream does nothing.
            inputFile.close();
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
    /**
     * 将图片存放至SD.并且并且格式是jpg
     * @param context
     * @param bitmap
     * @return
     */
    public static String bitmapToFile(Context context, Bitmap bitmap){

        String pathName=null;
        // Nothing is written unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡是否已挂载
            String storage = Environment.getExternalStorageDirectory() + "/CoolImage/";
            File dirFile = new File(storage);// 先新建一个存储图片的文件夹
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The fixed name means each call overwrites the image saved by the previous one.
            File file = new File(storage, "1.jpg");// 再在文件夹中存放文件
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);// 将图片写入文件输出流
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outStream != null) {
                try {
                    outStream.flush();// 刷新输出流并关闭
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This same path string comes back whether or not the write above ran.
        pathName=Environment.getExternalStorageDirectory() + "/CoolImage/1.jpg";
        return pathName;
    }

    /**
     * 将Bitmap转化为Drawable
     * @param bitmap
     * @return
     */
    public static Drawable convertBitmap2Drawable(Bitmap bitmap){

        BitmapDrawable drawable=new BitmapDrawable(bitmap);

        return drawable;
    }

    /**
     * 将Drawable转化为Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap convertDrawable2Bitmap(Drawable drawable){

        // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable, such
        // as a ColorDrawable.
        Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();

        return  bitmap;
    }

    /**
     * mkdir creates a single level, so parents must come first. CACHE_PATH is made with the app's
     * folders above it, before its children, and IMG_CACHE_PATH before the two id-card folders.
     */
    public static void initCacheFile() {
        File updateCacheFile = new File(Path.CACHE_PATH);
        if (!updateCacheFile.exists()) {
            updateCacheFile.mkdirs();
        }
        File cacheFile = new File(Path.CACHE_UPDATEHEAD_PATH);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        // This path ends in a separator, and File normalizes the trailing separator away before
        // mkdir.
        File imgFile = new File(Path.IMG_CACHE_PATH);
        if(!imgFile.exists()){
            imgFile.mkdir();
        }
        File idcardZFile = new File(Path.IMG_IDCARD_Z_PATH);
        if(!idcardZFile.exists()){
            idcardZFile.mkdir();
        }
        File idcardFFile = new File(Path.IMG_IDCARD_F_PATH);
        if(!idcardFFile.exists()){
            idcardFFile.mkdir();
        }
    }
}
