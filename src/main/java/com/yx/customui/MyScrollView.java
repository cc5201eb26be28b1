/*
 * Adds nothing to NestedScrollView but a constructor for inflation from a layout, so it behaves
 * exactly like its parent class.
 */
package com.yx.customui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The course detail's scroll view; the screen follows its scrolling to fade the title bar.
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
