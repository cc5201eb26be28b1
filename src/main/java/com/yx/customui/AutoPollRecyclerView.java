/*
 * Scrolls a RecyclerView on its own by re-posting a small scroll step to the view's message queue
 * every 16 ms until stopped. start and stop flip the running flag and add or remove the one shared
 * PollTask. A touch down pauses the loop and the end of the gesture resumes it, so the user can
 * still drag the list by hand.
 */
package com.yx.customui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private static final long POLL_DELAY_MS = 16L; /*60hz*/
    private boolean autoRestart = true; /*默认随着content滑动而自动重启*/
    private boolean running; /* 自动滑动是否开启*/
    PollTask pollTask = new PollTask(this);

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calling stop first removes any pending post of pollTask, so repeated calls leave one chain
     * of posts and the speed stays at one step per tick.
     */
    public void start() {
        if(running) stop();
        autoRestart = true;
        running = true;
        postDelayed(pollTask, POLL_DELAY_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: /* down时停滞滑动*/
                if(running){
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                if(autoRestart){
                    start();
                }
                break;

        }
        return super.onTouchEvent(ev);
    }


    static class PollTask implements Runnable{
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<AutoPollRecyclerView>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            // Each tick moves 2 px on both axes, about 125 px per second at 16 ms. The chain ends
            // once the view has been collected or running is false.
            if (recyclerView != null && recyclerView.running && recyclerView.autoRestart) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.pollTask, POLL_DELAY_MS);
            }
        }
    };
}
