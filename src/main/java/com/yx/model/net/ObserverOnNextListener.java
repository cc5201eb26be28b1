package com.yx.model.net;

/**
 * 请求成功回调
 */

public interface ObserverOnNextListener<T> {
    /**
     * 必须回掉的方法
     * @param requestCode
     * @param datas
     */
    void onNext(int requestCode,T datas);

}
