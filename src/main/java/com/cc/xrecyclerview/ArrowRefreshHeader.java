/*
 * Turns the pull distance that XRecyclerView feeds to onMove into the header's own layout height
 * and a state: normal below refreshHeight, release-to-refresh above it. releaseAction then either
 * holds the header open and reports a refresh, or collapses it. refreshComplete closes it again.
 */
package com.cc.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView: a spinner and a state text, as tall as the list is
 * pulled down. Pulled past its full height, a release starts the refresh.
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {
    private final int refreshHeight;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private int state = STATE_NORMAL;

    ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 60dp in pixels, e.g. 120 at density 2; the spinner is a square of half that.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        stateText = new TextView(context);
        addView(progressBar, new LayoutParams(refreshHeight / 2, refreshHeight / 2));
        addView(stateText);
        // Zero height keeps the header hidden until it is pulled; the visible-height methods read
        // these params, so they are set before setState runs.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Clamped so that pulling back up past the top leaves 0, never a negative height.
        params.height = Math.max(height, 0);
        setLayoutParams(params);
    }

    void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                stateText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                stateText.setText("正在刷新...");
                // Snaps the header to exactly its full height, whether it was pulled further or
                // opened by refresh() with no pull.
                setVisibleHeight(refreshHeight);
                break;
            case STATE_DONE:
                stateText.setText("刷新完成");
                break;
            default:
                stateText.setText("下拉刷新");
        }
    }

    @Override
    public void onMove(float offSet) {
        // While the header is closed, upward moves are ignored, so ordinary scrolling leaves it
        // alone.
        if (getVisibleHeight() > 0 || offSet > 0) {
            setVisibleHeight(getVisibleHeight() + (int) offSet);
            // Relies on the constants' order: only the pulling states follow the height, so a
            // refreshing header keeps its state. At density 2, a height of 100 plus an offset of
            // 30 gives 130, which is over 120, so the state becomes release-to-refresh.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean refreshing = false;
        if (state == STATE_REFRESHING) {
            return false;
        }
        if (getVisibleHeight() > refreshHeight && state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            refreshing = true;
        } else {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
        return refreshing;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
