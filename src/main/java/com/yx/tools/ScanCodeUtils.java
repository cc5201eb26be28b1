/*
 * Builds a QR bitmap in three steps. ZXing encodes the content into a matrix of the requested
 * size, each cell becomes a black or white pixel in an int array, and the array becomes an ARGB
 * bitmap. A logo, if given, is scaled into a centred square.
 */
package com.yx.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes for the posters, encoded by ZXing, with an optional logo in the middle.
 */
public class ScanCodeUtils {

    /**
     * Null when the content cannot be encoded.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction, so the code still reads with the logo over its middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 leaves a thin quiet zone, so the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap made from a pixel array is immutable, so a mutable copy is needed before a
            // Canvas can draw on it.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int size = Math.min(width, height) / 5;
            // The logo's side is a fifth of the shorter edge. For 500 by 500 it is 100 pixels,
            // placed from 200 to 300 on both axes.
            Rect target = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, target, null);
        }
        return bitmap;
    }
}
