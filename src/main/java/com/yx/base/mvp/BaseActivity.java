/*
 * Base screen that fixes the setup order for subclasses and wires shared behaviour around it.
 * onCreate reads the saved user and the incoming extra, calls initParameters, builds the views
 * from bindLayoutId through ViewUtils, then calls initViewsAndValues and subscribes to the bus,
 * forwarding each message to getRxBusModel. The navigation helpers pass an IntentExtra under the
 * key "intent", which onCreate reads back, and results travel under "attributes", which
 * onActivityResult hands to intentCallback. Touch dispatch drops a second press that comes within
 * 500 ms. onDestroy tears down the views and the subscription before releaseOnDestroy, and resume
 * and pause report to analytics.
 */
package com.yx.base.mvp;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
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

import java.util.List;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean isActive = true;

    public ViewUtils viewUtils;
    protected BusinessUserEntity userEntity;
    public IntentExtra intentExtra = null;
    /**
     * Created at the end of onCreate and disposed in onDestroy.
     */
    private Disposable rxSubscription;


    protected abstract void getRxBusModel(RxBusModel rxBusBaseMessage);

    public abstract void releaseOnDestroy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        userEntity = SPUtils.getUser(this);
        intentExtra = (IntentExtra) getIntent().getSerializableExtra("intent");
        // userEntity and intentExtra are already filled when this runs, and the layout is not
        // built yet.
        initParameters();
        viewUtils = new ViewUtils(this, bindLayoutId(), this);
        setContentView(viewUtils.getRootView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The views exist by now, so subclasses can bind them here; the bus subscription starts
        // only afterwards, so getRxBusModel gets no message from it before this returns.
        initViewsAndValues(savedInstanceState);

        rxSubscription = RxBus.getInstance().tObservable(RxBusModel.class).subscribe(new Consumer<RxBusModel>() {
            @Override
            public void accept(RxBusModel rxBusBaseMessage) throws Exception {
                getRxBusModel(rxBusBaseMessage);
            }
        });
        // Takes the first child of the content frame that setContentView just filled, and turns
        // off its fitsSystemWindows.
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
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
            // This key matches the one result() writes; a result that comes back without data
            // reaches the subclass as null.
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
        // Called last, after the subscription has been disposed, so no bus message is handled
        // during release.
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
     * Unchecked cast: a view of another type fails with ClassCastException where the caller
     * assigns it, and an id that is not found gives null.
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

    /**
     * Only a process whose name equals the package name is checked, and the app counts as in the
     * foreground only if that process has foreground importance; a null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Because of &&, only ACTION_DOWN events reach isFastDoubleClick and move its timestamp;
        // returning true consumes the dropped press, so no view receives that down event.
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
        // Example: a press at 1000 ms is taken and stored, one at 1300 ms gives 300 and is dropped
        // without moving the stored time, and one at 1600 ms gives 600, is taken and becomes the
        // new reference. A difference of zero or less is taken.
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
