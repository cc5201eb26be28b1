/*
 * Callbacks of DownloadTask, all on the main thread: the start, a percentage from 0 to 100, and
 * the finish with either an error message or null.
 */
package com.yx.tools.download;

import java.io.File;

/**
 * Download progress. onFinish gets a null error and the file on success.
 */
public interface DownLoadListener {
    void onPreExecute();

    void onProgress(int percent);

    void onFinish(String error, File file);
}
