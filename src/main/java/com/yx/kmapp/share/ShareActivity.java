/*
 * Shows the user's invitation poster and lets them copy the invitation code, share the poster to
 * WeChat chats or Moments, or save it to the gallery. On setup the presenter is asked for the
 * app's QR-code address. Its callback, getAppUrl, downloads that image, and promot composes the
 * poster in sharePic from the invitation code and the QR code, then adds the user's avatar and
 * WeChat nickname once the avatar downloads. The WeChat, Moments and save buttons each run a
 * storage permission check first and act on sharePic only when it finishes. share reports a share
 * to the server through the same presenter.
 */
package com.yx.kmapp.share;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.share.model.IShareSuccess;
import com.yx.kmapp.share.presenter.SharePresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.BitmapUtils;
import com.yx.tools.commontools.Path;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.WaterMarkShare;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.thirdlibtools.GlideListener;
import com.yx.tools.thirdlibtools.GlideUtils;
import com.yx.tools.thirdlibtools.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ShareActivity extends BaseToolBarActivity implements IShareSuccess, IShareResult {

    /**
     * Logged-in user read from SPUtils in initParameters; it supplies the invitation code, avatar
     * URL, nickname and user id.
     */
    private BusinessUserEntity userEntity;
    /**
     * Replaced at each composition step in promot; the value left after the avatar callback is
     * what gets shared or saved.
     */
    private Bitmap sharePic; //分享的图片
    private SharePresenter sharePresenter;

    @Override
    public void initParameters() {
        userEntity = SPUtils.getUser(this);
        // The activity is both the context and the IShareResult view that receives the QR-code
        // address.
        sharePresenter = new SharePresenter(this, this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.setOnClickListener(R.id.iv_refresh, R.id.tv_share_invite_copy,
                R.id.ll_share_wechat,
                R.id.ll_share_friends,
                R.id.ll_share_download);
        viewUtils.setViewText(R.id.tv_share_invite_code, "您的邀请码：" + userEntity.getInvitationCode());
        sharePresenter.getAppUrl(); //获取APP的二维码图片地址
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        // Write and read external storage permissions, checked by the WeChat, Moments and save
        // branches before they use sharePic.
        List<PermissionItem> mCheckPermissions = new ArrayList<>();
        mCheckPermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "缓存文件", R.drawable.permission_ic_storage));
        mCheckPermissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", R.drawable.permission_ic_storage));
        switch (view.getId()) {
            case R.id.iv_refresh: //重新获取二维码
                // Re-requests the QR-code address; a successful reply comes back through getAppUrl
                // and rebuilds the poster.
                sharePresenter.getAppUrl();
                break;
            case R.id.tv_share_invite_copy: //复制邀请码
                // The analytics event names Invite_copy, Invite_wechat, Invite_Moments and
                // Invite_Album record which action the user took.
                MobclickAgent.onEvent(this,"Invite_copy");
                AppUtils.copyToClipboard(this, userEntity.getInvitationCode());
                T.show(this, "复制成功");
                break;
            case R.id.ll_share_wechat:
                MobclickAgent.onEvent(this,"Invite_wechat");
                try {
                    // Sharing starts only in onFinish; a denied permission instead shows a centred
                    // toast telling the user to enable storage in settings.
                    HiPermission.create(this)
                            .permissions(mCheckPermissions)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onFinish() {
                                    ShareUtils.shareImg(ShareActivity.this,
                                            SHARE_MEDIA.WEIXIN,
                                            sharePic,
                                            ShareActivity.this);
                                }

                                @Override
                                public void onDeny(String permisson, int position) {
                                    T.showCenterView(ShareActivity.this, "程序需要存储权限，请到设置页面打开权限");
                                }

                                @Override
                                public void onGuarantee(String permisson, int position) {

                                }
                            });

                } catch (Exception e) {
                }

                break;
            case R.id.ll_share_friends:
                MobclickAgent.onEvent(this,"Invite_Moments");
                try {
                    HiPermission.create(this)
                            .permissions(mCheckPermissions)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onFinish() {
                                    // Same as the WeChat branch except for
                                    // SHARE_MEDIA.WEIXIN_CIRCLE, which targets Moments.
                                    ShareUtils.shareImg(ShareActivity.this,
                                            SHARE_MEDIA.WEIXIN_CIRCLE,
                                            sharePic,
                                            ShareActivity.this);
                                }

                                @Override
                                public void onDeny(String permisson, int position) {
                                    T.showCenterView(ShareActivity.this, "程序需要存储权限，请到设置页面打开权限");
                                }

                                @Override
                                public void onGuarantee(String permisson, int position) {

                                }
                            });

                } catch (Exception e) {
                }
                break;
            case R.id.ll_share_download:
                MobclickAgent.onEvent(this,"Invite_Album");
                try {
                    HiPermission.create(this)
                            .permissions(mCheckPermissions)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onFinish() {
                                    // Saves sharePic under Path.CACHE_PATH with an empty name
                                    // argument; the returned flag picks the success or failure
                                    // toast.
                                    boolean isSuccess = BitmapUtils.saveImageToGallery(ShareActivity.this,
                                            sharePic, Path.CACHE_PATH, "");
                                    T.show(ShareActivity.this, isSuccess ? "图片保存成功" : "图片保存失败");
                                }

                                @Override
                                public void onDeny(String permisson, int position) {
                                    T.showCenterView(ShareActivity.this, "程序需要存储权限，请到设置页面打开权限");
                                }

                                @Override
                                public void onGuarantee(String permisson, int position) {

                                }
                            });

                } catch (Exception e) {
                }
                break;

        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle("邀请有礼");
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }


    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    /**
     * 分享
     */
    @Override
    public void share() {
        // Sends the user's id with goodsId -1; the presenter ignores the SHARE reply, so nothing
        // is shown afterwards.
        sharePresenter.share(userEntity, -1);
    }

    /**
     * 获取APP的二维码图片
     *
     * @param url
     */
    @Override
    public void getAppUrl(String url) {
        // A null or empty address leaves the page unchanged.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.getNetBitmap(this, url, new GlideListener() {
                @Override
                public void getBitmap(Bitmap photo) {
                    // Each downloaded QR-code bitmap starts a fresh poster composition.
                    promot(photo);
                }
            });
        }
    }


    /**
     * @param qrCodePhoto 二维码图片
     */
    private void promot(final Bitmap qrCodePhoto) {
        // Every branch below cancels this dialog, including both failure handlers.
        DialogUtils.showLoadingDialog(ShareActivity.this);
        try {
            // One WaterMarkShare instance carries all the drawing steps and is final so the avatar
            // callback can finish the poster with it.
            final WaterMarkShare waterMarkShare = new WaterMarkShare(this);


            sharePic = waterMarkShare.drawInvitCode(userEntity.getInvitationCode());//生成邀请码
            // The QR code is scaled to 215 by 215 before it is drawn onto the poster.
            sharePic = waterMarkShare.drawQRCode
                    (WaterMarkShare.scaleWithWH(qrCodePhoto, 215.0, 215.0));//二维码
            // Without an avatar URL generation is reported as failed, and the refresh button and
            // image view are left as they are.
            if (TextUtils.isEmpty(userEntity.getPhoto())) {
                //用户头像为空时提示生成失败
                DialogUtils.cancelDialog();
                T.showCenterView(this, "生成图片失败，请重试");
            }else {
                // The avatar download is asynchronous: the lines after this call run first and
                // show the image view and close the dialog. The nickname part is drawn and
                // displayed when the avatar arrives.
                GlideUtils.getNetBitmap(this, userEntity.getPhoto(), new GlideListener() {
                    @Override
                    public void getBitmap(Bitmap photo) {
                        sharePic = waterMarkShare.createNickPart(photo, userEntity.getWxNickName());
                        viewUtils.setImageBitmap(R.id.iv_share_pic, sharePic);
                    }
                });

                // Success hides refresh and shows the poster view; the failure handlers do the
                // reverse so the user can retry.
                viewUtils.setGone(R.id.iv_refresh);//隐藏刷新
                viewUtils.setVisiable(R.id.iv_share_pic);//显示可以分享的
                DialogUtils.cancelDialog();
            }

        } catch (Exception e) {
            viewUtils.setVisiable(R.id.iv_refresh);
            viewUtils.setGone(R.id.iv_share_pic);
            DialogUtils.cancelDialog();
            T.showCenterView(this, "生成图片失败，请重试");
        } catch (OutOfMemoryError e) {
            viewUtils.setVisiable(R.id.iv_refresh);
            viewUtils.setGone(R.id.iv_share_pic);
            DialogUtils.cancelDialog();
            T.showCenterView(this, "生成图片失败，请您重试");
        }
    }

}
