/*
 * Builds and at once shows a date-only picker from the pickerview library, placed inside a given
 * container. The latest picker is kept in a static field so that cancelPicker can dismiss it. Each
 * call replaces that field, so only the most recent picker stays reachable. The chosen date
 * reaches the caller through its OnTimeSelectListener.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yx.kmapp.R;

import java.util.Calendar;

public class TimeWheelUtils {
    /**
     * Holds only the most recently built picker and is null until the first call.
     */
    public static TimePickerView pvTime;

    public static TimePickerView timePickerView(Context context, ViewGroup container, OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January. The time of day keeps the current
        // time from getInstance.
        startDate.set(2019, 0,23);
        // The range ends on December 31 (month 11), twenty years after the current year.
        endDate.set(endDate.get(Calendar.YEAR)+20, 11, 31);

        // The current moment is preselected and choices are clamped to startDate through endDate.
        // setDecorView places the picker inside container rather than the activity's root view.
        pvTime = new TimePickerBuilder(context, listener)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setTitleText("日期")
                .setTitleColor(context.getResources().getColor(R.color.black_232325))
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSubmitText("完成")
                .setCancelColor(context.getResources().getColor(R.color.red_ffff2929))
                .setSubmitColor(context.getResources().getColor(R.color.red_ffff2929))
                .setRangDate(startDate,endDate)
                .setDecorView(container)
                .build();
        pvTime.show();
        return pvTime;
    }

    public static void cancelPicker(){
        // The null check covers a cancel that comes before any picker was built.
        if(pvTime != null){
            pvTime.dismiss();
        }
    }

}
