/*
 * Stand-in for the SmartRefreshLayout library (not served by any registry). A vertical layout around one content
 * view. Pulling the content down past the header's height starts a refresh; pulling it up at its end
 * past the footer's height loads more, unless there is no more data.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerHeight;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private int dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Refreshes as if the content had been pulled down, once the layout is idle.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        setHeight(header, triggerHeight);
        if (header != null) {
            header.onRefreshing();
        }
        refreshListener.onRefresh(this);
    }

    /**
     * This is reached only from a pull past the footer's height at the content's end;
     * SmartRefreshLayout itself, with its default auto load-more, also starts loading when the
     * content is simply scrolled to its end.
     */
    private void startLoadMore() {
        loading = true;
        setHeight(footer, triggerHeight);
        footer.onLoading();
        loadMoreListener.onLoadMore(this);
    }

    /**
     * The header snaps shut at once here, whereas SmartRefreshLayout animates it back when a
     * refresh finishes.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        setHeight(header, 0);
        if (header != null) {
            header.onFinish();
        }
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.onFinish();
        }
        setHeight(footer, noMoreData ? triggerHeight : 0);
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    /**
     * With no more data the footer stays below the content saying so, and load-more is off.
     */
    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        if (!loading) {
            setHeight(footer, noMoreData ? triggerHeight : 0);
        }
    }

    private void setHeight(Object part, int height) {
        if (part == null) {
            return;
        }
        View view = part instanceof RefreshHeader ? ((RefreshHeader) part).getView() : ((RefreshFooter) part).getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.max(height, 0);
        view.setLayoutParams(params);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null && header != null) {
                    dragging = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && loadMoreListener != null
                        && footer != null && !noMoreData) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        float pulled = Math.abs(event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    setHeight(header, (int) pulled);
                    header.onPulling(pulled >= triggerHeight);
                } else {
                    setHeight(footer, (int) pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerHeight;
                if (dragging > 0) {
                    if (far) {
                        startRefresh();
                    } else {
                        finishRefresh();
                    }
                } else if (far) {
                    startLoadMore();
                } else {
                    setHeight(footer, 0);
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }
}
