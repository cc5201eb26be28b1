/*
 * Observes one request and forwards every emitted item to an ObserverOnNextListener, tagged with
 * the request code. onSubscribe checks connectivity first: offline, it disposes the subscription
 * and reports an error at once; online, it posts SHOW to the dialog handler. onError and
 * onComplete both post DISMISS. Failures reach the listener through the same onNext call, as a
 * BaseBean carrying a message and code 408.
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

public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {
    private ObserverOnNextListener listener;
    private ProgressDialogHandler progressDialogHandler;
    private Context context;
    private Disposable disposable;
    private int nativeRequestCode;
    public ProgressObserver(int nativeRequestCode, ObserverOnNextListener listener, Context context,boolean cancelable) {
        this.nativeRequestCode=nativeRequestCode;
        this.listener = listener;
        this.context = context;
        // The handler, and so the dialog, exists only when cancelable is false. Because false is
        // also passed on, that dialog cannot be cancelled by the user.
        if(!cancelable){
            progressDialogHandler = new ProgressDialogHandler(context, this,cancelable);
        }
    }

    private void showProgressDialog() {
        if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler turns whichever of onError and onComplete runs second, and any
            // later show, into a no-op.
            progressDialogHandler = null;
        }
    }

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
        }else{
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(nativeRequestCode,t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
       String errorMessage;
        // Connectivity is checked again here, so an offline device gets the network-unavailable
        // text whatever the exception. Timeouts, refused connections and HTTP status errors all
        // share one timeout message.
        if(!NetUtils.isConnected(context)){
            errorMessage="网络不可用";
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage="请求超时,请稍后再试...";
        } else if (e instanceof HttpException) {
            errorMessage="请求超时,请稍后再试...";
        } else {
            errorMessage="请求失败,请稍后再试...";
        }
       listener.onNext(nativeRequestCode,new BaseBean(errorMessage,408));
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
