/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry). The view shown above the content
 * while it is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /**
     * releaseToRefresh: pulled far enough that letting go starts the refresh.
     */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    void onFinish();
}
