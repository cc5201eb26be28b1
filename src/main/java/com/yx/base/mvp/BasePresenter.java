/*
 * Base for presenters that send network requests and hand the wrapped responses back. It keeps the
 * context and the view interface from the constructor, plus a params map and Gson for subclasses
 * that build requests. startRequest passes an observable and an observer to
 * ApiMethods.ApiSubscribe, and the shared listener forwards each onNext, with its request code, to
 * the subclass's requestCallback.
 */
package com.yx.base.mvp;

import android.content.Context;

import com.google.gson.Gson;
import com.yx.model.net.ApiMethods;
import com.yx.model.net.BaseBean;
import com.yx.model.net.ObserverOnNextListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<R> {
    private R intetface;
    protected Map<String, Object> params = new HashMap<>();
    protected Gson gson = new Gson();

    protected abstract void doRequest(int requestCode, Map<String, Object> params);

    protected abstract void requestCallback(int nativeRequestCode, BaseBean<Object> value);

    public BasePresenter(Context conetxt, R inter) {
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

    protected ObserverOnNextListener<BaseBean<Object>> listener = new ObserverOnNextListener<BaseBean<Object>>() {

        @Override
        public void onNext(int nativeRequestCode, BaseBean<Object> value) {
            requestCallback(nativeRequestCode, value);
        }
    };

    // Observable为请求的接口对象
    // Observer 为自定义的观察者
    protected void startRequest(Observable resource, Observer observer) {
        ApiMethods.ApiSubscribe(resource, observer);
    }
}
