/*
 * Stand-in for the Android-PickerView library (not served by any registry). A date picker shown at the bottom of
 * its container: a bar with cancel, the title and the submit button over a date spinner. Submit
 * reports the chosen day and closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    private final ViewGroup container;
    private final LinearLayout root;
    private final DatePicker datePicker;

    public TimePickerView(final TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        container = builder.decorView != null ? builder.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", builder.cancelColor, builder.subCalSize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView title = button(context, builder.titleText, builder.titleColor, builder.titleSize, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, builder.submitText, builder.submitColor, builder.subCalSize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        }));
        root.addView(bar);
        datePicker = new DatePicker(context);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        root.addView(datePicker);
    }

    private static TextView button(Context context, String text, int color, int size, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    private void submit(View view) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        builder.listener.onTimeSelect(chosen.getTime(), view);
        dismiss();
    }

    /**
     * The picker appears at once, without the slide-up animation that the library's TimePickerView
     * plays when it is shown.
     */
    public void show() {
        if (!isShowing()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            container.addView(root, params);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            container.removeView(root);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }
}
