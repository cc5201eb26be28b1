/*
 * Shows the splash screen, optionally with a remote advert image, then opens MainActivity after a
 * fixed delay. initParameters creates the presenter and the Handler, and initViewsAndValues logs
 * an analytics event, asks the presenter for the advert and locks the app bar against dragging.
 * The IsplashView callbacks carry the flow on: getAdvert(String) shows the image when it can, then
 * calls the presenter's initCacheFile and isFirstRun. isFirstRun(boolean) stores the flag and
 * posts jumpTask after delayMillis, and releaseOnDestroy cancels a pending jumpTask and releases
 * ImmersionBar.
 */
package com.yx.kmapp.splash.view;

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
import com.yx.kmapp.splash.IsplashView;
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


    SplashPresenter presenter;


    private Handler handler;
    /**
     * Delay in milliseconds between isFirstRun and starting MainActivity.
     */
    private final int delayMillis = 1000;
    private boolean directToMain;

    @Override
    public void initParameters() {
        presenter = new SplashPresenter(this, this);
        // The Handler is created here so it already exists when isFirstRun posts to it. It runs
        // tasks on the looper of the thread that creates it.
        handler = new Handler();
        //状态栏透明度
        ImmersionBar.with(this).init();
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {

        MobclickAgent.onEvent(this, "SplashScreen");

        presenter.getAdvert();
        appBarLayout = viewUtils.view(R.id.appbar, AppBarLayout.class);

        // dragDisabled starts false, so this call takes the disabling branch rather than being
        // ignored.
        setDragDisabled(true);

        StatusBarUtil.setStatusBarLightMode(SplashActivity.this, true);
    }

    private AppBarLayout appBarLayout;
    private boolean dragDisabled;

    /**
     * Sets or clears a DragCallback on the AppBarLayout's Behavior so touch drags on the app bar
     * can be blocked; dragDisabled makes a call with the current value a no-op. Before the first
     * layout the CoordinatorLayout may not have attached the default Behavior yet, so the change
     * waits for a one-shot global layout listener.
     */
    private void setDragDisabled(boolean disabled) {
        if (disabled != dragDisabled) {
            if (disabled) {
                // The flag is set at once even when the callback is deferred, so a repeat call
                // before layout adds no second listener. A later call with false would add one,
                // and since listeners run in the order they were added, the last requested state
                // wins.
                dragDisabled = true;
                if (ViewCompat.isLaidOut(appBarLayout)) {
                    applyDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return false;
                        }
                    });
                } else {
                    appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists from API 16, and older devices
                            // need the deprecated name. Removing itself keeps the listener from
                            // firing on every later layout pass.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            applyDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                @Override
                                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                    return false;
                                }
                            });
                        }
                    });
                }
            } else {
                dragDisabled = false;
                if (ViewCompat.isLaidOut(appBarLayout)) {
                    // A null DragCallback restores the Behavior's default drag handling.
                    applyDragCallback(null);
                } else {
                    appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            applyDragCallback(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Assumes appBarLayout is a direct child of a CoordinatorLayout with an AppBarLayout.Behavior;
     * any other parent or behavior throws ClassCastException, and a missing behavior throws
     * NullPointerException.
     */
    private void applyDragCallback(AppBarLayout.Behavior.DragCallback callback) {
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                .getBehavior()).setDragCallback(callback);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void releaseOnDestroy() {
        if (handler != null) {
            // Drops a launch still waiting in the queue, so MainActivity is not started after the
            // splash is destroyed, for example when the user leaves within the 1000 ms.
            handler.removeCallbacks(jumpTask);
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void click(View v) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void doEmptyCheck(Object... args) {

    }

    @Override
    public void isUpdateServiceRunning(boolean loadingStatus) {

    }

    @Override
    public void isFirstRun(boolean directToMain) {
        this.directToMain = directToMain;
        // postDelayed does not replace an earlier pending jumpTask, so each call queues its own
        // launch.
        handler.postDelayed(jumpTask, delayMillis);
    }

    private Runnable jumpTask = new Runnable() {
        @Override
        public void run() {
            if (directToMain) {
                IntentUtils.intentDIY(SplashActivity.this, MainActivity.class);
                // Finishing keeps the splash out of the back stack, so Back from MainActivity does
                // not return here.
                finish();
            } else {
                IntentUtils.intentDIY(SplashActivity.this, MainActivity.class);
                finish();
            }
        }
    };
    private boolean isFinish;

    @Override
    public void updateVersion(AppConfigEntity result) {
    }

    /**
     * Every path ends with initCacheFile and then isFirstRun. An empty URL or no network skips
     * the image but still moves on to launch.
     */
    @Override
    public void getAdvert(String advertUrl) {
        if (!TextUtils.isEmpty(advertUrl)) {
            if (NetUtils.isConnected(this)) {
                GlideUtils.getNetBitmap(this, advertUrl, new GlideListener() {
                    @Override
                    public void getBitmap(Bitmap bitmap) {
                        // A null bitmap leaves the advert view as laid out, but the launch still
                        // proceeds.
                        if (bitmap != null)
                            viewUtils.view(R.id.iv_splash_advert, ImageView.class).setImageBitmap(bitmap);
                        presenter.initCacheFile();
                        presenter.isFirstRun(SplashActivity.this);
                    }


                });
            } else {
                presenter.initCacheFile();
                presenter.isFirstRun(SplashActivity.this);
            }
        } else {
            presenter.initCacheFile();
            presenter.isFirstRun(SplashActivity.this);
        }
    }

}
