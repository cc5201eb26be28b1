/*
 * Click callback carrying a position, given as an int or an Object, and an int; four constants
 * name detail, delete, edit and share.
 */
package com.yx.interfaces;

public interface OnRecycleViewItemClickListener {
    public static final int DETAIL = 1;
    public static final int DEL = 2;
    public static final int EDT = 3;
    public static final int SHARE = 4;
    void OnItemClick(Object postion, int index);
    void OnItemClick(int postion, int index);
}
