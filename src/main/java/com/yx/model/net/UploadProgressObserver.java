/*
 * Observes an upload request the same way ProgressObserver does. When built with cancelable false,
 * it shows a loading dialog through ProgressDialogHandler; it passes each item to the
 * ObserverOnNextListener with the request code and dismisses the dialog on error or completion.
 * The difference is the error value: failures reach the listener's onNext as a BaseUploadBean with
 * code -1, the same wrapper type that uploadPic returns.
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

public class UploadProgressObserver<T> implements Observer<T>, ProgressCancelListener {
    private ObserverOnNextListener listener;
    private ProgressDialogHandler progressDialogHandler;
    private Context context;
    private Disposable disposable;
    private int nativeRequestCode;
    public UploadProgressObserver(int nativeRequestCode, ObserverOnNextListener listener, Context context, boolean cancelable) {
        this.nativeRequestCode=nativeRequestCode;
        this.listener = listener;
        this.context = context;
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
            // Clearing the handler makes repeated dismiss calls and any later show call no-ops.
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
        // When offline, disposal and an immediate onError take the place of the dialog. The
        // DISMISS message sent from onError finds no dialog and does nothing.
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
        if(!NetUtils.isConnected(context)){
            errorMessage="网络不可用";
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage="请求超时,请稍后再试...";
        } else if (e instanceof HttpException) {
            errorMessage="请求超时,请稍后再试...";
        } else {
            errorMessage="请求失败,请稍后再试...";
        }
       // The error arrives as an ordinary value, so listeners must check for code -1 on the
       // BaseUploadBean to tell a failure from a real upload result.
       listener.onNext(nativeRequestCode,new BaseUploadBean(errorMessage,-1));
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
