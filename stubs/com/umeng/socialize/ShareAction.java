/*
 * Stand-in for Umeng's share and sign-in SDK (not served by any registry; a sign-in and share
 * service is not rebuilt here). There is no WeChat app to hand the picture to, so a
 * share with a picture counts as done and one without fails, told on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (image != null && image.getBitmap() != null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new IllegalArgumentException("no picture to share"));
                }
            }
        });
    }
}
