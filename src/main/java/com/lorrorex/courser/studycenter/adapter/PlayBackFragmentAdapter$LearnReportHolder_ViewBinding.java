/*
 * Binds the five view fields of a PlayBackFragmentAdapter.LearnReportHolder to views found by id
 * under a source view, and clears them on unbind. The constructor looks each view up with
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has a different
 * type. unbind works once per binding; a second call finds target null and throws.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.common.view.goodslist.NewCommonTeacherView;
import com.yx.kmapp.R;

public class PlayBackFragmentAdapter$LearnReportHolder_ViewBinding implements Unbinder {
    private PlayBackFragmentAdapter.LearnReportHolder target;

    @UiThread
    public PlayBackFragmentAdapter$LearnReportHolder_ViewBinding(PlayBackFragmentAdapter.LearnReportHolder target, View source) {
        this.target = target;

        // The string names the field in the exception message if this lookup fails; the holder's
        // field names must match these strings.
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.ltCourseDes = Utils.findRequiredViewAsType(source, R.id.tv_course_des, "field 'ltCourseDes'", LorrorexTitle.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.commonTeacherView = Utils.findRequiredViewAsType(source, R.id.teacherView, "field 'commonTeacherView'", NewCommonTeacherView.class);
        target.tvLookPlayback = Utils.findRequiredViewAsType(source, R.id.tv_look_playback, "field 'tvLookPlayback'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayBackFragmentAdapter.LearnReportHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call fail the null check above
        // instead of clearing again.
        this.target = null;

        target.tvCourseTitle = null;
        target.ltCourseDes = null;
        target.tvTime = null;
        target.commonTeacherView = null;
        target.tvLookPlayback = null;
    }
}
