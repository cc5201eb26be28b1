/*
 * Lists the PDF notes of one course in a RecyclerView, one row per note showing its name and, when
 * the download engine has a record for the note's resource url, a progress label and a download
 * button that follow the download state. Each bind builds a fresh DownloadTask from that record
 * and attaches a DownloadCallback that repaints the row, and the holder keeps the url, task and
 * note so stale callbacks can be ignored. Taps on the row content, checkbox area, delete button
 * and download button go to the OnNoteActionListener. Deleting drops the database row and list
 * entry, flags the task to delete its file when no other note shares the url, then posts refresh
 * events.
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
import com.lorrorex.courser.common.util.FileUtil;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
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

public class SingleCourseNotesAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter; setNotes copies into this list rather than replacing it.
     */
    private List<PDFV2> notes = new ArrayList<>();
    /**
     * May be null; every click handler checks it before forwarding.
     */
    private OnNoteActionListener listener;

    public interface OnNoteActionListener {
        /**
         * Receives the tapped view, so one callback serves content, delete and checkbox taps, told
         * apart by the view.
         */
        void onNoteAction(View view, PDFV2 pdfv);

        void onDownloadClick(DownloadTask task, SingleCourseNotesHolder viewHolder);
    }

    public void setListener(OnNoteActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_course_manager, parent, false);
        return new SingleCourseNotesHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PDFV2 pdfv2 = getNotes().get(position);
        // onCreateViewHolder only creates SingleCourseNotesHolder, so this branch runs for every
        // row.
        if (holder instanceof SingleCourseNotesHolder) {
            bindNoteView(position, (SingleCourseNotesHolder) holder, pdfv2);
        }
    }

    /**
     * 绑定素材数据到View
     */
    private void bindNoteView(final int position, final SingleCourseNotesHolder holder, final PDFV2 pdfv2) {
        holder.mCourseName.setText(pdfv2.getResourceName());
        holder.mDuration.setVisibility(View.GONE);
        // While a note is open its checkbox shows and swiping is turned off, so the delete menu
        // cannot be swiped into view at the same time.
        holder.mCheckboxContain.setVisibility(pdfv2.isOpen() ? View.VISIBLE : View.GONE);
        holder.mCheckbox.setChecked(pdfv2.isSelected());
        holder.mSwipeMenuLayout.setSwipeEnable(!pdfv2.isOpen());

        // Looked up by resource url; null when the engine has no record, and then all download
        // views of the row are hidden.
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(pdfv2.getResourceUrl());
        if (downloadInfo != null) {
            // A new task and callback are made on every bind; the callback's tag is this url,
            // which onStateChanged checks against the holder's current url.
            final DownloadTask task = DownloadTaskManager.createTask(downloadInfo);
            task.setListener(new DownloadCallback(pdfv2.getResourceUrl(), holder));
            holder.setUrl(pdfv2.getResourceUrl());
            holder.setTask(task);
            holder.setNote(pdfv2);
            updateProgressView(holder, downloadInfo);
            // The click hands over the task created in this bind, not one looked up later.
            holder.mDownloadState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDownloadClick(task, holder);
                    }
                }
            });
        } else {
            // A recycled row drops the url, task and button handler of the note it showed before.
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
                    listener.onNoteAction(v, pdfv2);
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes using the position captured at bind time, then still reports the tap to
                // the listener.
                deleteNote(position, pdfv2);
                if (listener != null) {
                    listener.onNoteAction(v, pdfv2);
                }
            }
        });

        holder.mCheckboxContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoteAction(v, pdfv2);
                }
            }
        });
    }

    /**
     * Called when the download button is tapped. Waiting (1) and completed (5) only repaint.
     * Downloading (2) pauses. Paused, failed and state 0 toggle between start and pause.
     */
    public void updateTaskState(DownloadTask task, SingleCourseNotesHolder holder) {

        DownloadInfo downloadInfo = task.info;
        switch (downloadInfo.state) {
            case 2: {
                task.pause();
                break;
            }
            case 0:
            case 3: {
                pauseOrStartTask(task);
                break;
            }
            case 1: {
                break;
            }
            case 5: {
                break;
            }
            case 4: {
                pauseOrStartTask(task);
                break;
            }
        }
        // Repaints at once from the task's own info object; later engine changes reach the row
        // through DownloadCallback.
        updateProgressView(holder, downloadInfo);
    }

    private void pauseOrStartTask(DownloadTask task) {
        // Chooses by FileUtil's running check on the url, not by info.state: running pauses,
        // anything else starts.
        if (!FileUtil.getInstance().isTaskRunning(task.info.url)) {
            task.start();
        } else {
            task.pause();
        }
    }

    public List<PDFV2> getNotes() {
        // Recreated when null so callers never receive null.
        if (notes == null) {
            notes = new ArrayList<>();
        }
        return notes;
    }

    public void updateProgressView(SingleCourseNotesHolder holder, DownloadInfo downloadInfo) {
        // Both sizes are formatted up front, but downloadedSize only appears when the total is
        // known.
        String downloadedSize = FileFormatterUtil.formatFileSize(BaseApplication.getContext(), downloadInfo.downloadedSize);
        String totalSize = FileFormatterUtil.formatFileSize(BaseApplication.getContext(), downloadInfo.totalSize);

        if (downloadInfo.totalSize == -1) {
            // 总大小未知时显示默认进度
            holder.mProgress.setText(R.string.default_progress);
        } else {
            holder.mProgress.setText(downloadedSize + "/" + totalSize);
        }

        // 状态：1 等待，2 下载中，3 暂停，4 失败，5 完成
        switch (downloadInfo.state) {
            // State 0 is drawn exactly like paused (3): pause text, progress shown, button state
            // 2.
            case 0:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getContext().getString(R.string.download_pause));
                // Progress is scaled by 100 and truncated, so 0.426 becomes 42.
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(2);
                break;
            case 2:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getContext().getString(R.string.downloading));
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(1);
                break;
            case 1:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                // Waiting sets source 2 and leaves the button's progress as it was.
                holder.mDownloadState.setSource(2);
                holder.mDownloadState.setCurrentText(BaseApplication.getContext().getString(R.string.download_wait));
                holder.mDownloadState.setState(3);
                break;
            case 3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getContext().getString(R.string.download_pause));
                holder.mDownloadState.setProgress((int) (downloadInfo.progress * 100));
                holder.mDownloadState.setState(2);
                break;
            case 4:
                // Failed hides the progress label but keeps the button to allow a retry tap.
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.VISIBLE);
                holder.mTotalSize.setVisibility(View.GONE);
                holder.mDownloadState.setCurrentText(BaseApplication.getContext().getString(R.string.download_failure));
                holder.mDownloadState.setState(4);
                break;
            case 5:
                // Completed hides label and button and shows only the formatted total size. A
                // state outside 0 to 5 changes no visibility at all.
                holder.mProgress.setVisibility(View.GONE);
                holder.mDownloadState.setVisibility(View.GONE);
                holder.mTotalSize.setVisibility(View.VISIBLE);
                holder.mTotalSize.setText(FileFormatterUtil.formatFileSize(BaseApplication.getContext(), downloadInfo.totalSize));
                break;
        }
    }

    /**
     * 去除指定的素材
     *
     * @param position
     */
    public void removeNoteAt(int position) {
        // Nothing happens on an empty list; the full refresh rebinds every row, which also renews
        // the positions captured by the click handlers.
        if (notes != null && notes.size() > 0) {
            notes.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 去除指定的素材
     *
     * @param lessonBrowseNote
     */
    public void removeNote(PDFV2 lessonBrowseNote) {
        if (notes != null && notes.size() > 0) {
            // Removes the first element equal to the note; if none matches the list is unchanged
            // but still refreshed.
            notes.remove(lessonBrowseNote);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置素材
     *
     * @param notes
     */
    public void setNotes(List<PDFV2> notes) {
        // clear then addAll keeps the same list object; passing null makes addAll throw
        // NullPointerException after the list was already cleared.
        if (this.notes != null) {
            this.notes.clear();
            this.notes.addAll(notes);
            notifyDataSetChanged();
        }
    }

    /**
     * Repaints only on state changes and only logs failures; the other callbacks do nothing.
     */
    private class DownloadCallback extends DownloadListener {
        private SingleCourseNotesHolder holder;

        DownloadCallback(Object tag, SingleCourseNotesHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStateChanged(DownloadInfo downloadInfo) {
            // The tag and the holder's url are compared as the same object, so once a recycled
            // holder shows another url, or none, updates from the old task are ignored.
            if (tag == holder.getUrl()) {
                updateProgressView(holder, downloadInfo);
            }
        }

        @Override
        public void onPrepared(DownloadInfo downloadInfo) {
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo) {
        }

        @Override
        public void onCompleted(File file, DownloadInfo downloadInfo) {
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            if (downloadInfo.error != null) {
                downloadInfo.error.printStackTrace();
            }
        }
    }

    private void deleteNote(int position, PDFV2 note) {
        // Queried before the delete below so the count includes this note; a count of exactly one
        // means no other note uses the same url, and only then is the file flagged for deletion.
        List<PDFV2> notes = DaoUtil.getDbPDFV2Instance().queryAllByUrl(note.getResourceUrl());
        DownloadTask task;
        if (notes != null && notes.size() == 1) {
            task = DownloadTaskManager.getInstance().getTask(note.getResourceUrl());
            if (task != null) {
                task.setDeleteFile(true);
            }
        }
        // Database first, then the list, then the events, so listeners of the events read data
        // without this note.
        DaoUtil.getDbPDFV2Instance().delete(note);
        removeNoteAt(position);
        // Two separate refresh events are posted, one per tag string.
        EventBus.getDefault().post(RefreshEvent.build("refresh_browse_data"));
        EventBus.getDefault().post(RefreshEvent.build("refresh_cache_course_notes"));
    }

    /**
     * Views are bound by ButterKnife in the constructor; url, task and note are set in
     * bindNoteView, with url and task null when the note has no download record.
     */
    public class SingleCourseNotesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_name)
        TextView mCourseName;

        @BindView(R.id.swipeMenuLayout)
        SwipeMenuLayout mSwipeMenuLayout;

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
         * Compared with DownloadCallback's tag to tell whether a callback still belongs to this
         * row.
         */
        private String url;
        private DownloadTask task;
        /**
         * Set only when a download record exists, so a row without one may still hold the note of
         * an earlier bind.
         */
        private PDFV2 note;

        public PDFV2 getNote() {
            return note;
        }

        public String getUrl() {
            return url;
        }

        public DownloadTask getTask() {
            return task;
        }

        public void setNote(PDFV2 note) {
            this.note = note;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public SingleCourseNotesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * For each note whose url has a task in the manager, resets the task's key from its info;
     * notes without a task are skipped.
     */
    public void refreshTaskStates() {
        List<PDFV2> notes = getNotes();
        for (PDFV2 note : notes) {
            DownloadTask task = DownloadTaskManager.getInstance().getTask(note.getResourceUrl());
            if (task != null) {
                task.setKey(task.info.key);
            }
        }
    }
}
