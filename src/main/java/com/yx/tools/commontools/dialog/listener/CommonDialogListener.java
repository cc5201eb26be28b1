/*
 * Callback the selection adapter calls with the tapped model and its row index.
 */
package com.yx.tools.commontools.dialog.listener;

/**
 * A choice made in a dialog: the chosen item and its position.
 */
public interface CommonDialogListener {
    void onClick(Object item, int position);
}
