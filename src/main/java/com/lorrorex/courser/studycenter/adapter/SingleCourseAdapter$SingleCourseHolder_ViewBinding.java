/*
 * Binds the ten view fields of a SingleCourseAdapter.SingleCourseHolder to views found by id under
 * the row view, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws if the id is missing from the layout or the view has a different type. The swipe
 * layout, checkbox, checkbox container, download button, progress and size labels, content area
 * and delete button are all bound here. The adapter attaches its click handlers to these views.
 * unbind may run once; a second call finds target already null and throws IllegalStateException.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.yx.kmapp.R;

public class SingleCourseAdapter$SingleCourseHolder_ViewBinding implements Unbinder {
    private SingleCourseAdapter.SingleCourseHolder target;

    @UiThread
    public SingleCourseAdapter$SingleCourseHolder_ViewBinding(SingleCourseAdapter.SingleCourseHolder target, View source) {
        this.target = target;

        // Each string names the field in the exception message, so it must match the holder's
        // field name.
        target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mCheckboxContain = Utils.findRequiredViewAsType(source, R.id.checkboxContain, "field 'mCheckboxContain'", LinearLayout.class);
        target.mDownloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'mDownloadState'", DownloadProgressButton.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'mTotalSize'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleCourseAdapter.SingleCourseHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail the check above instead of clearing
        // the fields a second time.
        this.target = null;

        // Only the bound views are cleared; the holder's own task, url and video fields are not
        // touched here.
        target.mSwipeMenuLayout = null;
        target.mCourseName = null;
        target.mDuration = null;
        target.mCheckbox = null;
        target.mCheckboxContain = null;
        target.mDownloadState = null;
        target.mProgress = null;
        target.mTotalSize = null;
        target.mContent = null;
        target.mDelete = null;
    }
}
