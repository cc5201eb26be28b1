/*
 * Presenter base for responses without the BaseBean wrapper: the listener forwards each raw Object
 * and its request code to requestCallback. It stores the constructor's context and view interface
 * and offers a params map and Gson to subclasses. startRequest hands the observable and observer
 * to ApiMethods.ApiSubscribe. Unlike BasePresenter, it declares no doRequest.
 */
package com.yx.base.mvp;

import android.content.Context;

import com.google.gson.Gson;
import com.yx.model.net.ApiMethods;
import com.yx.model.net.ObserverOnNextListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseThirdPresenter<R> {
    private R intetface;
    protected Map<String, Object> params = new HashMap<>();
    protected Gson gson = new Gson();

    protected abstract void requestCallback(int nativeRequestCode, Object value);

    public BaseThirdPresenter(Context conetxt, R inter) {
        this.context = conetxt;
        this.intetface = inter;
    }

    public R getIntetface() {
        return intetface;
    }

    public Context getContext() {
        return context;
    }

    private Context context;

    protected ObserverOnNextListener<Object> listener = new ObserverOnNextListener<Object>() {

        @Override
        public void onNext(int nativeRequestCode, Object value) {
            requestCallback(nativeRequestCode, value);
        }
    };

    // Observable为请求的接口对象
    // Observer 为自定义的观察者
    protected void startRequest(Observable resource, Observer observer) {
        ApiMethods.ApiSubscribe(resource, observer);
    }
}
