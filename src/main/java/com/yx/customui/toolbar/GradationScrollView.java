/*
 * A ScrollView that forwards each scroll position change to one optional listener, after the base
 * class has handled it, passing itself with the new and old x and y offsets.
 */
package com.yx.customui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滑动状态 自定义的scrollView
 */
public class GradationScrollView extends ScrollView {

    /**
     * Null until setScrollViewListener is called; only one listener is kept, and a later call
     * replaces the earlier one.
     */
    private ScrollListener scrollListener = null;

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context) {
        super(context);
    }

    public interface ScrollListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
