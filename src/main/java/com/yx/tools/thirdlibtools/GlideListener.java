/*
 * Single callback for GlideUtils.getNetBitmap, which receives the decoded bitmap or null.
 */
package com.yx.tools.thirdlibtools;

import android.graphics.Bitmap;

/**
 * Gets the loaded picture, or null when it could not be loaded.
 */
public interface GlideListener {
    void getBitmap(Bitmap bitmap);
}
