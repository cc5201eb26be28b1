/*
 * Base activity that builds each screen from a layout id supplied by the subclass, wires up an
 * optional toolbar found by fixed ids, and forwards clicks, activity results and RxBus messages to
 * abstract hooks. onCreate fixes the call order: initParameters runs before the layout is
 * inflated, initViewsAndValues runs after the toolbar views are looked up, then the bus
 * subscription is made, then initToolbar runs and calls initTitle. Extras travel under the key
 * "intent" when starting a screen and under "attributes" when returning a result, and onCreate and
 * onActivityResult read those same keys back. onDestroy clears views, disposes the subscription,
 * then calls releaseOnDestroy.
 */
package com.yx.base.mvp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.BaseApplication;
import com.yx.kmapp.R;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/***
 * 基类activity，封装一些共用方法
 */

public abstract class BaseToolBarActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private TextView mToolbarTitle, mToolbarSubTitle, mToolbarLeftTitle;
    public ViewUtils viewUtils;
    /**
     * Filled in onCreate from the "intent" extra that intent() and intentForResult() write; it is
     * null when the screen was started without a value.
     */
    public IntentExtra intentExtra = null;
    /**
     * Reloaded from SPUtils in both onCreate and onResume, so a user change saved by another
     * screen is seen on return.
     */
    protected BusinessUserEntity userEntity;
    /**
     * Kept so onDestroy can dispose the bus subscription made in onCreate.
     */
    private Disposable rxSubscription;
    public abstract int bindLayoutId();
    public abstract void initViewsAndValues(Bundle savedInstanceState);
    public abstract void initParameters();
    public abstract void click(View v);
    /**
     * The extra may be null; for request codes of 1000 or more it wraps the raw result Intent
     * instead of a stored IntentExtra.
     */
    public abstract void intentCallback(int nativeRequestCode, int resultCode, IntentExtra extra);

    /**
     * Container view id that addFragment replaces.
     */
    protected abstract int getFragmentContentId();

    /**
     * Called for every RxBusModel posted to the bus from the end of onCreate until onDestroy
     * disposes the subscription.
     */
    protected abstract void getRxBusModel(RxBusModel rxBusModel);

    public abstract void  initTitle();

    public abstract void  releaseOnDestroy();

    public abstract void  doEmptyCheck(Object... strings);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 通过代码去掉标题栏,必须在实例化ActionBar之前申明
        userEntity= SPUtils.getUser(this);
        intentExtra = (IntentExtra) getIntent().getSerializableExtra("intent");
        // Runs before the layout is inflated, so views are not available yet.
        initParameters();
        viewUtils=new ViewUtils(BaseToolBarActivity.this,bindLayoutId(),this);
        setContentView(viewUtils.getRootView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Any of these may be null when the subclass layout lacks that id, which is why every
        // later use is null-checked or guarded.
        mToolbar = viewUtils.view(R.id.toolbar,Toolbar.class);
        mToolbarTitle = viewUtils.view(R.id.toolbar_title,TextView.class);
        mToolbarSubTitle = viewUtils.view(R.id.toolbar_subtitle,TextView.class);
        mToolbarLeftTitle = viewUtils.view(R.id.toolbar_left,TextView.class);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar); // 给Activity设置Toolbar为ActionBar

        }
        if (mToolbarTitle != null) { // 去除默认Title显示
            mToolbarTitle.setText(getTitle());
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

        // Runs after the default title is set and before initToolbar, so back-button setup and
        // initTitle run after the subclass views exist.
        initViewsAndValues(savedInstanceState);
        // 接收RxBus消息并交给子类处理
        rxSubscription = RxBus.getInstance().tObservable(RxBusModel.class).subscribe(new Consumer<RxBusModel>() {
            @Override
            public void accept(@NonNull RxBusModel rxBusBaseMessage) throws Exception {
                getRxBusModel(rxBusBaseMessage);
            }
        });
        initToolbar();

        /**
         * ------------------状态栏与虚拟按键
         */

        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
        // The first child of the content frame is the root view inflated from bindLayoutId.
        View parentView = contentFrameLayout.getChildAt(0);//这里填充fitsSystemWindow属性
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(true);
        }
        ImmersionBar.with(this).init();
        // This second call sets a white status bar with dark icons.
        ImmersionBar.with(this).statusBarColor(R.color.white_ff).statusBarDarkFont(true).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 设置工具栏左侧按钮为"返回"
     */
    private void showBack() {
        // The native navigation icon is removed and an image view is used instead; this activity
        // is its click listener, so onClick decides what a tap does.
        getToolbar().setNavigationIcon(null);
        viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(BaseToolBarActivity.this,R.drawable.btn_return));
        viewUtils.setVisiable(R.id.iv_toolbar_imageview_left);
        viewUtils.setOnClickListener(R.id.iv_toolbar_imageview_left);
    }

    /**
     * 隐藏工具栏左侧返回按钮
     */
    protected void hideBack() {
        // Only clears the image; the view's visibility and click listener are left as they were.
        getToolbar().setNavigationIcon(null);
        viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, null);
    }

    protected void setToolbarBackResource(@DrawableRes int resId) {
        getToolbar().setNavigationIcon(resId);
    }

    /**
     * 获取工具栏标题
     */

    public TextView getToolbarTitle(){
        return mToolbarTitle;
    }
    public TextView getSubTitle(){
        return mToolbarSubTitle;
    }

    public void setToolBarTitle(CharSequence subTitle) {
        if (null != mToolbarTitle)
            mToolbarTitle.setText(subTitle);
    }
    public void setToolBarLeftTitle(CharSequence subTitle) {
        if (null != mToolbarLeftTitle)
            mToolbarLeftTitle.setText(subTitle);
    }
    /**
     * 设置工具栏右侧标题
     */

    public void setToolBarRightTitle(CharSequence subTitle) {
        // Without a subtitle view the text goes to the Toolbar's own subtitle, and the toolbar is
        // set as the action bar again.
        if (null != mToolbarSubTitle)
            mToolbarSubTitle.setText(subTitle);
        else {
            getToolbar().setSubtitle(subTitle);
            setSupportActionBar(getToolbar());
        }
    }


    public String  getToolBarRightTitle() {
        if (null != mToolbarSubTitle)
           return mToolbarSubTitle.getText().toString();
        else {
            // Returns an empty string rather than null when no subtitle was set.
            return getToolbar().getSubtitle() == null ? "" : getToolbar().getSubtitle().toString();
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the screen through BaseApplication only while isShowBacking is
        // true; otherwise, and for every other view, the click goes to click(v).
        if (isShowBacking() && v.getId() == R.id.iv_toolbar_imageview_left) {
            BaseApplication.baseApplication.finish(this);
        } else {
            click(v);
        }
    }

    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    protected void onActivityResult(int nativeRequestCode, int resultCode, Intent data) {
        super.onActivityResult(nativeRequestCode, resultCode, data);
        // Codes of 1000 or more get the raw Intent wrapped as new IntentExtra(0, data); lower
        // codes expect an IntentExtra under "attributes", as result() stores it. For example, code
        // 5 with null data passes a null extra.
        if(nativeRequestCode>=1000)
        {
            intentCallback( nativeRequestCode, resultCode,new IntentExtra(0,data));
        }else {
            if(data!=null)
            {
                IntentExtra extra= (IntentExtra) data.getSerializableExtra("attributes");
                intentCallback( nativeRequestCode, resultCode,extra);
            }//如果带过来的是空值
            else {
                intentCallback( nativeRequestCode, resultCode,null);
            }

        }

    }

    /**
     * 是否显示返回
     */
    protected boolean isShowBacking() {
        // Subclasses return false to hide the back image and handle its clicks themselves.
        return true;
    }

    /**
     * Locks a field that already has text by making its background transparent and disabling it;
     * empty fields stay editable.
     */
    public void setEditStatus(@IdRes int id ) {
        if (!TextUtils.isEmpty(viewUtils.getViewText(id))) {//判断输入框是否为空
            viewUtils.view(id).setBackgroundResource(R.color.transparent);
            viewUtils.view(id).setEnabled(false);
        }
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
        // Subclass cleanup runs after the views are cleared and the bus subscription is gone.
        releaseOnDestroy();
        ImmersionBar.with(this).destroy();
    }

    public void  editEmpty(@IdRes int id)//判断输入框是否为空
    {
        // getViewEdt is called only when the field's text is empty.
        if (TextUtils.isEmpty(viewUtils.getViewText(id)))
            viewUtils.getViewEdt(id);
    }

    /**
     * 跳转activity
     */
    public void intent(Class desClass, IntentExtra value) {
        // The key "intent" matches the one onCreate reads on the started screen.
        if (value != null)
            startActivity(new Intent(this, desClass).putExtra("intent", value));
        else
            startActivity(new Intent(this, desClass));
    }
    public void result(int resultCode,IntentExtra value) {
        // The key "attributes" matches the one onActivityResult reads for codes below 1000.
        if (value != null)
            setResult(resultCode, new Intent().putExtra("attributes", value));
        else
            setResult(resultCode);
    }
    public void intentForResult(Class desClass, IntentExtra value,int nativeRequestCode) {
        if (value != null)
            startActivityForResult(new Intent(this, desClass).putExtra("intent", value),nativeRequestCode);
        else
            startActivityForResult(new Intent(this, desClass),nativeRequestCode);
    }


    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        if (getToolbar() != null) {
            if (isShowBacking())
                showBack();
            else
                hideBack();
        }

        // initTitle is called even when the layout has no toolbar.
        initTitle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    public void setToolBarRightIcon(Drawable drawable) {
        // The right-hand image view is made visible whenever an icon is set.
        viewUtils.setImageDrawable(R.id.iv_toolbar_sub,drawable);
        viewUtils.setVisiable(R.id.iv_toolbar_sub);
    }
    public void setToolBarRightIcon(int Ids)
    {
        viewUtils.setImageResource(R.id.iv_toolbar_sub,Ids);
        viewUtils.setVisiable(R.id.iv_toolbar_sub);
    }


    /**
     * Replaces the content of getFragmentContentId, tagging the fragment with its simple class
     * name; with isBack it is also pushed on the back stack under that name.
     */
    protected void addFragment(BaseFragment fragment, boolean isBack,Bundle bundle) {
        if (fragment != null) {
            if (isBack)
                getSupportFragmentManager().beginTransaction().replace(getFragmentContentId(), fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction().replace(getFragmentContentId(), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
            if(bundle!=null)fragment.setArguments(bundle);
        }
    }


    protected void removeFragment() {
        // With one or zero back-stack entries the activity finishes instead of popping, so the
        // first pushed fragment is never popped here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

    /**
     * 程序在前台还是在后台
     *
     * @return true if it is on the Front of the Screen
     * or false if it is on the Background.
     */
    public boolean isAppOnForeground() {

        // Scans the running processes for one named after this package with foreground importance;
        // a null process list counts as background.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is filtered, and returning true consumes the event, so the whole
        // gesture is kept from the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                //过滤
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    long lastClickTime;
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: the last accepted down was at 10000 ms; a down at 10300 gives 300 and is
        // dropped, then one at 10600 gives 600 and is accepted. The 0 < check lets equal or
        // earlier clock readings through, and the first touch passes because lastClickTime starts
        // at 0.
        if (0 < timeD && timeD < 500) {
            return true;
        }

        // Only accepted touches move the window, so dropped taps do not extend it.
        lastClickTime = time;
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        userEntity= SPUtils.getUser(this);
        // Paired with onPause so the analytics session covers only the time this screen is
        // resumed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
