/*
 * Handles a request the same way as ProgressObserver but with no loading dialog. Items go to the
 * ObserverOnNextListener with the request code, and onSubscribe disposes the subscription and
 * reports an error when offline. Errors reach the listener's onNext as a BaseBean with code -1
 * instead of 408. onComplete does nothing.
 */
package com.yx.model.net;

import android.content.Context;

import com.yx.tools.commontools.NetUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/***
 * rxJava观察者实现类*
 */

public class ThirdObserver<T> implements Observer<T>, ProgressCancelListener {
    private ObserverOnNextListener listener;
    private Context context;
    private Disposable disposable;
    private int nativeRequestCode;
    public ThirdObserver(int nativeRequestCode, ObserverOnNextListener listener, Context context) {
        this.nativeRequestCode=nativeRequestCode;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Within this class, this runs only from onSubscribe, after the disposable has been stored.
     */
    @Override
    public void onCancelProgress() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable=d;
        if (!NetUtils.isConnected(context)) {
            onCancelProgress();
            onError(new Throwable());
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(nativeRequestCode,t);
    }

    @Override
    public void onError(Throwable e) {
       String errorMessage;
        // The message is chosen by current connectivity first and by exception type second, so the
        // bare Throwable sent from onSubscribe yields the network-unavailable text.
        if(!NetUtils.isConnected(context)){
            errorMessage="网络不可用";
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage="请求超时,请稍后再试...";
        } else if (e instanceof HttpException) {
            errorMessage="请求超时,请稍后再试...";
        } else {
            errorMessage="请求失败,请稍后再试...";
        }
        listener.onNext(nativeRequestCode,new BaseBean(errorMessage,-1));
    }

    @Override
    public void onComplete() {}
}
