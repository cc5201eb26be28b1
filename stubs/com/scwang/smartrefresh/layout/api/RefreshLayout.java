/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry). What the refresh listeners may
 * ask of the layout that called them.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData(boolean noMoreData);
}
