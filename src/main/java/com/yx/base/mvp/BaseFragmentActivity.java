/*
 * Sets up every hosting screen in one fixed order in onCreate: portrait and no title, the incoming
 * extra, initParmers, the layout from bindLayoutId through ViewUtils, initViewsAndValues, then the
 * RxBus subscription. onDestroy undoes the last two before handing over to releaseOnDestory.
 */
package com.yx.base.mvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.yx.model.bean.IntentExtra;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the screens that host fragments. intentExtra is read before initParmers, which runs
 * before the layout exists; initViewsAndValues runs once it is set. Clicks go to onClickable.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    public ViewUtils viewUtils;
    public IntentExtra intentExtra = null;
    private Disposable rxDisposable;

    public abstract int bindLayoutId();

    public abstract void initParmers();

    public abstract void initViewsAndValues(Bundle savedInstanceState);

    public abstract void releaseOnDestory();

    public abstract void onClickable(View view);

    public abstract void doEmptyCheck(Object... needParams);

    protected abstract void getRxBusModel(RxBusModel rxBusModel);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A window feature has to be requested before setContentView below, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Null when the starter put no extra under "intent"; intent() here and in BaseFragment use
        // that key.
        intentExtra = (IntentExtra) getIntent().getSerializableExtra("intent");
        initParmers();
        viewUtils = new ViewUtils(this, bindLayoutId(), this);
        setContentView(viewUtils.getRootView());
        initViewsAndValues(savedInstanceState);
        // Subscribed last, so getRxBusModel never runs before the views are set up.
        rxDisposable = RxBus.getInstance().tObservable(RxBusModel.class).subscribe(new Consumer<RxBusModel>() {
            @Override
            public void accept(RxBusModel rxBusModel) throws Exception {
                getRxBusModel(rxBusModel);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click this activity receives as listener goes to the subclass's onClickable.
        onClickable(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus messages from reaching a destroyed screen.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
        if (viewUtils != null) {
            viewUtils.clearViews();
        }
        // Runs last, after the views are cleared.
        releaseOnDestory();
    }

    /**
     * With a null value the target starts with no extra.
     */
    public void intent(Class<?> desClass, IntentExtra value) {
        Intent intent = new Intent(this, desClass);
        startActivity(value == null ? intent : intent.putExtra("intent", value));
    }
}
