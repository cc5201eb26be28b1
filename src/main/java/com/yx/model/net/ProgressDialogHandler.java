/*
 * Shows and hides a loading dialog in response to messages sent to this Handler, so observers can
 * drive the dialog from any thread. A SHOW message builds the dialog from the loading layout and
 * shows it. A DISMISS message closes it and drops the reference, so a later SHOW builds a fresh
 * dialog. When the handler is cancelable, a user cancel is forwarded to the
 * ProgressCancelListener.
 */
package com.yx.model.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.yx.kmapp.R;

/**
 * desc   : 显示dialog handler
 */

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Dialog loadingDialog;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener progressCancelListener;

    /**
     * The implicit Handler() super constructor binds to the calling thread's Looper, so this must
     * be built on a thread that has one, and all messages are handled on that thread.
     */
    public ProgressDialogHandler(Context context, ProgressCancelListener progressCancelListener, boolean cancelable) {
        this.progressCancelListener = progressCancelListener;
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * 显示进度条
     */
    private void initProgressDialog() {
        // A dialog is created and shown only when none is held, so repeated SHOW messages leave a
        // single dialog. With a null context, nothing is shown.
        if (loadingDialog == null && context != null) {
            loadingDialog = new Dialog(context, R.style.LoadingDialog);
            loadingDialog.setCancelable(cancelable);

            View view = LayoutInflater.from(context).inflate(R.layout.loading, null, false);

            loadingDialog.setContentView(view);
            if (cancelable) {
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressCancelListener.onCancelProgress();
                    }
                });
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 关闭进度条
     */
    private void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second DISMISS a no-op and lets the next SHOW create a
            // new dialog.
            loadingDialog = null;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Any other message code falls through the switch and is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                try {
                    initProgressDialog();
                } catch (WindowManager.BadTokenException e) {
                    // 窗口已失效时忽略
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                try {
                    dismissProgressDialog();
                } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                    // 窗口已失效时忽略
                }
                break;
        }
    }
}
