/*
 * Declares two callbacks: move an item between two positions, and dismiss the item at one
 * position.
 */
package com.cc.xrecyclerview;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
