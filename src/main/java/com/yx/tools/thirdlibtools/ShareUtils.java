/*
 * Builds a Umeng ShareAction for one platform, with the bitmap as an image, and starts it. The
 * callback reports success through shareSuccess.share and shows a centred toast on error or
 * cancel. Start events are ignored.
 */
package com.yx.tools.thirdlibtools;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yx.kmapp.share.model.IShareSuccess;
import com.yx.tools.commontools.T;

/**
 * Shares a picture to a WeChat platform through Umeng; a completed share is reported to
 * shareSuccess.
 */
public class ShareUtils {

    public static void shareImg(final Activity activity, SHARE_MEDIA media, Bitmap bitmap, final IShareSuccess shareSuccess) {
        // The activity hosts the share and is also the context for the UMImage and the toasts.
        new ShareAction(activity).setPlatform(media).withMedia(new UMImage(activity, bitmap))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // shareSuccess is called without a null check, so callers must pass one.
                        shareSuccess.share();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        T.showCenterView(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        T.showCenterView(activity, "分享已取消");
                    }
                }).share();
    }
}
