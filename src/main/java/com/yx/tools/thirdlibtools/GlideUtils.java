/*
 * Builds Glide RequestOptions for cropped-and-rounded, fitted or circular images, each using the
 * placeholder also as the error image. It also loads a URL into a bitmap callback through a
 * SimpleTarget that is tied to no view.
 */
package com.yx.tools.thirdlibtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide options and bitmap loading shared by the screens.
 */
public class GlideUtils {

    /**
     * Loads url as a bitmap and always calls back on the main thread: with null when it fails.
     */
    public static void getNetBitmap(Context context, String url, final GlideListener listener) {
        // The SimpleTarget asks for the image at its original size. The request follows the
        // lifecycle of context through Glide.with.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.getBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.getBitmap(null);
            }
        });
    }

    /**
     * Centre-cropped with corners rounded by radius px; placeholder also stands for a failed load.
     */
    public static RequestOptions getRequestOptions(int radius, int placeholder) {
        // The crop runs before the rounding, so the corners are cut from the already cropped
        // image. radius is raised to at least 1 because RoundedCorners rejects values below 1; for
        // example, a radius of 0 gives 1 px.
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(placeholder).error(placeholder);
    }

    /**
     * centerCrop true fills the view by cropping; false fits the whole picture.
     */
    public static RequestOptions getRequestOptions(int placeholder, boolean centerCrop) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // Both fits keep the same placeholder and error image set just above.
        return centerCrop ? options.centerCrop() : options.fitCenter();
    }

    public static RequestOptions getCircleOptions(int placeholder) {
        return RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder);
    }
}
