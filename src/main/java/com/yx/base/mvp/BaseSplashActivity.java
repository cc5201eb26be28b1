/*
 * Base for the launch screen, repeating BaseActivity's setup order and helpers with one addition:
 * when the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the screen finishes at once.
 * Otherwise onCreate reads the saved user and the "intent" extra, runs initParameters, builds the
 * layout from bindLayoutId, calls initViewsAndValues and subscribes to the bus for getRxBusModel.
 * Results come back under "attributes" to intentCallback, presses closer together than 500 ms are
 * dropped, and onDestroy clears the views and the subscription before releaseOnDestroy.
 */
package com.yx.base.mvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public abstract class BaseSplashActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean isActive = true;

    public ViewUtils viewUtils;
    protected BusinessUserEntity userEntity;
    public IntentExtra intentExtra = null;
    private Disposable rxSubscription;

    protected abstract void getRxBusModel(RxBusModel rxBusBaseMessage);

    public abstract void releaseOnDestroy();

    /**
     * The container for fragments; a splash has none.
     */
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips all setup, so viewUtils and rxSubscription stay null. onDestroy
        // checks both but still calls releaseOnDestroy, which must cope with nothing having been
        // initialized.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Requested before setContentView, as window features require.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        userEntity = SPUtils.getUser(this);
        intentExtra = (IntentExtra) getIntent().getSerializableExtra("intent");
        // userEntity and intentExtra are already set when initParameters runs.
        initParameters();
        viewUtils = new ViewUtils(this, bindLayoutId(), this);
        setContentView(viewUtils.getRootView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViewsAndValues(savedInstanceState);

        // Subscribed after initViewsAndValues, so messages from this subscription reach
        // getRxBusModel only once the views are bound.
        rxSubscription = RxBus.getInstance().tObservable(RxBusModel.class).subscribe(new Consumer<RxBusModel>() {
            @Override
            public void accept(RxBusModel rxBusBaseMessage) throws Exception {
                getRxBusModel(rxBusBaseMessage);
            }
        });
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // First child of the content frame that setContentView just filled; its fitsSystemWindows
        // is turned off.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(false);
        }
    }

    /*
     * 初始化成员变量
     */
    public abstract void initParameters();

    /*
     * 获取布局文件
     */
    public abstract int bindLayoutId();

    /*
     * 赋值与绑定
     */
    public abstract void initViewsAndValues(Bundle savedInstanceState);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    public abstract void click(View v);

    public abstract void intentCallback(int requestCode, int resultCode, IntentExtra value);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Reads the key that result() writes; a result with no data gives the subclass null.
            intentCallback(requestCode, resultCode, (IntentExtra) data.getSerializableExtra("attributes"));
        } else {
            intentCallback(requestCode, resultCode, null);
        }
    }

    /**
     * 是否显示头部返回键，不显示返回false即可
     */
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewUtils != null) {
            viewUtils.clearViews();
        }
        // A destroyed screen no longer handles bus messages.
        if (rxSubscription != null) {
            rxSubscription.dispose();
        }
        // Runs last, after the bus subscription has been disposed.
        releaseOnDestroy();
    }

    public void intent(Class<?> desClass, IntentExtra value) {
        if (value != null) {
            startActivity(new Intent(this, desClass).putExtra("intent", value));
        } else {
            startActivity(new Intent(this, desClass));
        }
    }

    public void result(int code, IntentExtra value) {
        if (value != null) {
            setResult(code, new Intent().putExtra("attributes", value));
        } else {
            setResult(code);
        }
    }

    /**
     * Unchecked cast; a wrong target type fails where the result is assigned.
     */
    public <T extends View> T view(int viewId) {
        return (T) super.findViewById(viewId);
    }

    public void intentForResult(Class<?> desClass, IntentExtra value, int requestCode) {
        if (value != null) {
            startActivityForResult(new Intent(this, desClass).putExtra("intent", value), requestCode);
        } else {
            startActivityForResult(new Intent(this, desClass), requestCode);
        }
    }

    //检测空数据
    public abstract void doEmptyCheck(Object... value);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN reaches isFastDoubleClick; a dropped press is consumed here and never
        // dispatched to the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 快速点击动作不响应，限制时间设置在500ms
     * 避免快速点击导致调用多个方法
     */
    public boolean isFastDoubleClick() {
        // Example: presses at 1000, 1200 and 1700 ms. The second gives 200 and is dropped without
        // moving lastClickTime, and the third gives 700 and is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onResume() {
        // Paired with the call in onPause.
        super.onResume();
        // 标准统计接口，仅供统计日活数据用
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 标准统计接口，仅供统计日活数据用
        MobclickAgent.onPause(this);
    }

}
