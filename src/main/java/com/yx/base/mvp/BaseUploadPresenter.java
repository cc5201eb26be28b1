/*
 * Shared base for upload presenters: it holds a context and a callback object of type R, starts
 * requests through ApiMethods.ApiSubscribe, and gives subclasses one listener that hands each
 * result to requestCallback along with its request code.
 */
package com.yx.base.mvp;

import android.content.Context;

import com.yx.model.net.ApiMethods;
import com.yx.model.net.BaseUploadBean;
import com.yx.model.net.ObserverOnNextListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 用于上传
 */
public abstract class BaseUploadPresenter<R> {

    private Context context;

    private R intetface;

    public BaseUploadPresenter(Context context, R intetface) {

        this.context = context;
        this.intetface = intetface;

    }

    public R getIntetface() {
        return intetface;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 开始上传
     */
    protected void startRequest(Observable observable, Observer observer) {
        ApiMethods.ApiSubscribe(observable, observer);
    }

    /**
     * 请求回调
     */
    protected abstract void requestCallback(int nativeRequestCode, BaseUploadBean<Object> bean);

    /**
     * Passes the request code through unchanged, so one presenter can tell several uploads apart
     * in requestCallback.
     */
    protected ObserverOnNextListener<BaseUploadBean<Object>> listener = new ObserverOnNextListener<BaseUploadBean<Object>>() {

        @Override
        public void onNext(int nativeRequestCode, BaseUploadBean data) {
            requestCallback(nativeRequestCode, data);

        }
    };
}
