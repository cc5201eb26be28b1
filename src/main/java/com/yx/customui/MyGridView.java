/*
 * Makes a GridView measure to the full height of all its rows instead of a single scrolling
 * viewport, so it can sit inside another scrolling parent.
 */
package com.yx.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写onMeasure方法使得GridView在ScollView完全展开
     * @param widthMeasureSpec 传递当前GridView宽度的参数
     * @param heightMeasureSpec 传递GridView高度的范围 : Integer.MAX_VALUE >> 2 表示大小至少为0，无上限
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 gives the largest size that the 30-bit size field of a MeasureSpec
        // can hold. With AT_MOST the grid can grow to its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
