/*
 * Takes any raw Observable and Observer. subscribeOn moves the request's work to the io pool,
 * observeOn moves every callback to the main thread, and subscribe starts the request at once.
 */
package com.yx.model.net;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and delivers its result on the main thread, where the
 * observers update views.
 */
public class ApiMethods {

    public static void ApiSubscribe(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
