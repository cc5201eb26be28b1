/*
 * A countdown on a text view that works by posting itself to its own message queue. beginRun saves
 * the label and calls run, which shows the seconds left and reposts every second until the count
 * reaches zero, then restores the label. The running flag stops a second start from doubling the
 * countdown.
 */
package com.yx.customui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The SMS code button: beginRun counts down 60 seconds in its text and keeps it unclickable; at
 * the end the label and clickability come back. stopRun ends the count at once and leaves the
 * text to the caller.
 */
public class TimerTextView extends AppCompatTextView implements Runnable {
    private static final int SECONDS = 60;
    private CharSequence label;
    private int left;
    private boolean running;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void beginRun() {
        if (running) {
            return;
        }
        label = getText();
        left = SECONDS;
        running = true;
        setClickable(false);
        run();
    }

    public void stopRun() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run already queued when stopRun or detaching cleared the flag does nothing, so the
        // text is not overwritten afterwards.
        if (!running) {
            return;
        }
        if (left <= 0) {
            running = false;
            setText(label);
            setClickable(true);
            return;
        }
        setText(left + "s后重新获取");
        left--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRun();
        super.onDetachedFromWindow();
    }
}
