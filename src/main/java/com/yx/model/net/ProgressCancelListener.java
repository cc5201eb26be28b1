/*
 * Callback a progress dialog uses to cancel its request.
 */
package com.yx.model.net;

/**
 * desc   : 取消回调接口
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
