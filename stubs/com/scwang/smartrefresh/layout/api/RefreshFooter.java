/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry). The view shown below the content
 * while more is loaded, and after the last page.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void onLoading();

    void onFinish();

    void setNoMoreData(boolean noMoreData);
}
