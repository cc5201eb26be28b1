/*
 * Hosts a three-tab screen (home, profit, mine) and checks for an app update at startup. Each tab
 * is built from the entry at the same index in the fragment-class, icon and label arrays, and the
 * label doubles as the tab tag. On a tab change the listener sets the title, status-bar font
 * colour and tabPosition. The profit and mine tabs fall back to tab 0 after opening login or
 * registration when the user is not ready for them. An update moves from updateVersion to the
 * dialog button, then update(), then the storage-permission callback, then a DownloadTask whose
 * callbacks draw into the same dialog and finally install the file.
 */
package com.yx.kmapp.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.yx.base.mvp.BaseFragmentActivity;
import com.yx.base.mvp.FragmentTabHost;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.LoginActivity;
import com.yx.kmapp.basicfunc.RegisterActivity;
import com.yx.kmapp.mine.MineFragment;
import com.yx.kmapp.profit.ProfitFragment;
import com.yx.kmapp.splash.IsplashView;
import com.yx.kmapp.splash.presenter.SplashPresenter;
import com.yx.model.bussnissbean.AppConfigEntity;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.Constant;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.download.DownLoadListener;
import com.yx.tools.download.DownloadTask;

import java.io.File;

public class MainActivity extends BaseFragmentActivity implements IsplashView {
    //定义一个数组用于存放Fragment界面
    private Class[] fragmentArray = new Class[]{HomeFragment.class, ProfitFragment.class, MineFragment.class};
    //定义数组存放按钮图片
    private int[] mImageviewArray = new int[]{R.drawable.tab_home_bg_sel, R.drawable.tab_profit_bg_sel,
            R.drawable.tab_mine_bg_sel};
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long mExitTime;
    private FragmentTabHost mTabHost;
    /**
     * Set both by onAttachFragment and by the tab listener, so it holds whichever of the two ran
     * last.
     */
    private Fragment fragment;
    /**
     * Assigned only in updateVersion when the update dialog is shown; the download callbacks write
     * progress into this dialog.
     */
    private ViewUtils viewDialogUtils;
    private SplashPresenter splashPresenter;
    /**
     * Kept from updateVersion so the download, which starts only after the permission round trip,
     * can still read the app URL.
     */
    private AppConfigEntity appConfigEntity;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_main;
    }


    //定义数组存放按钮文字
    private String[] mTextviewArray = new String[]{Constant.TAB_MAIN, Constant.TAB_PROFIT, Constant.TAB_ME};
    /**
     * Tag of the current tab, which is one of the label strings; the tab listener also passes it
     * to findFragmentByTag.
     */
    private String tabId = Constant.TAB_MAIN;
    /**
     * 0 for home, 1 for profit and 2 for mine, matching the array order.
     */
    private int tabPosition = 0;

    @Override
    public void initParmers() {
        splashPresenter = new SplashPresenter(this, this);

    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            // Runtime permission prompts exist only from API 23, hence the version check; this
            // request uses code 10003.
            ActivityCompat.requestPermissions(this, mPermissionList, 10003);
        }

        ImmersionBar.with(this).init();
        // The decor view becomes the root for viewUtils lookups, so the tab host and the title
        // view are found from the whole window.
        viewUtils.resetRootView(getWindow().getDecorView());
        // 实例化TabHost对象，得到TabHost
        mTabHost = viewUtils.view(android.R.id.tabhost, FragmentTabHost.class);
        // setup must run before any addTab call; the tab fragments are placed into
        // fl_main_realcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_main_realcontent);
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setDividerDrawable(null);
        int count = fragmentArray.length;
        // The loop runs over fragmentArray.length, so the label and icon arrays need at least as
        // many entries as there are fragment classes.
        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        // The listener is attached after the tabs are added, so the first tab's initial selection
        // never passes through it; that is why the status bar is set directly after setCurrentTab
        // below.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabIds) {
                tabId = tabIds;
                fragment = getSupportFragmentManager().findFragmentByTag(tabId);

                viewUtils.setViewText(R.id.tv_title, tabId);
                // Home uses a dark status-bar font; profit and mine use a light font.
                if (Constant.TAB_MAIN.equals(tabId)) {
                    ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(true).init();
                    tabPosition = 0;
                } else if (Constant.TAB_PROFIT.equals(tabId) || Constant.TAB_ME.equals(tabId)) {
                    ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(false).init();
                    if (Constant.TAB_PROFIT.equals(tabId)) {
                        tabPosition = 1;
                        // The profit tab overrides the light font when offline: connected keeps it
                        // light, and offline switches it to dark.
                        if (NetUtils.isConnected(MainActivity.this)) {
                            ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(false).init();
                        } else {
                            ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(true).init();
                        }
                    } else {
                        tabPosition = 2;
                    }
                    // Not logged in opens login. Logged in with an empty phone number opens
                    // registration. Either way the host returns to tab 0, so the profit or mine
                    // tab does not stay selected.
                    if (!AppUtils.isLogined(MainActivity.this)) {
                        intent(LoginActivity.class, null);
                        mTabHost.setCurrentTab(0);
                    } else {
                        if (TextUtils.isEmpty(SPUtils.getUser(MainActivity.this).getTelphone())) {
                            intent(RegisterActivity.class, null);
                            mTabHost.setCurrentTab(0);
                        }
                    }
                }
            }
        });
        mTabHost.setCurrentTab(tabPosition);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // Asks the presenter for update information; this activity's IsplashView methods such as
        // updateVersion are its callbacks.
        splashPresenter.checkUpdate();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        this.fragment = fragment;
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        // A new ViewUtils inflates a fresh item_main_tabhost for each tab; this local hides the
        // inherited viewUtils field.
        ViewUtils viewUtils = new ViewUtils(this, R.layout.item_main_tabhost);
        viewUtils.setViewText(R.id.item_tabhost_bottomText, mTextviewArray[index]);
        viewUtils.setImageResource(R.id.item_tabhost_bottomimg, mImageviewArray[index]);
        return viewUtils.getRootView();
    }

    @Override
    public void releaseOnDestory() {
        // Releases the status-bar state and closes any dialog still shown by DialogUtils, such as
        // the update dialog.
        ImmersionBar.with(this).destroy();
        DialogUtils.cancelDialog();
    }


    @Override
    public void onClickable(View v) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }


    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
        // Event types 1 and 8 both return the host to the home tab; all other types are ignored
        // here.
        if (rxBusModel.getType() == 1) {
            mTabHost.setCurrentTab(0);
        } else if (rxBusModel.getType() == 8) {
            mTabHost.setCurrentTab(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its share callbacks receive results that
        // come back to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void isUpdateServiceRunning(boolean isRun) {

    }

    @Override
    public void isFirstRun(boolean isFirstRun) {

    }

    /**
     * Only asks for storage permissions under request code 10002; the download starts in
     * onRequestPermissionsResult once both are granted.
     */
    public void update() {
        // Below API 23 ActivityCompat answers at once with the permissions granted at install.
        String[] mPermissionList = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(this, mPermissionList, 10002);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // The download starts only for code 10002 when WRITE and then READ external storage come
        // back in that order and both are granted; any other result does nothing and leaves the
        // dialog as it is.
        if (requestCode == 10002) {
            if (permissions.length > 1 && grantResult.length > 1) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResult[1] == PackageManager.PERMISSION_GRANTED) {
                                // onPreExecute resets the dialog to "已下载0%" and hides its buttons.
                                // onProgress moves the bar and text, so a value of 42 shows
                                // "已下载42%". onFinish closes the dialog before acting on the
                                // result.
                                DownloadTask downloadTask = new DownloadTask(this, new DownLoadListener() {
                                    @Override
                                    public void onPreExecute() {
                                        viewDialogUtils.setViewText(R.id.tv_title, getResources().getString(R.string.app_name));
                                        viewDialogUtils.setViewText(R.id.dialog_update_content, "已下载0%");
                                        viewDialogUtils.setVisiable(R.id.pbDownload);
                                        viewDialogUtils.setGone(R.id.dialog_update, R.id.dialog_update_close);
                                    }

                                    @Override
                                    public void onProgress(int value) {
                                        viewDialogUtils.view(R.id.pbDownload, ProgressBar.class).setProgress(value);
                                        viewDialogUtils.setViewText(R.id.dialog_update_content, "已下载" + value + "%");

                                    }

                                    @Override
                                    public void onFinish(String s, File file) {
                                        DialogUtils.cancelDialog();
                                        // A null message means the download succeeded and the file
                                        // is passed to the installer; otherwise the message is
                                        // shown as a toast.
                                        if (s == null) {
                                            AppUtils.Instanll(file, MainActivity.this);
                                        } else {
                                            T.show(MainActivity.this, s);
                                        }
                                    }
                                });
                                // The URL comes from the config stored by updateVersion.
                                downloadTask.execute(appConfigEntity.getAppUrl());

                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void updateVersion(AppConfigEntity appConfig) {
        // A null config is ignored. The dialog appears only when the installed versionCode is
        // strictly lower, for example installed 12 against 13 shows it, while 13 against 13 does
        // not.
        if (appConfig != null) {
            appConfigEntity = appConfig;
            if (AppUtils.getVersionCode(this) < appConfig.getAppVersion()) {
                viewDialogUtils = DialogUtils.showUpdateDialog(this, appConfig.getAppDesc(), appConfig.getStatus());
                // The update button starts the permission and download chain; the close button
                // only dismisses the dialog.
                viewDialogUtils.view(R.id.dialog_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update();
                    }
                });
                viewDialogUtils.view(R.id.dialog_update_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.cancelDialog();
                    }
                });
            }
        }
    }

    @Override
    public void getAdvert(String advertUrl) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 5000 and 6500 ms are 1500 ms apart, which is within 2000, so the second
            // finishes and ends the process. Presses at 5000 and 7600 ms are 2600 ms apart, so the
            // hint shows again and the timer restarts.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                T.showCenterView(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back is consumed in both branches, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
