/*
 * Shows the splash screen, with a downloaded advert image when one is available, then opens the
 * main screen. Setup asks the presenter for the advert address. getAdvert loads the image when
 * there is an address and a connection, then asks the presenter to set up the cache and check
 * first run. The isFirstRun callback posts a one-second delayed runnable that opens MainActivity
 * and finishes this activity, and releaseOnDestroy removes that runnable. The app bar is also
 * locked against dragging.
 */
package com.yx.kmapp.splash;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseSplashActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.main.MainActivity;
import com.yx.kmapp.splash.presenter.SplashPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppConfigEntity;
import com.yx.tools.StatusBar.StatusBarUtil;
import com.yx.tools.commontools.IntentUtils;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.thirdlibtools.GlideListener;
import com.yx.tools.thirdlibtools.GlideUtils;

public class SplashActivity extends BaseSplashActivity implements IsplashView {
    SplashPresenter splashPresenter;
    /**
     * Posts the delayed navigation; releaseOnDestroy removes the pending runnable from it.
     */
    private Handler handler;
    private boolean isFirstRun;
    private AppBarLayout appBar;
    /**
     * Current lock state, starting false so the first call to forbidAppBarScroll(true) goes ahead.
     */
    private boolean forbidAppBarScroll;

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void initParameters() {
        splashPresenter = new SplashPresenter(this, this);
        handler = new Handler();
        // Paired with the destroy call in releaseOnDestroy.
        ImmersionBar.with(this).init();
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this,"SplashScreen");
        splashPresenter.getAdvert();
        appBar = viewUtils.view(R.id.appbar, AppBarLayout.class);
        forbidAppBarScroll(true);
        StatusBarUtil.setStatusBarLightMode(this, true);
    }

    /**
     * Locks or unlocks dragging of the app bar, and repeated calls with the current state return
     * at once. If the bar has not been laid out yet, the change is applied from a one-shot global
     * layout listener after the first layout.
     */
    private void forbidAppBarScroll(final boolean forbid) {
        if (forbid == forbidAppBarScroll) return;

        if (forbid) {
            forbidAppBarScroll = true;
            if (ViewCompat.isLaidOut(appBar)) {
                setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16, so older devices
                        // use the deprecated name. Removing the listener keeps it from running on
                        // every later layout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            appBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // A callback whose canDrag returns false stops the user from dragging the
                        // app bar by touch.
                        setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            forbidAppBarScroll = false;
            if (ViewCompat.isLaidOut(appBar)) {
                // null clears the custom callback, so the behaviour's own drag rules apply again.
                setAppBarDragCallback(null);
            } else {
                appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            appBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        setAppBarDragCallback(null);
                    }
                });
            }
        }
    }
    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {
        // Requires the app bar to sit in a CoordinatorLayout with an AppBarLayout.Behavior;
        // otherwise a cast fails or behavior is null.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(dragCallback);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void releaseOnDestroy() {
        if (handler != null) {
            // Removes the pending navigation so a destroyed splash does not start MainActivity a
            // second later.
            handler.removeCallbacks(gotoRunable);
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void click(View view) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }


    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void isUpdateServiceRunning(boolean isRun) {

    }

    private Runnable gotoRunable = new Runnable() {
        @Override
        public void run() {
            // Both values of isFirstRun lead to MainActivity followed by finish, which takes the
            // splash off the back stack.
            if (isFirstRun) {
                IntentUtils.intentDIY(SplashActivity.this, MainActivity.class);
                finish();
            } else {
                IntentUtils.intentDIY(SplashActivity.this, MainActivity.class);
                finish();
            }
        }
    };

    @Override
    public void isFirstRun(boolean isFirst) {
        isFirstRun = isFirst;
        // The 1000 ms delay keeps the splash visible for one more second after the check returns.
        handler.postDelayed(gotoRunable, 1000);
    }

    @Override
    public void updateVersion(AppConfigEntity appConfigEntity) {

    }


    @Override
    public void getAdvert(String advertUrl) {
        // Each branch ends with the same initCacheFile then isFirstRun calls, whether the advert
        // loads, the device is offline or no address came back.
        if (!TextUtils.isEmpty(advertUrl)) {
            if (NetUtils.isConnected(this)) {
                GlideUtils.getNetBitmap(this,
                        advertUrl
                        , new GlideListener() {
                            @Override
                            public void getBitmap(Bitmap bitmap) {
                                // Navigation proceeds even if the download produced no bitmap;
                                // only the image is skipped.
                                if (bitmap != null) { //图片可能没有加载成功
                                    viewUtils.view(R.id.iv_splash_advert, ImageView.class).setImageBitmap(bitmap);
                                }
                                splashPresenter.initCacheFile();
                                splashPresenter.isFirstRun(SplashActivity.this);
                            }
                        });
            } else {
                splashPresenter.initCacheFile();
                splashPresenter.isFirstRun(this);
            }
        } else {
            splashPresenter.initCacheFile();
            splashPresenter.isFirstRun(this);
        }

    }


}
