/*
 * Tells callers whether a click comes within 3 seconds of the last accepted click, so a click
 * handler can drop repeats.
 */
package com.yx.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 防止重复点击事件
 */
public class SubmitButton extends Button {

    /** 上次点击时间 */
    private long lastClickTime;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // lastClickTime moves only on accepted clicks, so taps inside the window don't extend it.
        // A first call, when the field is 0, counts as accepted, and so does a clock that was set
        // back.
        if (0 < timeDiff && timeDiff < 3000) {
            // 当前为重复点击
            return true;
        } else {
            // 当前为非重复点击
            lastClickTime = time;
            return false;
        }
    }

}
