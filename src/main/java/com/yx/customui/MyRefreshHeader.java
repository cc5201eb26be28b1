/*
 * Only changes its text: the pulling callback chooses between the pull and release texts by its
 * flag, refreshing shows the refreshing text, and finishing returns to the pull text.
 */
package com.yx.customui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The Home list's refresh header: a line of text saying what the pull will do.
 */
public class MyRefreshHeader extends TextView implements RefreshHeader {

    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToRefresh) {
        setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        // Reset to the idle text so that the next pull starts from it.
        setText("下拉刷新");
    }
}
