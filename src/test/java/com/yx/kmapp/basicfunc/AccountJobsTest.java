/*
 * Drives account screens end to end against the test server: WeChat sign-in, binding a phone
 * number, the user agreement offline and back online, settings and logout, and real-name
 * verification with pictures. Each test signs a user in or lets the app ask for one, opens screens
 * by clicking their entry points, and waits for replies through TestServer before checking the
 * stored user, toasts and dialogs. The private helpers stand in for the other apps involved: they
 * answer the album pick and crop requests and write the JPEG bytes those apps would return.
 */
package com.yx.kmapp.basicfunc;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yx.kmapp.R;
import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.kmapp.instruction.WebActivity;
import com.yx.kmapp.main.MainActivity;
import com.yx.kmapp.wxapi.WXEntryActivity;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.Path;
import com.yx.tools.commontools.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.Callable;

import server.ServerAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * System properties live for the whole JVM, so the WeChat user one test sets must not reach
     * the tests after it.
     */
    @After
    public void restore() {
        System.clearProperty("kmapp.wx.user");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Selects the third tab, then waits until the certificate status text is filled, taken as the
     * sign that the tab has shown the user.
     */
    private static Fragment mine(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The tag is the label of the tab just selected, so this finds the fragment behind it.
        final Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) mine.getView().findViewById(R.id.tv_mine_certificate_status)).length() > 0;
            }
        });
        return mine;
    }

    /**
     * Polls the stored user rather than the screen, so it works after the login screen has closed;
     * a null user keeps it waiting.
     */
    private static void waitForUser(final String nickName) {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BusinessUserEntity user = SPUtils.getUser(RuntimeEnvironment.getApplication());
                return user != null && nickName.equals(user.getWxNickName());
            }
        });
    }

    @Test
    public void weChatLoginThroughUmengAndThroughTheCallbackScreen() throws Exception {
        System.setProperty("kmapp.wx.user", "erin");
        MainActivity main = Session.main();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LoginActivity login = screen.get();
        Session.click(login.findViewById(R.id.btn_login));
        waitForUser("Erin");
        assertTrue(login.isFinishing());
        // After the login the app goes on to the registration screen rather than back to main.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();

        // WeChat's own callback: the code goes to the open login screen, which exchanges it.
        SPUtils.setUser(RuntimeEnvironment.getApplication(), null);
        LoginActivity second = Session.build(LoginActivity.class, new Intent());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "dave.1";
        // The entry screen is expected to finish at once and pass the code on; the wait below sees
        // the exchange complete through the stored nickname.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitForUser("Dave");
        assertTrue(second.isFinishing());
    }

    @Test
    public void bindPhoneWithCodeAndInviter() throws Exception {
        Session.signIn("frank");
        MainActivity main = Session.main();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        RegisterActivity register = (RegisterActivity) Session.build(RegisterActivity.class, shadowOf(main).getNextStartedActivity());
        EditText phone = register.findViewById(R.id.et_phone);
        phone.setText("12345678901");
        // The first number is refused and the second accepted, so the next button tracks whether
        // the typed number passes the app's check.
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        phone.setText("13800000077");
        assertTrue(register.findViewById(R.id.btn_next).isEnabled());
        Session.click(register.findViewById(R.id.btn_next));
        // Without the agreement box ticked, the click is answered with the centred toast checked
        // here.
        assertEquals("请同意用户使用协议", TestServer.centerToast());
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        Session.click(register.findViewById(R.id.btn_next));
        // Once agreed, the click shows the second step and starts the countdown at 60 seconds,
        // even before the send-success toast arrives.
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_res_two).getVisibility());
        assertEquals("60s后重新获取", text(register, R.id.tv_checkcode));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码发送成功".equals(TestServer.centerToast());
            }
        });
        // Reads the code the server issued; the next line types one that surely differs: if the
        // issued code is 000000 it types 111111, otherwise 000000.
        String code = ServerAccess.captcha("13800000077");
        ((EditText) register.findViewById(R.id.et_checkcode)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.et_invite)).setText("bob00001");
        // The invite field shows lowercase input in upper case: bob00001 is read back as BOB00001.
        assertEquals("BOB00001", text(register, R.id.et_invite));
        Session.click(register.findViewById(R.id.btn_done));
        // A wrong code keeps the screen open and is answered with the error toast; the right code
        // typed next finishes it.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误或已过期".equals(TestServer.centerToast());
            }
        });
        ((EditText) register.findViewById(R.id.et_checkcode)).setText(code);
        Session.click(register.findViewById(R.id.btn_done));
        final RegisterActivity done = register;
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.isFinishing();
            }
        });
        // The bound number ends up in the stored user.
        assertEquals("13800000077", SPUtils.getUser(register).getTelphone());
    }

    @Test
    public void agreementFromRegistrationRetriedOnceOnline() throws Exception {
        Session.signIn("grace");
        RegisterActivity register = Session.build(RegisterActivity.class, new Intent());
        // The active network is saved before being cleared so the same one can be restored for the
        // retry.
        ConnectivityManager connectivity = (ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Opening the agreement with no network shows the no-data view instead of the text.
        final WebActivity agreement = Session.open(register, register.findViewById(R.id.tv_agree_privacy));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return agreement.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE;
            }
        });
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // After restoring the network, the retry button loads the agreement into the same screen.
        Session.click(agreement.findViewById(R.id.btn_nodata));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(agreement, R.id.tv_agree_privacy).contains("用户使用协议");
            }
        });
        assertEquals("用户协议", text(agreement, R.id.toolbar_title));
    }

    @Test
    public void settingsAboutAndLogout() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        Fragment mine = mine(main);
        SettingActivity settings = Session.open(main, mine.getView().findViewById(R.id.iv_mine_settings));
        // User bob is shown as already verified in settings.
        assertEquals("已实名", text(settings, R.id.tv_real_name));
        AboutUsActivity about = Session.open(settings, settings.findViewById(R.id.ll_set_about));
        assertEquals("V1.0.3", text(about, R.id.tv_about_version));
        // Quitting asks for confirmation in a dialog; confirming clears the stored user, closes
        // settings and returns main to its first tab.
        Session.click(settings.findViewById(R.id.tv_quit));
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertNull(SPUtils.getUser(settings));
        assertTrue(settings.isFinishing());
        assertEquals("首页", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void clearedCacheThenRealNameFromTheAlbumGoesUnderReview() throws Exception {
        Session.signIn("carol");
        TestServer.oneStorage();
        // A fresh install: the app's folder on the storage is not there yet.
        File app = new File(Path.CACHE_PATH).getParentFile();
        if (app.exists()) {
            // Sorted in reverse so each file comes before the folder holding it; a folder can only
            // be deleted once empty.
            Files.walk(app.toPath()).sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
        MainActivity main = Session.main();
        Fragment mine = mine(main);
        SettingActivity settings = Session.open(main, mine.getView().findViewById(R.id.iv_mine_settings));
        // Writing here fails unless the front-side folder exists again after the deletion above.
        new FileOutputStream(new File(Path.IMG_IDCARD_Z_PATH, "old.jpg")).close();
        // The size is shown with an M suffix; clearing the cache brings it to 0M.
        assertTrue(text(settings, R.id.tv_cache).endsWith("M"));
        Session.click(settings.findViewById(R.id.ll_set_clear_cache));
        assertEquals("0M", text(settings, R.id.tv_cache));
        RealNameAuthenticationActivity form = Session.open(settings, settings.findViewById(R.id.ll_set_realname));
        // The form checks fields in order and reports the first one missing: the name first, then
        // the front photo.
        Session.click(form.findViewById(R.id.btn_next));
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_user_nick)).setText("卡罗尔");
        ((EditText) form.findViewById(R.id.et_user_id)).setText("11010119900307123X");
        Session.click(form.findViewById(R.id.btn_next));
        assertEquals("请上传您的身份证正面照", ShadowToast.getTextOfLatestToast());
        // A picture picked and its crop cancelled is no photo of that side.
        Intent crop = pick(form, R.id.rv_realname_z);
        shadowOf(form).receiveResult(crop, Activity.RESULT_CANCELED, null);
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_pic_choose_cancel));
        Session.click(form.findViewById(R.id.btn_next));
        assertEquals("请上传您的身份证正面照", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.rv_realname_z);
        // The camera, another app, writes the photo through the URI it is handed; then it is closed.
        Session.click(form.findViewById(R.id.rv_realname_f));
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_pic_choose_takepic));
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // Grants all three requested permissions; 0 is PackageManager.PERMISSION_GRANTED.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        Intent shot = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI, since the camera is another app; writing through the
        // resolver lands in the back-side folder, as the next check shows.
        assertEquals("content", output.getScheme());
        try (OutputStream out = form.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(new File(Path.IMG_IDCARD_F_PATH).listFiles()[0].length() > 0);
        // The capture is reported as cancelled, so the back side still comes from the album pick
        // below.
        shadowOf(form).receiveResult(shot, Activity.RESULT_CANCELED, null);
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_pic_choose_cancel));
        photo(form, R.id.rv_realname_f);
        Session.click(form.findViewById(R.id.btn_next));
        // Submission is over once a tip dialog starting with the submitted message shows; its
        // cancel button closes the form.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip) != null
                        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip)).getText().toString().startsWith("实名申请已提交");
            }
        });
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel));
        assertTrue(form.isFinishing());
        Fragment again = mine(main);
        // onResume is called by hand on the fragment from before; the status is then read from the
        // fragment looked up again, until it shows the under-review text.
        mine.onResume();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "实名审核中".equals(((TextView) again.getView().findViewById(R.id.tv_mine_certificate_status)).getText().toString());
            }
        });
        // Settings opened afresh show the same under-review status.
        SettingActivity reopened = Session.open(main, again.getView().findViewById(R.id.iv_mine_settings));
        assertEquals("实名审核中", text(reopened, R.id.tv_real_name));
    }

    /** Picks a picture of one side from the album, then crops it, as those apps would answer. */
    private static void photo(RealNameAuthenticationActivity form, int side) throws Exception {
        Intent crop = pick(form, side);
        // The crop answer is a JPEG written to the crop request's output path, then RESULT_OK with
        // an empty intent.
        writeJpeg(crop, 300, 200);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Picks a picture of one side from the album; the crop request that follows. */
    private static Intent pick(RealNameAuthenticationActivity form, int side) {
        Session.click(form.findViewById(side));
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_pic_choose_album));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues values = new ContentValues();
        // The display name includes the side's view id, so front and back pictures get different
        // MediaStore rows.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "card" + side + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picture = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Answering the pick with the new row's URI makes the form ask for a crop next.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    private static void writeJpeg(Intent request, int width, int height) throws Exception {
        // The output URI is used as a plain file path, so this requires the crop request to carry
        // a file-based URI.
        File file = new File(((android.net.Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
