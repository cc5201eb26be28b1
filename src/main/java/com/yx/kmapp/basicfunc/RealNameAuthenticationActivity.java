/*
 * Collects a real name, an ID card number and cropped photos of both card sides, then submits them
 * for verification. Tapping a photo slot stores the side in intPhotoType and opens a chooser. The
 * camera route requests permissions, shoots into a new timestamped file and crops it in place,
 * while the album route picks an image and crops it into a new file; the crop result fills the
 * slot's preview. The next button checks the inputs, then uploads the front photo; uploadResult
 * chains the back upload and then UserPresenter.authentication, and result() shows a notice that
 * closes the screen.
 */
package com.yx.kmapp.basicfunc;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.bean.UserIdCardModel;
import com.yx.kmapp.basicfunc.presenter.UploadPresenter;
import com.yx.kmapp.basicfunc.presenter.UserPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.FileUtils;
import com.yx.tools.commontools.Path;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.io.File;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class RealNameAuthenticationActivity extends BaseToolBarActivity implements IUserResult, IUploadResult {
    /**
     * Front-side file: crop output and upload source; a new timestamped file replaces it each time
     * a front photo is shot or picked.
     */
    private File fileIdcardZFile;
    /**
     * Created when the front upload reports back and completed by the back upload before being
     * sent for authentication.
     */
    private UserIdCardModel userIdCardModel;
    private File fileIdcardFFile;
    private String strFileZ;
    private String strFileF;
    private ViewUtils vDialogUtils;
    /**
     * Path of the image chosen or shot for the front, set before cropping; an empty value blocks
     * submission.
     */
    private String targetPathZ;
    private String targetPathF;
    /**
     * Request codes for the camera and gallery; they share values with PHOTO_POSITIVE and
     * PHOTO_NEGATIVE but are never compared with them.
     */
    private final int REQUEST_CAMERA = 0;
    private final int REQUEST_PIC = 1;
    /**
     * Side markers stored in intPhotoType: 0 for the front, 1 for the back.
     */
    private final int PHOTO_POSITIVE = 0;
    private final int PHOTO_NEGATIVE = 1;
    private UserPresenter userPresenter;
    private UploadPresenter uploadPresenter;
    /**
     * Side the current capture targets; the permission and activity-result handlers read it, so it
     * must stay unchanged from the tap until the crop returns.
     */
    private int intPhotoType;
    private Bitmap bmPhotoPositive;
    private Bitmap bmPhotoNegative;
    private Drawable drawablePositive;
    private Drawable drawableNegative;
    /**
     * Two anchored alternatives. The first is an 18-character number: six region digits not
     * starting with 0, a year 18xx, 19xx or 20xx, a month 01 to 12, a day 01 to 31, three digits
     * and a final digit or X/x. The second is a 15-digit number with a two-digit year and no final
     * letter. For example six region digits, 1990, 03, 07, 123 and X form a matching 18-character
     * value.
     */
    private String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";

    @Override
    public void initParameters() {
        userPresenter = new UserPresenter(this, this);
        uploadPresenter = new UploadPresenter(this, this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.setOnClickListener(R.id.rv_realname_z, R.id.rv_realname_f, R.id.btn_next);
        // Limits typing in the ID field to digits and X or x, the only characters the pattern
        // accepts.
        viewUtils.getViewEdt(R.id.et_user_id).setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        // Fields are prefilled from the stored user only when a value exists; a null userEntity
        // leaves both empty.
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getRealName())) {
            viewUtils.setViewText(R.id.et_user_nick, userEntity.getRealName());
            viewUtils.setSelection(R.id.et_user_nick, userEntity.getRealName());
        }

        if (userEntity != null && !TextUtils.isEmpty(userEntity.getIdCard())) {
            viewUtils.setViewText(R.id.et_user_id, userEntity.getIdCard());
            viewUtils.setSelection(R.id.et_user_id, userEntity.getIdCard());
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Each failed check shows a toast and breaks out of the switch, so nothing is
                // uploaded.
                if (TextUtils.isEmpty(viewUtils.getViewText(R.id.et_user_nick))) {
                    T.show(this, "请输入您的姓名");
                    break;
                }
                if (TextUtils.isEmpty(viewUtils.getViewText(R.id.et_user_id))) {
                    T.show(this, "请输入您的身份证号");
                    break;
                }

                String idCardStr = viewUtils.getViewText(R.id.et_user_id);
                if (idCardStr != null && !idCardStr.equals("")) {
                    boolean matches = idCardStr.matches(regularExpression);
                    if (matches == false) {
                        T.show(this, "身份证格式不正确");
                        break;
                    }
                }

                // targetPathZ and targetPathF are set as soon as a photo is taken or picked, even
                // if the crop is later cancelled, so the file to upload must also exist.
                if (TextUtils.isEmpty(targetPathZ) || !fileIdcardZFile.exists()) {
                    T.show(this, "请上传您的身份证正面照");
                    break;
                }

                if (TextUtils.isEmpty(targetPathF) || !fileIdcardFFile.exists()) {
                    T.show(this, "请上传您的身份证反面照");
                    break;
                }
                // Name and ID are written into userEntity now because the authentication call at
                // the end of the upload chain sends this object; it must not be null here.
                userEntity.setRealName(viewUtils.getViewText(R.id.et_user_nick));
                userEntity.setIdCard(viewUtils.getViewText(R.id.et_user_id));
                // Only the front is uploaded here; true marks it as the front, and uploadResult
                // starts the back upload once the front URL comes back.
                uploadPresenter.uploadPic(fileIdcardZFile, true);
                break;
            case R.id.rv_realname_f:
                // The side is recorded before the chooser opens, since the camera, gallery and
                // crop results all branch on it.
                intPhotoType = PHOTO_NEGATIVE;
                // Taking a picture goes through the runtime permission request, and choosing from
                // the album goes through HiPermission; the dialog stays open until a crop
                // succeeds.
                ViewUtils negativeDialogUtils = DialogUtils.showChoosePicDialog(this);
                negativeDialogUtils.view(R.id.tv_dialog_pic_choose_takepic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCameraPermission();
                    }
                });
                negativeDialogUtils.view(R.id.tv_dialog_pic_choose_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPhotoPermission();
                    }
                });
                break;
            case R.id.rv_realname_z:
                intPhotoType = PHOTO_POSITIVE;
                ViewUtils positiveDialogUtils = DialogUtils.showChoosePicDialog(this);
                positiveDialogUtils.view(R.id.tv_dialog_pic_choose_takepic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCameraPermission();
                    }
                });
                positiveDialogUtils.view(R.id.tv_dialog_pic_choose_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPhotoPermission();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void initTitle() {
        setToolBarTitle("实名认证");
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    public void result() {
        // Shows a notice that the application was submitted and that the result will appear as a
        // tag on the user's page; its single button closes the dialog and the screen.
        vDialogUtils = DialogUtils.showCommonDialog(this, null, "实名申请已提交\n实名结果请关注我的页面标签提示", null, "知道了", false);
        vDialogUtils.view(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelDialog();
                finish();
            }
        });
    }

    @Override
    public void getUserInfo(BusinessUserEntity businessUserEntity) {

    }

    @Override
    public void getCaptcha(String captcha, boolean isSuccess) {

    }

    @Override
    public void bindPhone(boolean isSuccess) {

    }

    @Override
    public void getUser(BusinessUserEntity user) {

    }

    @Override
    public void getAuthenticationInfo(AuthenticationInfo authenticationInfo) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void uploadResult(boolean isz, String s) {
        // A true flag means the front URL arrived: a fresh model holds it and the back upload
        // starts with false. A false flag stores the back URL and sends the user and both URLs for
        // authentication.
        if (isz) {
            userIdCardModel = new UserIdCardModel();
            userIdCardModel.setIdFront(s);
            uploadPresenter.uploadPic(fileIdcardFFile, false);
        } else {
            userIdCardModel.setIdBack(s);
            userPresenter.authentication(userEntity, userIdCardModel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceed only for request 10001, with at least three permissions, in the order
        // getCameraPermission asks, all granted. Any other result, including a denial, does
        // nothing.
        if (requestCode != 10001 || permissions.length <= 2 || !permissions[0].equals(Manifest.permission.CAMERA) || grantResults[0] != PackageManager.PERMISSION_GRANTED || !permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || grantResults[1] != PackageManager.PERMISSION_GRANTED || !permissions[2].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Called before a file is created under the Path image directories.
        FileUtils.initCacheFile();
        Intent intent;
        switch (intPhotoType) {
            case PHOTO_POSITIVE:
                //获取sd路径
                fileIdcardZFile = new File(Path.IMG_IDCARD_Z_PATH, System.currentTimeMillis() + ".jpg");
                intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.fileUri(this, fileIdcardZFile));
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case PHOTO_NEGATIVE:
                fileIdcardFFile = new File(Path.IMG_IDCARD_F_PATH, System.currentTimeMillis() + ".jpg");
                intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.fileUri(this, fileIdcardFFile));
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
        }
    }

    //获取相机权限
    private void getCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Below API 23 ActivityCompat answers at once with the permissions granted at install.
        // The camera itself is opened from onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, perms, 10001);

    }

    //获取读取权限
    private void getPhotoPermission() {
        try {
            // Only onGuarantee acts: with storage access granted it opens the gallery picker. A
            // denial or a closed prompt does nothing, and any exception is caught and ignored.
            HiPermission.create(this)
                    .checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permisson, int position) {

                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, REQUEST_PIC);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Request code for the crop step, distinct from the camera, gallery and permission codes 0, 1
     * and 10001.
     */
    private int intent_cutImg = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the picked image is the crop source and stays untouched, while a new
        // timestamped file becomes the crop output for the chosen side. data must be non-null when
        // the result is RESULT_OK.
        if (requestCode == REQUEST_PIC && resultCode == Activity.RESULT_OK && data.getData() != null) {
            String picturePath = AppUtils.getSystemPicturePath(this, data);
            switch (intPhotoType) {
                case PHOTO_POSITIVE:
                    targetPathZ = picturePath;
                    this.bmPhotoPositive = BitmapFactory.decodeFile(picturePath);
                    drawablePositive = new BitmapDrawable(this.bmPhotoPositive);
                    fileIdcardZFile = new File(Path.IMG_IDCARD_Z_PATH, System.currentTimeMillis() + ".jpg");
                    break;
                case PHOTO_NEGATIVE:
                    targetPathF = picturePath;
                    this.bmPhotoNegative = BitmapFactory.decodeFile(picturePath);
                    drawableNegative = new BitmapDrawable(this.bmPhotoNegative);
                    fileIdcardFFile = new File(Path.IMG_IDCARD_F_PATH, System.currentTimeMillis() + ".jpg");
                    break;
            }
            cropImg(new File(picturePath), intPhotoType == PHOTO_POSITIVE ? fileIdcardZFile : fileIdcardFFile);
        }

        // Camera result: the shot file already exists, so it is both the crop source and the crop
        // output, and is overwritten in place.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            switch (intPhotoType) {
                case PHOTO_POSITIVE:
                    targetPathZ = fileIdcardZFile.getAbsolutePath();
                    this.bmPhotoPositive = BitmapFactory.decodeFile(fileIdcardZFile.getAbsolutePath());
                    drawablePositive = new BitmapDrawable(this.bmPhotoPositive);
                    break;
                case PHOTO_NEGATIVE:
                    targetPathF = fileIdcardFFile.getAbsolutePath();
                    this.bmPhotoNegative = BitmapFactory.decodeFile(fileIdcardFFile.getAbsolutePath());
                    drawableNegative = new BitmapDrawable(this.bmPhotoNegative);
                    break;
            }
            cropImg(intPhotoType == PHOTO_POSITIVE ? fileIdcardZFile : fileIdcardFFile, intPhotoType == PHOTO_POSITIVE ? fileIdcardZFile : fileIdcardFFile);
        }

        // Crop result: the output file for the current side is decoded into its preview, and only
        // then is the chooser dialog dismissed. Each request code matches at most one of these
        // three blocks.
        if (requestCode == intent_cutImg && resultCode == Activity.RESULT_OK) {
            switch (intPhotoType) {
                case PHOTO_POSITIVE:
                    viewUtils.setImageDrawable(R.id.ib_upload_positive, new BitmapDrawable(BitmapFactory.decodeFile(fileIdcardZFile.getAbsolutePath())));
                    break;
                case PHOTO_NEGATIVE:
                    viewUtils.setImageDrawable(R.id.ib_upload_negative, new BitmapDrawable(BitmapFactory.decodeFile(fileIdcardFFile.getAbsolutePath())));
                    break;
            }
            DialogUtils.cancelChoosePicDialog();
        }
    }

    /**
     * Launches the crop activity on file, asking for a 3:2 frame scaled to 300 by 200 pixels and
     * written as JPEG to target. The source is given as a MediaStore content Uri from
     * getImageContentUri, which is null for a missing file. The result comes back under
     * intent_cutImg.
     */
    public void cropImg(File file, File target) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(this, file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, intent_cutImg);
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path. If found, its
     * id is appended to the external images base, so id 42 gives that base followed by /42. If
     * not, an existing file is inserted as a new row and that Uri is returned, and a missing file
     * gives null. The cursor is closed on every path.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
