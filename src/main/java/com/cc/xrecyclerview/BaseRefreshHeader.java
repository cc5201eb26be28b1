package com.cc.xrecyclerview;

/**
 * Contract for a pull-to-refresh header. The header moves through the STATE_ values as the finger
 * pulls, releases and the refresh ends.
 */
interface BaseRefreshHeader {
    /**
     * 正常状态
     */
    int STATE_NORMAL = 0;

    /**
     * 下拉可以刷新状态
     */
    int STATE_RELEASE_TO_REFRESH = 1;

    /**
     * 刷新状态
     */
    int STATE_REFRESHING = 2;

    /**
     * 刷新完成状态
     */
    int STATE_DONE = 3;

    /**
     * 当手指移动时候的方法
     *
     * @param offSet 偏移量
     */
    void onMove(float offSet);

    /**
     * 释放手指时候的方法
     *
     * @return true 到达了刷新的距离 false 没有达到刷新的距离
     */
    boolean releaseAction();

    /**
     * 刷新完成
     */
    void refreshComplete();
}
