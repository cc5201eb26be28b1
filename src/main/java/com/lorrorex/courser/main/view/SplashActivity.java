/*
 * Runs the launch screen: in onCreate, a user who is not logged in and has no stored
 * is_first_start flag must accept the agreement dialog, which then runs initSdks and
 * initConfigAndStart; otherwise initConfigAndStart runs directly. initConfigAndStart seeds default
 * host preferences and calls initAndLoad, which builds both presenters, inflates the layout and
 * starts the host, image, ad, version and startup requests. initView schedules a two-second jump
 * to the main screen that a version dialog blocks through versionChecked. A host result that
 * differs from the stored preferences rewrites them and restarts the process. The upgrade path
 * runs from the dialog to downloadApk, then the install-permission check and the signature check
 * in installApk.
 */
package com.lorrorex.courser.main.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.config.AppConfig;
import com.lorrorex.base.net.DownloadRequest;
import com.lorrorex.base.net.ResponseCallback;
import com.lorrorex.base.prefs.Preferences;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceIdFactory;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.analytics.AnalyticsManager;
import com.lorrorex.courser.analytics.EventTracker;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.bean.main.splash.HostResult;
import com.lorrorex.courser.common.util.AppInfoUtils;
import com.lorrorex.courser.common.util.CacheCleaner;
import com.lorrorex.courser.common.util.PageRouter;
import com.lorrorex.courser.common.util.PrivacySdkHelper;
import com.lorrorex.courser.common.util.SchemeRouter;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.ProgressDialogHelper;
import com.lorrorex.courser.eventbus.main.SplashToWebViewEvent;
import com.lorrorex.courser.live.LiveListeners;
import com.lorrorex.courser.main.widget.VersionUpgradeView;
import com.lorrorex.courser.my.credit.utils.statusbar.StatusBarUtil;
import com.lorrorex.courser.splash.contract.SplashAdContract;
import com.lorrorex.courser.splash.contract.SplashContract;
import com.lorrorex.courser.splash.listener.AgreementListener;
import com.lorrorex.courser.splash.presenter.SplashAdPresenterImpl;
import com.lorrorex.courser.splash.presenter.SplashPresenterImpl;
import com.lorrorex.courser.startup.StartupManager;
import com.rich.oauth.core.RichAuth;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.yx.kmapp.R;

import download.engine.data.model.DownloadInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView, SplashAdContract.AdView {
    /**
     * Delay that restartApp waits before relaunching, 2 * 1000 = 2000 ms; initView uses its own
     * literal of the same value.
     */
    private static final int SPLASH_DELAY_MS = 2 * 1000;
    private static final int DEFAULT_VALUE = 0;
    /**
     * Matched in onRequestPermissionsResult: this code retries installApk after the
     * REQUEST_INSTALL_PACKAGES prompt, while restartRequestCode below reruns initAndLoad.
     */
    public int installRequestCode = 100;
    public int restartRequestCode = 1000;
    SimpleDraweeView splashImageView;
    /**
     * Shared by showUpdateDialog and showForceUpdateDialog: whichever runs first creates it, and
     * later calls only show it again, so the first dialog's buttons stay in effect.
     */
    Dialog versionDialog;
    /**
     * Created on the first download progress callback, then only updated, and dismissed on success
     * or error.
     */
    ProgressDialogHelper.ProgressDialog progressDialog;
    /**
     * Set after a successful download so that the install-permission result can call installApk
     * again with the same path.
     */
    private String pendingApkPath;
    SplashContract.SplashPresenter presenter;
    private SplashAdContract.AdPresenter adPresenter;

    private void reportDeviceInfo() {
        // Reports once per install: the preference flag defaults to false and is set after the
        // attempt.
        boolean hasReported = (boolean) Preferences.get(this, "key_has_report_device_info", false);
        // 判断是否上传过
        if (!hasReported) {
            try {
                StringBuilder cpuAbis = new StringBuilder();
                // Joins the ABIs with ", ", e.g. two entries give "arm64-v8a, armeabi-v7a" with no
                // trailing separator.
                Iterator<String> iterator = DeviceUtils.getDeviceCPUAbi().iterator();
                while (iterator.hasNext()) {
                    cpuAbis.append(iterator.next());
                    if (iterator.hasNext()) {
                        cpuAbis.append(", ");
                    }
                }
                JSONObject object = new JSONObject();
                object.put("lx_device_id", DeviceIdFactory.getDeviceId(this));
                object.put("lx_device_abi", cpuAbis.toString());
                EventTracker.trackWithProperties("LorrorexDeviceInfo", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Written outside the try, so a JSONException still marks the report as done and it is
            // never retried.
            Preferences.put(this, "key_has_report_device_info", true);
        }
    }

    @TargetApi(23)
    private void requestPermissionsIfNeeded(int requestCode, String... permissions) {
        List<String> deniedPermissions = null;
        try {
            // Below API 23, or when the target SDK is below 23, this returns without calling
            // initAndLoad.
            if ((Build.VERSION.SDK_INT < 23)
                    || (getApplicationInfo().targetSdkVersion < 23)) {
                return;
            }
            deniedPermissions = getDeniedPermissions(permissions);
            // A null list, which getDeniedPermissions returns when it throws, is treated like an
            // empty one, so initAndLoad runs as if every permission were granted.
            if (deniedPermissions == null
                    || deniedPermissions.size() <= 0) {
                // 权限通过
                initAndLoad();
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            String[] deniedPermissionsArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            // Looks up requestPermissions(String[], int) by reflection; the result arrives in
            // onRequestPermissionsResult with the given requestCode. Any failure here is
            // swallowed, so neither a prompt nor initAndLoad happens.
            Method requestPermissions = getClass().getMethod("requestPermissions",
                    String[].class, Integer.TYPE);
            if (null != requestPermissions) {
                requestPermissions.invoke(this, deniedPermissionsArray, requestCode);
            }
        } catch (Throwable e) {
            // 反射请求权限失败时忽略
        }
    }

    private void clearCaches() {
        CacheCleaner.getInstance().clear();
    }

    @TargetApi(23)
    private List<String> getDeniedPermissions(String[] permissions) {
        try {
            List<String> deniedPermissionList = new ArrayList<String>();
            // Returns an empty list on old platforms, which callers read as all granted.
            if ((Build.VERSION.SDK_INT < 23)
                    || (getApplicationInfo().targetSdkVersion < 23)) {
                return deniedPermissionList;
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            return deniedPermissionList;
        } catch (Throwable e) {
            e.printStackTrace();
            // null here is distinct from an empty list, but requestPermissionsIfNeeded treats both
            // alike.
            return null;
        }
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Tags crash reports with the same channel value that SessionParamsProvider sends with
        // analytics.
        CrashReport.setAppChannel(getApplicationContext(), AppInfoUtils.getChannel(getApplicationContext()));
    }

    private void initAnalytics() {
        AnalyticsManager.getInstance().init(getApplicationContext());
        // The params provider is attached before start() is called.
        AnalyticsManager.getInstance().setParamsProvider(new SessionParamsProvider());
        AnalyticsManager.getInstance().start();
    }
    private String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Builds a fresh object on every get(): channel and client "gk" always, and leId and token
     * only while the session is logged in. If a put throws, the partly filled object is still
     * returned.
     */
    static class SessionParamsProvider implements AnalyticsManager.ParamsProvider {
        @Override
        public JSONObject get() {
            JSONObject object = new JSONObject();
            try {
                object.put("channel", AppInfoUtils.getChannel(BaseApplication.getContext()));
                if (Session.initInstance().isLogin()) {
                    object.put("leId", Session.initInstance().getUserInfo().leid);
                    object.put("token", AppInfoUtils.getToken());
                }
                object.put("client", "gk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    private void initRichAuth() {
        RichAuth.getInstance().init(BaseApplication.getContext(),
                "YOUR_RICH_AUTH_APP_ID");
    }

    private void initRongCloud() {
        String rongkey = (String) Preferences.get(getApplicationContext(), "rongkey", "");
        // In environments 1 and 3, the "rongkey" preference (possibly written by onHostResult)
        // wins, with the string resource as fallback when it is empty; every other environment
        // always uses the resource key.
        if (AppConfig.currentEnv == 1 || AppConfig.currentEnv == 3) {
            if (TextUtils.isEmpty(rongkey)) {
                rongkey = getString(R.string.rong_cloud_app_key);
            }
        } else {
            rongkey = getString(R.string.rong_cloud_app_key);
        }
        // The chosen key is passed into this builder chain together with AppConfig.debugEnabled.
        e.g.b.a_2.a_3 builder = new e.g.b.a_2.a_3().e(rongkey).g(AppConfig.debugEnabled).h("lecture").f(7.0);
        e.g.b.a_2.c(getApplicationContext(), builder);
        e.g.b.a_2.a().e(LiveListeners.get());
        e.g.b.a_2.a().d(LiveListeners.get());
    }

    private void initPrivacySdk() {
        PrivacySdkHelper.init(PrivacySdkHelper.Scope.All, getApplicationContext());
    }

    private void initSobot() {
        SobotApi.initSobotSDK(getApplicationContext(), AppConfig.SNS_SECRET, "");
    }

    private void configureUmengShare() {
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(shareConfig);
    }

    private void registerWeChat() {
        String appId;
        // The same appId is used both to create the API object and to register it, so the two
        // always match.
        if (AppConfig.logEnabled) {
            appId = AppConfig.WX_APP_ID;
        } else {
            appId = AppConfig.WX_APP_ID_ALIAS;
        }
        CourserApplication.setWxApi(WXAPIFactory.createWXAPI(BaseApplication.getContext(), appId, true));
        CourserApplication.getWxApi().registerApp(appId);
    }

    private boolean isProxyEnabled(Context context) {
        // From ICS on, proxy settings come from the JVM properties http.proxyHost and
        // http.proxyPort, and a missing port becomes -1.
        boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;

        if (isIcsOrLater) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        // A proxy counts only with both a non-empty host and a port other than -1: host set with
        // port "8888" gives true, while host set with no port gives false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    private void preInitUmeng() {
        // App key and channel come from AnalyticsConfig; initSdks runs this before initUmengSdk
        // calls UMConfigure.init.
        UMConfigure.preInit(this, AnalyticsConfig.getAppkey(this), AnalyticsConfig.getChannel(this));
    }

    private void restartApp() {
        // After the delay, starts the package's launch intent with CLEAR_TOP and kills this
        // process, so the new process starts from the preferences that onHostResult just wrote.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, SPLASH_DELAY_MS);
    }

    private void enableWebDebugging() {
        // Only debug builds on KitKat or later touch the setting, and the flag follows
        // isPreviewMode, so a debug build that is not in preview explicitly turns it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debugEnabled) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.isPreviewMode());
        }
    }

    private void jumpToMain() {
        // 跳转
        Uri uri = getIntent().getData();
        // With deep-link data, the "action" query parameter goes to SchemeRouter when it is
        // non-empty (e.g. ?action=xyz), and the main activity is not started on this branch.
        if (uri != null) {
            String action = uri.getQueryParameter("action");
            if (!TextUtils.isEmpty(action)) {
                SchemeRouter.route(this, action);
            }
            finish();
        } else {
            //启动主页
            PageRouter.startMainActivity(this);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 初始化启动activity
     */
    private void initAndLoad() {
        // setContentView must come before initView, because initView looks up splash_imageview in
        // this layout.
        StartupManager.getInstance().start();
        presenter = new SplashPresenterImpl(this);
        adPresenter = new SplashAdPresenterImpl(this);
        setContentView(R.layout.activity_splash);
        reportDeviceInfo();
        //检查网络环境是否安全
        if (!AppConfig.debugEnabled) {
            if (isProxyEnabled(this)) {
                //代理中
                ToastManager.getInstance().showToast("示例课堂检测到您在使用网络代理，请确认网络环境是否安全。");
            }
        }
        presenter.fetchHostConfig();
        presenter.fetchSplashImage();
        adPresenter.loadAd();
        initView();
        presenter.checkVersion();
        presenter.fetchStartupInfo();
    }

    /**
     * 配置初始化,域名设置
     */
    public void initConfigAndStart() {
        // Seeds all five host keys together, and only when the API host preference is empty, so
        // onHostResult always compares against a complete set after first run.
        if (TextUtils.isEmpty((String) Preferences.get(BaseApplication.getContext(), "onlineENVIRONMENTHOST", ""))) {
            Preferences.put(BaseApplication.getContext(), "onlineENVIRONMENTHOST", "https://api.sample-edu.example/");
            Preferences.put(BaseApplication.getContext(), "onlineENVIRONMENTHOSTH5", "https://h5.sample-edu.example/");
            Preferences.put(BaseApplication.getContext(), "ossHost", "http://oss.sample-edu.example:10666/");
            Preferences.put(BaseApplication.getContext(), "agoraAppId", AppRes.getString(R.string.agora_appId));
            Preferences.put(BaseApplication.getContext(), "rongkey", AppRes.getString(R.string.rong_cloud_app_key));
        }
        boolean permissionSwitch = (boolean) Preferences.get(this, "permisson_switch", false);
        // initAndLoad runs whatever the stored switch value is.
        if (permissionSwitch) {
            initAndLoad();
        } else {
            initAndLoad();
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Because super is not called, the back key does not close the splash screen; only navigation
     * or dialog actions leave it.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void loadSplashImage(String splashUrl, final String clickUrl) {
        Glide.with(this).load(splashUrl).into(splashImageView);
        // A click posts a sticky event, so a subscriber that registers later can still receive it.
        // Clicks are disabled after the first post, and an empty clickUrl posts nothing.
        splashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickUrl != null && !TextUtils.isEmpty(clickUrl)) {
                    splashImageView.setClickable(false);
                    EventBus.getDefault().postSticky(SplashToWebViewEvent.build(clickUrl));
                }
            }
        });
    }

    /**
     * Once either version dialog sets this, initView's delayed runnable skips jumpToMain, and
     * leaving the screen then depends on the dialog buttons.
     */
    private boolean versionChecked = false;

    /**
     * 展示升级dialog，取消则退出
     */
    @Override
    public void showUpdateDialog(VersionFetchBean bean) {
        // Here cancelling finishes the activity without opening the main screen, and upgrading
        // starts downloadApk into the update path as "app.apk".
        versionChecked = true;
        if (versionDialog == null) {
            versionDialog = DialogFactory.createVersionUpgradeDialog(this, false, bean.getData().upgradeInstruction + "", new VersionUpgradeView.OnUpgradeListener() {
                @Override
                public void onUpgrade() {
                    downloadApk(SplashActivity.this, bean.getData().downloadUrl, FilePathManager.getUpdatePath(), "app.apk");
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            // With both flags off, neither an outside touch nor back closes the dialog, so only
            // the listener callbacks act.
            versionDialog.setCanceledOnTouchOutside(false);
            versionDialog.setCancelable(false);
            versionDialog.show();
        } else {
            if (!versionDialog.isShowing()) {
                versionDialog.show();
            }
        }
    }

    /**
     * 如果返回数据中有环境参数返回，则转换环境地址
     */
    @Override
    public void onHostResult(HostResult result) {
        String onlineENVIRONMENTHOST = (String) Preferences.get(BaseApplication.getContext(), "onlineENVIRONMENTHOST", "");
        String onlineENVIRONMENTHOSTH5 = (String) Preferences.get(BaseApplication.getContext(), "onlineENVIRONMENTHOSTH5", "");
        String ossHost = (String) Preferences.get(BaseApplication.getContext(), "ossHost", "");
        String agoraAppId = (String) Preferences.get(BaseApplication.getContext(), "agoraAppId", "");
        String rongkey = (String) Preferences.get(BaseApplication.getContext(), "rongkey", "");

        // Any single difference triggers the rewrite: for example, if only ossHost changed, all
        // five keys are overwritten and the app restarts. If all five match, nothing happens.
        // Because equals is called on the stored value, a null field in the result counts as
        // different.
        boolean hasUpdateData = !onlineENVIRONMENTHOST.equals(result.apiHost) || !onlineENVIRONMENTHOSTH5.equals(result.h5Host) || !ossHost.equals(result.ossHost)
                || !agoraAppId.equals(result.agoraAppId) || !rongkey.equals(result.rongkey);
        if (hasUpdateData) {
            Preferences.put(BaseApplication.getContext(), "onlineENVIRONMENTHOST", result.apiHost);
            Preferences.put(BaseApplication.getContext(), "onlineENVIRONMENTHOSTH5", result.h5Host);
            Preferences.put(BaseApplication.getContext(), "ossHost", result.ossHost);
            Preferences.put(BaseApplication.getContext(), "agoraAppId", result.agoraAppId);
            Preferences.put(BaseApplication.getContext(), "rongkey", result.rongkey);
            ToastManager.getInstance().showToast("正在重新部署,请重新打开APP");
            restartApp();
        }
    }

    @Override
    public void installApk(String pendingApkPath) {
        // The signature check runs before any intent, so an APK from another package or signer is
        // rejected with a toast.
        if (!matchesInstalledSignature(pendingApkPath)) {
            ToastManager.getInstance().showToast("无法安装应用程序");
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            File file = new File(pendingApkPath);
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(pendingApkPath);
            if (file.length() > 0 && file.exists() && file.isFile()) {
                intent.setDataAndType(Uri.parse("file://" + pendingApkPath), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    private boolean matchesInstalledSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed gives null and is rejected, as is one whose package
            // name differs from this app's.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both sides need signature arrays, and the archive's must be non-empty; Arrays.equals
            // also requires the same count and order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载apk
     *
     * @param context
     * @param url     下载路径
     */
    public void downloadApk(Context context, String url, String path, final String fileName) {
        new DownloadRequest(url, path, fileName).tag(this).execute(new ResponseCallback() {
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                if (progressDialog == null) {
                    // Progress is scaled by 100 and truncated, e.g. 0.456 shows "已下载45%".
                    progressDialog = ProgressDialogHelper.with(SplashActivity.this).show(true, "已下载" + (int) (downloadInfo.progress * 100) + "%");
                } else {
                    progressDialog.update(true, "已下载" + (int) (downloadInfo.progress * 100) + "%");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object data) {
                //下载成功，安装
                if (ensureDirectoryExists(FilePathManager.getUpdatePath())) {
                    pendingApkPath = FilePathManager.getUpdatePath() + fileName;
                    // Below O the install starts at once. From O on, without
                    // canRequestPackageInstalls the REQUEST_INSTALL_PACKAGES prompt is raised with
                    // installRequestCode, and onRequestPermissionsResult continues the install.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        installApk(pendingApkPath);
                    } else {
                        //判断是否有系统设置中的安装应用程序的权限
                        boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                        if (hasInstallPermission) {
                            installApk(pendingApkPath);
                        } else {
                            //没有安装应用程序的权限
                            String[] permissions = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
                            ActivityCompat.requestPermissions(SplashActivity.this, permissions, installRequestCode);
                        }
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Object data) {
                // The message depends on whether both storage permissions are granted, and the
                // activity finishes in either case.
                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast("下载失败。");
                } else {
                    ToastManager.getInstance().showToast("请开启SD卡读写权限，否则无法升级APP。");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    public boolean hasStoragePermissions() {
        // True only when all three permissions (both storage permissions and phone state) are
        // granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public void initView() {
        splashImageView = (SimpleDraweeView) findViewById(R.id.splash_imageview);
        // The two-second timer is independent of the splash image loading. versionChecked is read
        // when the timer fires, so a dialog shown before then stops the jump, while one shown
        // later arrives after jumpToMain has already run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //版本升级检测后中断跳转
                if (versionChecked) {
                    return;
                }
                jumpToMain();
            }
        }, 2 * 1000);
    }

    public void initJPush() {
        JPushInterface.setDebugMode(AppConfig.debugEnabled);
        // Wake-up is disabled before JPushInterface.init is called.
        JCoreInterface.setWakeEnable(this, false);
        JPushInterface.init(getApplicationContext());
    }

    public void initSdks() {
        ((CourserApplication) getApplication()).onSdkInitStart();
        preInitUmeng();
        registerWeChat();
        initRichAuth();
        initUmengSdk();
        configureUmengShare();
        initPrivacySdk();
        initBugly();
        initRongCloud();
        initSobot();
        initJPush();
        enableWebDebugging();
        initAnalytics();
        clearCaches();
        ((CourserApplication) getApplication()).onSdkInitFinish();
    }

    /**
     * 展示升级dialog，取消后继续跳转
     */
    @Override
    public void showForceUpdateDialog(VersionFetchBean bean) {
        // Unlike showUpdateDialog, this passes true to the factory and its cancel continues to
        // jumpToMain instead of finishing the activity.
        versionChecked = true;
        if (versionDialog == null) {
            versionDialog = DialogFactory.createVersionUpgradeDialog(this, true, bean.getData().upgradeInstruction + "", new VersionUpgradeView.OnUpgradeListener() {
                @Override
                public void onUpgrade() {
                    downloadApk(SplashActivity.this, bean.getData().downloadUrl, FilePathManager.getUpdatePath(), "app.apk");
                }

                @Override
                public void onCancel() {
                    jumpToMain();
                }
            });
            versionDialog.setCanceledOnTouchOutside(false);
            versionDialog.setCancelable(false);
            versionDialog.show();
        } else {
            if (!versionDialog.isShowing()) {
                versionDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setHidePassword(true);
        StatusBarUtil.setColor(this, AppRes.getColor(R.color.white), true);
        // The dialog shows only for users who are not logged in and whose is_first_start flag is
        // missing or true, so a logged-in user skips it even on first run.
        if (!Session.initInstance().isLogin() && (boolean) Preferences.get(this, "is_first_start", true)) {
            DialogFactory.showAgreementDialog(this, new AgreementListener.Callback() {
                @Override
                public void onReject() {
                    finish();
                }

                @Override
                public void onAccept() {
                    // The flag is stored before SDK initialization, so a later launch skips the
                    // dialog even if this run stops partway.
                    Preferences.put(SplashActivity.this, "is_first_start", false);
                    // 启动第三方sdk配置
                    initSdks();
                    // 初始化配置
                    initConfigAndStart();
                    EventTracker.track("agreement_Popup_Agree");
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            // 初始化配置
            initConfigAndStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 版本升级
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        // Both presenters stay null if initAndLoad never ran, for example when the agreement was
        // rejected.
        if (adPresenter != null) {
            adPresenter.detachView();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == installRequestCode) {
            // A retry needs both a path from a finished download and a granted first result;
            // anything else shows the failure toast.
            if (!TextUtils.isEmpty(pendingApkPath) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk(pendingApkPath);
            } else {
                ToastManager.getInstance().showToast("无法安装应用程序");
            }
            return;
        }
        if (requestCode == restartRequestCode) {
            initAndLoad();
            return;
        }
    }

    public void initUmengSdk() {
        // Page statistics are collected automatically, and SDK logging follows debugEnabled.
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(AppConfig.debugEnabled);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Returns false only when the directory is missing and mkdirs fails; an existing path of any
     * kind returns true.
     */
    boolean ensureDirectoryExists(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
