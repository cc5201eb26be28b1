/*
 * Gives the list's last row one of three looks: hidden when complete, spinner and loading text
 * while loading, and the no-more text alone otherwise.
 */
package com.cc.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of XRecyclerView: a spinner with the loading text while a page loads, the
 * no-more text after the last page, and nothing in between.
 */
class LoadingMoreFooter extends LinearLayout {
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final ProgressBar progressBar;
    private final TextView text;
    private String loadingText = "正在加载...";
    private String noMoreText = "没有更多了";

    LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 40dp in pixels is the fixed row height; the spinner is a square of half that.
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        text = new TextView(context);
        addView(progressBar, new LayoutParams(height / 2, height / 2));
        addView(text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setState(STATE_COMPLETE);
    }

    /**
     * Only stores the texts; the shown text changes at the next setState.
     */
    void setTexts(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
    }

    void setState(int state) {
        // Complete hides the whole footer view, while its row stays counted in XRecyclerView's
        // adapter.
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        text.setText(state == STATE_LOADING ? loadingText : noMoreText);
    }
}
