/*
 * Connects the views of one notes row to the fields of a SingleCourseNotesHolder and later
 * releases them. The constructor looks up every required view and stores it in the holder, and
 * unbind clears those fields again, so the holder is usable only between the two calls.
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

public class SingleCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding implements Unbinder {
    private SingleCourseNotesAdapter.SingleCourseNotesHolder target;

    @UiThread
    public SingleCourseNotesAdapter$SingleCourseNotesHolder_ViewBinding(SingleCourseNotesAdapter.SingleCourseNotesHolder target, View source) {
        this.target = target;

        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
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
        // The target is read and cleared before the fields are nulled, so a second call finds null
        // and throws instead of clearing twice. Subclasses overriding this must call it, as
        // @CallSuper requires.
        SingleCourseNotesAdapter.SingleCourseNotesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCourseName = null;
        target.mSwipeMenuLayout = null;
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
