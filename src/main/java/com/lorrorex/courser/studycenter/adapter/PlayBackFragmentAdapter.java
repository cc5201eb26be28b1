/*
 * Shows playback lesson entries in a RecyclerView, all drawn from one row layout. Callers replace
 * the list with setItems or append to it with addItems, and both trigger a full redraw.
 * onCreateViewHolder saves the parent's context, and onBindViewHolder later uses it to format the
 * lesson time, so rows are only bound after a holder has been created. Tapping a row's playback
 * button passes that row's item to the listener registered through setItemClickListener. The
 * listener is looked up at tap time, so one set after binding still receives taps.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.listener.click.ClickListeners;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;
import com.lorrorex.courser.common.view.OnItemClickListener;
import com.lorrorex.courser.common.view.goodslist.NewCommonTeacherView;
import com.yx.kmapp.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PlayBackFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first addItems or setItems call; getItemCount reports 0 for null.
     */
    private List<PlayBackListBean.DataBean.ContentBean> items;
    /**
     * Set in onCreateViewHolder and passed to DateTimeUtils when a row is bound.
     */
    private Context context;
    private int mode;
    private OnItemClickListener<PlayBackListBean.DataBean.ContentBean> itemClickListener;

    /**
     * A null argument is ignored and causes no redraw; otherwise the held list is created if
     * needed and appendItems is added after the existing entries.
     */
    public void addItems(List<PlayBackListBean.DataBean.ContentBean> appendItems) {
        if (appendItems != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(appendItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps a copy of newItems, so a later clear() leaves the caller's list alone. A null or empty
     * argument clears the held items and redraws the empty list.
     */
    public synchronized void setItems(List<PlayBackListBean.DataBean.ContentBean> newItems) {
        // The old list is emptied even when newItems is then rejected, so a null or empty argument
        // leaves zero rows.
        if (items != null) {
            items.clear();
        }
        if (newItems == null || newItems.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void setItemClickListener(OnItemClickListener<PlayBackListBean.DataBean.ContentBean> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@Nonnull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns without touching the views, so a reused holder keeps whatever an
        // earlier binding drew.
        final PlayBackListBean.DataBean.ContentBean item = items.get(position);
        if (item == null) {
            return;
        }
        if (holder instanceof LearnReportHolder) {
            LearnReportHolder reportHolder = (LearnReportHolder) holder;

            ViewUtils.setText(reportHolder.tvCourseTitle, item.getLessonName());
            // Size and colour are set again on every bind because the same holder is reused for
            // other items.
            reportHolder.ltCourseDes.setTitleSize(AppRes.getDimension(R.dimen.x28));
            reportHolder.ltCourseDes.setTitleColor(AppRes.getColor(R.color.cl_888888));
            reportHolder.ltCourseDes.setTitle(item.getLessonSubject(), item.getShowName());
            ViewUtils.setText(reportHolder.tvTime, DateTimeUtils.formatStudyReportTime(context, item.getLessonStartTime(), item.getLessonEndTime()));
            // A new listener is created on each bind and captures this item, so a reused holder
            // reports the item it currently shows.
            reportHolder.tvLookPlayback.setOnClickListener(new ClickListeners.ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });

            // Names and icons go into two parallel lists, so index i in both refers to the same
            // teacher; for example, two teachers give two names and two icons in the same order. A
            // null or empty teacher list hides the view.
            List<LearnReportListBean.DataBean.ContentBean.TeacherInfosBean> teacherInfosBeanList = item.getTeacherInfos();
            if (teacherInfosBeanList != null && teacherInfosBeanList.size() > 0) {
                List<String> mNicknameList = new ArrayList<>();
                List<String> mAvatarUrlList = new ArrayList<>();

                for (int i = 0; i < teacherInfosBeanList.size(); i++) {
                    LearnReportListBean.DataBean.ContentBean.TeacherInfosBean teacherInfosBean = teacherInfosBeanList.get(i);
                    mNicknameList.add(teacherInfosBean.getTeacherName());
                    mAvatarUrlList.add(teacherInfosBean.getTeacherIcon());
                }

                ViewUtils.visibleView(reportHolder.commonTeacherView);
                reportHolder.commonTeacherView.setMultiTeacherNameAndPic(mNicknameList, mAvatarUrlList);
            } else {
                ViewUtils.goneView(reportHolder.commonTeacherView);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved on each creation; onBindViewHolder reads this field instead of taking the context
        // from the holder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_undoing_playback_item, parent, false);
        return new LearnReportHolder(view);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which uses the binding class
     * for this holder.
     */
    static class LearnReportHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_des)
        LorrorexTitle ltCourseDes;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.teacherView)
        NewCommonTeacherView commonTeacherView;
        @BindView(R.id.tv_look_playback)
        TextView tvLookPlayback;

        LearnReportHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
