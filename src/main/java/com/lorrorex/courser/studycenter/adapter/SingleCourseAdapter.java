/*
 * Lists locally stored course videos with their download state in a RecyclerView and handles
 * pause/resume, selection and deletion for each row. onBindViewHolder passes each row to
 * bindCourseItem, which looks up the download record for the video's url. When a record exists, it
 * creates a task, attaches a per-row DownloadCallback and stores the url, task and video on the
 * holder, so later callbacks and updateProgressView can tell which row they belong to. Taps on the
 * content area, checkbox area and delete button go to ItemActionListener.onItemAction. The
 * download button only reports to onDownloadClick; refreshTaskState is the public method that acts
 * on a task and redraws its row.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.util.FileFormatterUtil;
import com.lorrorex.base.view.progressbar.DownloadProgressButton;
import com.lorrorex.courser.analytics.EventTracker;
import com.lorrorex.courser.common.util.DownloadUrlChecker;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.video.util.TimeFormatter;
import com.yx.kmapp.R;

import download.engine.data.manager.DownloadManager;
import download.engine.data.model.DownloadInfo;
import download.engine.task.DownloadTaskManager;
import download.engine.task.entity.DownloadListener;
import download.engine.task.entity.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCourseAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty; setVideos copies the given contents into this list instead of keeping the
     * caller's list.
     */
    private List<VideoV2> videos = new ArrayList<>();
    /**
     * May be null; every click handler checks it before calling.
     */
    private ItemActionListener listener;

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * 刷新课程项目的状态（进行/暂停操作）
     */
    public void refreshTaskState(DownloadTask task, SingleCourseHolder holder) {
        DownloadInfo downloadInfo = task.info;
        int state = downloadInfo.state;
        // States 0, 3 and 4 go through toggleDownloadTask and state 2 pauses. Any other state
        // leaves the task alone and only redraws the row.
        switch (state) {
            case 0:
                toggleDownloadTask(task);
                break;
            case 2:
                task.pause();
                break;
            case 3:
            case 4:
                toggleDownloadTask(task);
                break;
        }
        // The redraw reads the same info object that was read before the switch, so it shows a new
        // state only if pause or toggle has already updated that object.
        updateProgressView(holder, downloadInfo);
    }

    /**
     * Never returns null; a null list is replaced with an empty one before returning.
     */
    public List<VideoV2> getVideos() {
        if (videos == null) {
            videos = new ArrayList<VideoV2>();
        }
        return videos;
    }

    private void bindCourseItem(final int position, final SingleCourseHolder holder, final VideoV2 video) {
        holder.mCourseName.setText(video.getLessonName());
        // The stored duration is multiplied by 1000 before formatting, so a value of 90 is passed
        // as 90000.
        holder.mDuration.setText(TimeFormatter.formatMillis(video.getFileDuration().intValue() * 1000));

        // In open mode the checkbox area shows and swiping is disabled, so the delete menu cannot
        // be revealed while items are being selected.
        holder.mCheckboxContain.setVisibility(video.isOpen() ? View.VISIBLE : View.GONE);
        holder.mCheckbox.setChecked(video.isSelected());
        holder.mSwipeMenuLayout.setSwipeEnable(!video.isOpen());

        // 检查课程写任务是否存在，若存在，显示正确的进度状态
        final DownloadManager downloader = DownloadManager.getInstance();
        DownloadInfo downloadInfo = downloader.getDownloadInfo(video.getUrl());
        // Only a video whose url has a record gets a callback, a stored task, url and video, and a
        // download button handler; a recycled row drops those of the video it showed before.
        if (null != downloadInfo) {
            // A fresh task is created on every bind. Its callback is tagged with the video's url,
            // which is also stored on the holder for the check in onStateChanged.
            final DownloadTask task = DownloadTaskManager.createTask(downloadInfo);
            DownloadCallback callback = new DownloadCallback(video.getUrl(), holder);
            task.setListener(callback);
            holder.setUrl(video.getUrl());
            holder.setTask(task);
            holder.setVideo(video);
            updateProgressView(holder, downloadInfo);
            //开始/暂停
            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDownloadClick(task, holder);
                    }
                }
            });
        } else {
            // Setting url to null means a callback still attached to an earlier task no longer
            // matches this holder.
            holder.setUrl(null);
            holder.setTask(null);
            holder.mDownloadState.setOnClickListener(null);
            holder.mProgress.setVisibility(View.GONE);
            holder.mDownloadState.setVisibility(View.GONE);
            holder.mTotalSize.setVisibility(View.GONE);
        }
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, video);
                }
            }
        });
        // position is the index captured when the row was bound. removeVideoAt calls
        // notifyDataSetChanged, which rebinds every row, so later rows receive their new indices.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database record and list entry are removed before the listener hears of the
                // delete.
                deleteVideo(position, video);
                if (listener != null) {
                    listener.onItemAction(v, video);
                }
            }
        });
        holder.mCheckboxContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, video);
                }
            }
        });
    }

    /**
     * Per-row callback. Only onStateChanged redraws the row; onFailed prints the info's error when
     * there is one, and the other methods do nothing.
     */
    private class DownloadCallback extends DownloadListener {
        /**
         * The row this callback redraws; a recycled row may show another video, which is why
         * onStateChanged checks the url.
         */
        private SingleCourseHolder holder;

        /**
         * bindCourseItem passes the video's url as the tag.
         */
        DownloadCallback(Object tag, SingleCourseHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onPrepared(DownloadInfo downloadInfo) {

        }

        @Override
        public void onStateChanged(DownloadInfo downloadInfo) {
            // only update while the holder is still bound to this task's url
            if (tag == holder.getUrl()) {
                updateProgressView(holder, downloadInfo);
            }
        }

        @Override
        public void onCompleted(File file, DownloadInfo downloadInfo) {
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            Throwable throwable = downloadInfo.error;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo) {
        }
    }

    private void toggleDownloadTask(DownloadTask task) { // 转换任务状态（进行/暂停）
        // Only the url's expiry, as reported by DownloadUrlChecker, decides which of the two task
        // calls is made; the task state is not checked here.
        if (!DownloadUrlChecker.getInstance().isExpired(task.info.url)) {
            task.t();
        } else {
            task.v();
        }
    }

    private void deleteVideo(final int position, final VideoV2 video) {
        List<VideoV2> delVideos = DaoUtil.getDbVideoV2Instance().queryAllByUrl(video.getUrl());
        // The task is told to delete its file only when exactly one database record holds this
        // url. A task still used by another record is left in place.
        if (null != delVideos && delVideos.size() == 1) {
            DownloadTask task = DownloadTaskManager.getInstance().getTask(video.getUrl());
            if (task != null) {
                task.setDeleteFile(true);
            }
        }
        // The record is deleted whatever the query returned, and the row is then removed at its
        // bound position.
        DaoUtil.getDbVideoV2Instance().delete(video);
        removeVideoAt(position);
        // Other screens listening on the EventBus receive this refresh key after every delete.
        EventBus.getDefault().post(RefreshEvent.build("refresh_cache_course"));
    }

    /**
     * 具体刷新每一个Item的进度条方法
     */
    public void updateProgressView(final SingleCourseHolder holder, DownloadInfo downloadInfo) {
        // Both sizes are formatted before the check below. When totalSize is -1,
        // default_progress is shown instead.
        String progress = FileFormatterUtil.formatFileSize(BaseApplication.getAppContext(), downloadInfo.downloadedSize);
        String total = FileFormatterUtil.formatFileSize(BaseApplication.getAppContext(), downloadInfo.totalSize);

        if (downloadInfo.totalSize == -1) {//总大小为-1时，这里设置为默认状态
            holder.mProgress.setText(R.string.default_progress);
        } else {
            holder.mProgress.setText(progress + "/" + total);
        }

        // States 0 and 3 draw the same paused row. Progress is multiplied by 100 and truncated,
        // so 0.427 shows 42.
        switch (downloadInfo.state) {
            case 0:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getAppContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(2);
                break;
            case 2:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getAppContext().getString(R.string.downloading));
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(1);
                break;
            case 1:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                // setSource is called only in this state, and no progress value is set here.
                holder.mDownloadState.setSource(2);
                holder.mDownloadState.setCurrentText(BaseApplication.getAppContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);
                break;
            case 3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getAppContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(2);
                break;
            // This case sends a download_success event on every redraw that sees this state, both
            // from binding and from state callbacks. It reads holder.getVideo(), which
            // bindCourseItem sets before its first updateProgressView call.
            case 5:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);
                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(BaseApplication.getAppContext(), downloadInfo.totalSize));
                JSONObject dataObject = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so these null fields do
                    // not appear in the event at all.
                    dataObject.put("page_name", null);
                    dataObject.put("course_id", String.valueOf(holder.getVideo().getLessonId()));
                    dataObject.put("course_name", holder.getVideo().getLessonName());
                    dataObject.put("course_grade", null);
                    dataObject.put("course_subject", null);
                    dataObject.put("teacher_id", null);
                    dataObject.put("teacher_name", null);
                    dataObject.put("course_type", holder.getVideo().getGoodsType());
                    dataObject.put("product_id", String.valueOf(holder.getVideo().getGoodsId()));
                    dataObject.put("product_name", holder.getVideo().getGoodsName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.track("download_success", dataObject);
                break;
            case 4:
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                // The failure state hides the progress text but keeps the button visible.
                holder.mDownloadState.setCurrentText(BaseApplication.getAppContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);
                break;
        }
    }

    /**
     * An empty list is ignored; an index outside the list throws IndexOutOfBoundsException from
     * remove.
     */
    public void removeVideoAt(int position) {
        if (null != videos && videos.size() > 0) {
            videos.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry equal to currentVideo. If none is equal, the list is unchanged but
     * still redrawn.
     */
    public void removeVideo(VideoV2 currentVideo) {
        if (null != videos && videos.size() > 0) {
            videos.remove(currentVideo);
            notifyDataSetChanged();
        }
    }

    /**
     * The argument must not be null; its entries are copied into the held list after it has been
     * cleared.
     */
    public void setVideos(List<VideoV2> videos) {
        if (null != this.videos) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //每一个item显示项
        final int index = position;
        // getVideos never returns null, so only an out-of-range position can fail here.
        final VideoV2 video = getVideos().get(position);
        if (holder instanceof SingleCourseHolder) {
            bindCourseItem(index, (SingleCourseHolder) holder, video);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_course_manager, parent, false);
        return new SingleCourseHolder(view);
    }

    public void setActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        /**
         * 项目的点击操作事件，包括编辑、无编辑时的item点击、选择框勾选、删除
         */
        void onItemAction(View v, VideoV2 video);

        /**
         * 开始或暂停下载行为的事件回调
         */
        void onDownloadClick(DownloadTask task, SingleCourseHolder holder);
    }

    /**
     * Looks up each video's task by url and sets its key again from its own info. Videos with no
     * task are skipped.
     */
    public void restoreAllTasks() {
        for (VideoV2 v : getVideos()) {
            DownloadTask task = DownloadTaskManager.getInstance().getTask(v.getUrl());
            if (task != null) {
                task.setKey(task.info.key);
            }
        }
    }

    /**
     * Besides its views, the holder keeps the url, task and video set by bindCourseItem. The url
     * lets DownloadCallback check that the row still shows its task, and the video supplies the
     * fields for the download_success event.
     */
    public class SingleCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeMenuLayout)
        SwipeMenuLayout mSwipeMenuLayout;
        @BindView(R.id.course_name)
        TextView mCourseName;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.checkboxContain)
        LinearLayout mCheckboxContain;
        @BindView(R.id.download_state)
        DownloadProgressButton mDownloadState;
        @BindView(R.id.progress)
        TextView mProgress;
        @BindView(R.id.total_size)
        TextView mTotalSize;
        @BindView(R.id.content)
        RelativeLayout mContent;
        @BindView(R.id.delete)
        Button mDelete;

        /**
         * Null when the video has no download record; refreshTaskState and the click listener
         * receive their task directly rather than reading it from here.
         */
        private DownloadTask task;
        private String url;
        private VideoV2 video;

        public SingleCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public String getUrl() {
            return url;
        }

        public DownloadTask getTask() {
            return task;
        }

        public VideoV2 getVideo() {
            return video;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setVideo(VideoV2 video) {
            this.video = video;
        }
    }
}
