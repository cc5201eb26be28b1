/*
 * Turns AppBarLayout offset callbacks into one of three states and calls the abstract
 * onStateChanged only when the state differs from the last one seen. Subclasses therefore react
 * once per transition, not on every scrolled pixel: offset 0 is EXPANDED, an offset at least the
 * total scroll range is COLLAPSED, and anything between is IDLE.
 */
package com.yx.customui.toolbar;

import android.support.design.widget.AppBarLayout;

/**
 * 对于添加到CoordinatorLayout中的AppBarLayout来说，
 * 如果我们需要获取其状态的话，那么，可以继承该类，然后重写onStateChanged方法，
 * 该方法主要提供了三个状态，EXPANDED，COLLAPSED和IDLE,分别对应着展开，折叠，中间态。
 * 这样我们在onStateChanged中可以响应不同的状态，以便去做不同的事情，比如说在折叠的时候隐藏logo，当展开的时候显示logo
 */

public abstract class AppBarStateChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State{
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset between the two ends reports nothing, while a first offset
     * of 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0){
            if(currentState != State.EXPANDED){
                onStateChanged(appBarLayout,State.EXPANDED);
            }
            currentState = State.EXPANDED;
        }else if(Math.abs(verticalOffset)>=appBarLayout.getTotalScrollRange()){
            if(currentState != State.COLLAPSED){
                onStateChanged(appBarLayout,State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        }else{
            if(currentState != State.IDLE){
                onStateChanged(appBarLayout,State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout,State state);
}
