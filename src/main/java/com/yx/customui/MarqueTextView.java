/*
 * Makes a plain TextView report itself as focused at all times, so marquee scrolling runs even
 * while another view holds focus.
 */
package com.yx.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * Every caller of isFocused sees true, not only the marquee code.
     */
    @Override
    public boolean isFocused() {
        /*重写获得焦点方法，实现自动跑马灯*/
        return true;
    }

}
