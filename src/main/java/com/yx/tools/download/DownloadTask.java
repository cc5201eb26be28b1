/*
 * Runs one HTTP GET on a background thread and streams the body into a file named after the
 * package in the download folder. Progress and the outcome reach the listener on the main thread.
 * The file field is set by the background work and read by onPostExecute, so onFinish gets a null
 * file when the failure came before the file was created. The result string is an error message,
 * and null means success.
 */
package com.yx.tools.download;

import android.content.Context;
import android.os.AsyncTask;

import com.yx.tools.commontools.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK into Path.DOWNLOAD_APP, reporting the percentage done.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    private final Context context;
    private final DownLoadListener listener;
    private File file;

    public DownloadTask(Context context, DownLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is used.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status ends the task with a message holding the code, before any file
                // is touched.
                return "下载失败: " + connection.getResponseCode();
            }
            File folder = new File(Path.DOWNLOAD_APP);
            // The result of mkdirs is not checked; a folder that cannot be made surfaces as an
            // exception when the file is opened.
            folder.mkdirs();
            // The name is the same every time, so a new download overwrites the previous APK.
            file = new File(folder, context.getPackageName() + ".apk");
            // The length is -1 when the server sends none, and then no progress is published at
            // all.
            long total = connection.getContentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // The multiplication happens in long before the division, so small chunks
                        // still count: 4 MB done of 10 MB gives 40. This publishes once per
                        // buffer, so the same percentage often repeats.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Any exception, from a bad URL to an I/O failure, becomes the same message.
            return "下载失败";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String error) {
        listener.onFinish(error, file);
    }
}
