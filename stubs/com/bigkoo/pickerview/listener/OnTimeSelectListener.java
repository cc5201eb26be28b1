/*
 * Stand-in for the Android-PickerView library (not served by any registry). Hears the date confirmed in a
 * TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
