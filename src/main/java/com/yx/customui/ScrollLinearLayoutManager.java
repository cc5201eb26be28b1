/*
 * Smooth-scrolls a linear list at a per-pixel speed that grows with how far the target is from the
 * first visible item. When items share one height, long and short jumps take roughly the same
 * time. It builds a LinearSmoothScroller that takes its per-pixel time from that distance and its
 * direction from this layout manager, then starts it toward the target.
 */
package com.yx.customui;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Base pace: 25 ms to cover one inch of screen when the target is one item away.
     */
    private static final float MILLISECONDS_PER_INCH = 25f;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // 返回：滑过1px时经历的时间(ms)。
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        float ret;
                        if(getChildAt(0) != null){
                            int firstVisible = getPosition(getChildAt(0));
                            int distance = Math.abs(position - firstVisible);
                            // A distance of 0 is raised to 1 so the division below stays finite.
                            if (distance == 0) {
                                distance = 1;
                            }
                            // Example: at 480 dpi and 10 items away, 25 / 10 / 480 ≈ 0.0052 ms per
                            // pixel, ten times faster than a target one item away.
                            ret =  MILLISECONDS_PER_INCH / distance /
                                    (float) displayMetrics.densityDpi;

                        }else{
                            // With no child laid out there is no first visible position, so the
                            // base pace is used.
                            ret = MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
                        }

                        return ret;
                    }

                    @Nullable
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroller needs a direction vector to move before the target view is
                        // laid out, and it takes that vector from the layout manager.
                        return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
