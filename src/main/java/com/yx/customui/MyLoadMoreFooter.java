/*
 * Shows the load-more state as text: idle until onLoading, then back to idle, or to the no-more
 * text, when loading finishes.
 */
package com.yx.customui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The Home list's load-more footer: "loading" while a page loads, "no more" after the last one.
 */
public class MyLoadMoreFooter extends TextView implements RefreshFooter {
    /**
     * Kept so that onFinish can choose between the idle and no-more texts.
     */
    private boolean noMoreData;

    public MyLoadMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLoading() {
        setText("正在加载...");
    }

    @Override
    public void onFinish() {
        setText(noMoreData ? "没有更多了" : "上拉加载更多");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Applied at once, without waiting for the next load to finish.
        onFinish();
    }
}
