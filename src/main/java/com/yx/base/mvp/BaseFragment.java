/*
 * Builds the fragment's view through ViewUtils from bindLayoutId(), passing the fragment itself,
 * after loading the activity and the saved user into fields for initParameters to use. Each
 * created view gets its own RxBus subscription, which is disposed when the view is destroyed.
 * releaseOnDestroy runs only when the fragment itself is destroyed. intent and intentForResult put
 * the extra under "intent", the key BaseFragmentActivity reads.
 */
package com.yx.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Fragment base, with the same hooks and order as BaseActivity: initParameters before the layout
 * exists, initViewsAndValues once it is built. Messages on the RxBus reach getRxBusModel while the
 * fragment lives.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public ViewUtils viewUtils;
    protected BusinessUserEntity userEntity;
    protected Activity mActivity;
    private Disposable rxDisposable;

    protected abstract void getRxBusModel(RxBusModel rxBusModel);

    public abstract int bindLayoutId();

    public abstract void initParameters();

    public abstract void initViewsAndValues(Bundle savedInstanceState);

    public abstract void releaseOnDestroy();

    public abstract void intentCallback(int requestCode, int resultCode, IntentExtra value);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initParameters so that subclasses can use mActivity and userEntity there.
        mActivity = getActivity();
        userEntity = SPUtils.getUser(mActivity);
        initParameters();
        // BaseFragment has no onClick of its own, so every concrete subclass must implement it for
        // the listener passed here.
        viewUtils = new ViewUtils(mActivity, bindLayoutId(), this);
        return viewUtils.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndValues(savedInstanceState);
        // Subscribed after initViewsAndValues, so no bus message reaches getRxBusModel before the
        // views are set up; a view recreated from the back stack subscribes again.
        rxDisposable = RxBus.getInstance().tObservable(RxBusModel.class).subscribe(new Consumer<RxBusModel>() {
            @Override
            public void accept(RxBusModel rxBusModel) throws Exception {
                getRxBusModel(rxBusModel);
            }
        });
    }

    /**
     * Results carry their payload under "attributes", as BaseActivity.result writes it; a result
     * without data reaches intentCallback as null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "attributes" extra also gives null, because casting null succeeds.
        intentCallback(requestCode, resultCode, data == null ? null : (IntentExtra) data.getSerializableExtra("attributes"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed with the view rather than the fragment, to pair with the subscription made in
        // onViewCreated.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
        if (viewUtils != null) {
            viewUtils.clearViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup; the views are cleared earlier, in onDestroyView.
        releaseOnDestroy();
    }

    /**
     * With a null value the target starts with no extra.
     */
    public void intent(Class<?> desClass, IntentExtra value) {
        Intent intent = new Intent(getActivity(), desClass);
        startActivity(value == null ? intent : intent.putExtra("intent", value));
    }

    public void intentForResult(Class<?> desClass, IntentExtra value, int requestCode) {
        Intent intent = new Intent(getActivity(), desClass);
        // The request code comes back to onActivityResult here, which unpacks the result for
        // intentCallback.
        startActivityForResult(value == null ? intent : intent.putExtra("intent", value), requestCode);
    }
}
