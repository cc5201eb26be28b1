/*
 * Downloads an update package in the background and then opens the system installer.
 * onStartCommand posts a notification with custom progress views, creates MyHandler on the calling
 * thread's looper and starts downFile on a new thread. The worker thread only sends messages; the
 * handler does all notification and UI work. These fields are shared between the two threads: nm,
 * views, builder, notification, download_precent and tempFile. The handler's success or failure
 * message cancels the notification and stops the service.
 */
package com.yx.kmapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.yx.kmapp.R;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

    /**
     * Bound to the looper of the thread that runs onStartCommand, so messages posted by the
     * download thread are handled there.
     */
    private MyHandler myHandler;
    private File tempFile = null;
    private boolean cancelUpdate = false;
    /**
     * Last percentage written to the notification. The download thread sets it, the handler reads
     * it, and it is reset to 0 on success.
     */
    private int download_precent = 0;
    private NotificationManager nm;
    private Notification notification;
    Notification.Builder builder;
    private RemoteViews views;
    /**
     * The same id is used for every notify and cancel call, so updates replace one notification
     * instead of stacking new ones.
     */
    private int notificationId = 1234;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            views = new RemoteViews(getPackageName(), R.layout.notification_update);

            // From Android O a notification needs a channel. Channel "0" is created at high
            // importance, shows a badge, bypasses Do Not Disturb and is private on the lock
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("0", getResources().getString(R.string.app_name), importance);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setBypassDnd(true);
                nm.createNotificationChannel(channel);
                builder = new Notification.Builder(this, channel.getId());
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setTicker(getString(R.string.app_name) + "更新");
            builder.setContentTitle(getResources().getString(R.string.app_name) + "新版本正在下载中").setContentText("Download in progress");
            builder.setProgress(100, 0, false);
            builder.setContentText("点击查看详细内容");
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            notification = builder.build();
            // FLAG_NO_CLEAR replaces all flags set by the builder, including the auto-cancel flag,
            // so the user cannot swipe the notification away while the download runs.
            notification.flags = Notification.FLAG_NO_CLEAR;
            // The custom RemoteViews layout is used for both the normal and the expanded
            // notification. It is the layout that message 3 updates.
            notification.bigContentView = views;
            notification.contentView = views;
            nm.notify(notificationId, notification);

            myHandler = new MyHandler(Looper.myLooper(), this);
            // Message 3 with value 0 draws the progress views at 0% before the download starts.
            Message message = myHandler.obtainMessage(3, 0);
            myHandler.sendMessage(message);
            String url = intent.getStringExtra("url");
            // A missing or empty url skips the download, leaving the progress notification showing
            // and the service running.
            if (url != null && !url.equals("")) {
                downFile(intent.getStringExtra("url"));
            }
        } catch (NullPointerException e) {
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        super.onDestroy();

    }


    private void downFile(final String url) {

        new Thread() {
            public void run() {


                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    BufferedInputStream bis = null;
                    if (is != null) {
                        // Downloads go to a CMSAPK folder at the root of external storage, which
                        // is created if it does not exist.
                        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/CMSAPK");
                        if (!rootFile.exists() && !rootFile.isDirectory()) {
                            rootFile.mkdir();
                        }
                        // The file is named after the last path segment of the url, so
                        // ".../files/app.apk" is saved as CMSAPK/app.apk. Any existing file with
                        // that name is deleted so the new download does not append to it.
                        tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/CMSAPK/" + url.substring(url.lastIndexOf("/") + 1));
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        tempFile.createNewFile();

                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(tempFile);
                        bos = new BufferedOutputStream(fos);

                        byte[] buf = new byte[1024];
                        int ch = -1;
                        long process = 0;
                        // Copies 1 KB at a time. The cancelUpdate check stops the copy between
                        // chunks.
                        while ((ch = bis.read(buf)) != -1) {
                            if (cancelUpdate) {
                                break;
                            }
                            bos.write(buf, 0, ch);
                            process += ch;
                            // The percentage is computed from the bytes copied against the
                            // Content-Length. For example, 100,000 of 2,000,000 bytes gives 5, so
                            // the first update is posted. If the server sends no length (-1), the
                            // value is negative and never reaches the 5-point step.
                            int precent = (int) (((double) process / (double) length) * 100);
                            // only refresh the notification in steps of at least 5%
                            if ((precent - download_precent) >= 5) {
                                download_precent = precent;
                                Message message = myHandler.obtainMessage(3, download_precent);
                                myHandler.sendMessage(message);
                            }
                        }

                        bos.flush();
                        bos.close();

                        fos.flush();
                        fos.close();

                        is.close();
                        bis.close();


                    }

                    // A finished download sends message 2 carrying the file. A cancelled one
                    // deletes the partial file and posts nothing.
                    if (!cancelUpdate) {
                        Message message = myHandler.obtainMessage(2, tempFile);
                        myHandler.sendMessage(message);
                    } else {
                        tempFile.delete();
                    }
                } catch (ClientProtocolException e) {
                    Message message = myHandler.obtainMessage(4, "下载更新文件失败");
                    myHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = myHandler.obtainMessage(4, "下载更新文件失败");
                    myHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = myHandler.obtainMessage(4, "下载更新文件失败");
                    myHandler.sendMessage(message);
                }
            }
        }.start();

    }


    class MyHandler extends Handler {
        private Context context;


        public MyHandler(Looper L, Context c) {
            super(L);
            context = c;
        }

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg != null) {
                // Message codes: 0 shows a toast, 2 installs the downloaded file, 3 redraws
                // progress and 4 reports failure.
                switch (msg.what) {
                    case 0:
                        T.show(context, msg.obj.toString());
                        break;
                    case 2:

                        download_precent = 0;
                        nm.cancel(notificationId);
                        // Runs before stopSelf. The handler's context is the service, so starting
                        // the installer still works.
                        Instanll((File) msg.obj, context);
                        UpdateService.this.stopSelf();
                        break;
                    case 3:
                        // Progress is taken from download_precent, not from msg.obj. Re-notifying
                        // with the same notification pushes the changed RemoteViews to the system.
                        views.setTextViewText(R.id.tvProcess, "已下载" + download_precent + "%");
                        views.setProgressBar(R.id.pbDownload, 100, download_precent, false);
                        builder.setProgress(100, download_precent, false);
                        nm.notify(notificationId, notification);
                        break;
                    case 4:
                        // On failure the notification is removed before the toast, and the service
                        // stops so it does not keep running.
                        nm.cancel(notificationId);
                        T.show(context, msg.obj.toString());
                        UpdateService.this.stopSelf();
                        break;
                    default:
                }
            }


        }
    }

    private void Instanll(File file, Context context) {

        // Opens the package installer for the file in a new task, since the context is a service
        // and not an activity. The URI comes from AppUtils.fileUri, and the read-grant flag lets
        // the installer open that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(AppUtils.fileUri(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);

    }
}
