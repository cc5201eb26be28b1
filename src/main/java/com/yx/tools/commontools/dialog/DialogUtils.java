/*
 * Shows and dismisses the app's dialogs from static methods, keeping each open dialog in a static
 * field so that a later cancel call can reach it. Most show methods inflate a layout through
 * ViewUtils, wire the cancel or close view to the matching cancel method and show the dialog. They
 * then return the ViewUtils so the caller can bind the remaining views, such as a confirm button.
 * The field dialog is shared by the confirm, business, picker, common, share, update, loading and
 * download dialogs, so opening one replaces the reference to any earlier one, and cancelDialog or
 * cancelShareDialog reaches only the latest. The sex, picture, real-name and alert dialogs each
 * have their own field.
 */
package com.yx.tools.commontools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.customui.EasyPickerView;
import com.yx.kmapp.R;
import com.yx.tools.commontools.DensityUtils;
import com.yx.tools.commontools.ScreenUtils;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.bean.DialogModel;
import com.yx.tools.commontools.dialog.listener.CommonDialogListener;
import com.yx.tools.commontools.dialog.model.SelectDialogModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Shared by most show methods; it holds only the most recently shown of them.
     */
    private static Dialog dialog;
    private static Dialog chooseSexDialog;
    private static Dialog dialog_realname;
    private static Dialog choosePicDialog;
    /**
     * Set by showCommonSingoDialog and closed by cancelAlertDialog.
     */
    private static AlertDialog alertDialog;

    public static ViewUtils showConfirmDialog(Context context, String content, boolean isCancelable) {
        // Overwrites any reference held in dialog, so an earlier dialog still on screen can no
        // longer be reached through cancelDialog.
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.view_alert_common);
        viewUtils.setViewText(R.id.tv_dialog_tip, content);
        dialog.setContentView(viewUtils.getRootView());
        // Only the cancel view is wired here; the caller attaches any other action through the
        // returned ViewUtils.
        viewUtils.view(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelDialog();
            }
        });
        dialog.setCancelable(isCancelable);
        dialog.show();
        return viewUtils;
    }

    public static void cancelDialog() {
        // Does nothing unless the dialog is showing, so a hidden dialog keeps its reference. After
        // cancelling, the field is cleared, which makes a second call a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    public static void cancelRealNameDialog() {
        if (dialog_realname != null && dialog_realname.isShowing()) {
            dialog_realname.cancel();
            dialog_realname = null;
        }
    }

    /**
     * True only while a real-name dialog is set and on screen.
     */
    public static boolean isRealNameShowing() {
        return dialog_realname != null && dialog_realname.isShowing();
    }

    public static ViewUtils showChooseBusinessDialog(Context context, List<DialogModel> businessModelList,
                                                     CommonDialogListener iChooseAdapterListener, DialogModel businessModel) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.pop_dialog_select);
        // The adapter receives the whole list, the currently chosen model and the listener.
        SelectDialogModelAdapter selectBusinessAdapter = new SelectDialogModelAdapter(context, businessModelList, businessModel, iChooseAdapterListener);
        final XRecyclerView xrv_pop_select_resource = viewUtils.view(R.id.xrv_dialog_select, XRecyclerView.class);

        xrv_pop_select_resource.setLayoutManager(new LinearLayoutManager(context));
        // Loading more and pull-to-refresh are switched off, so the list acts as a fixed set of
        // choices.
        xrv_pop_select_resource.setLoadingMoreEnabled(false);
        xrv_pop_select_resource.setPullRefreshEnabled(false);
        xrv_pop_select_resource.setAdapter(selectBusinessAdapter);

        dialog.setContentView(viewUtils.getRootView());
        viewUtils.view(R.id.tv_dialog_pic_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelDialog();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog appear as a sheet along the
        // bottom edge.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        // 设置点击窗口外边窗口不消失
        dialog.setCancelable(false);
        dialog.show();
        return viewUtils;
    }

    public static ViewUtils showChoosePickerDialog(Context context, final ArrayList<String> businessModelList,
                                                   final CommonDialogListener iChooseAdapterListener) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_wheel);
        EasyPickerView epv_m = viewUtils.view(R.id.epv_m, EasyPickerView.class);
        epv_m.setDataList(businessModelList);
        // A one-element array lets the anonymous listeners, which may capture only effectively
        // final locals, update and read the selection. It starts at 0, so confirming without
        // scrolling picks the first item.
        final int[] selectedIndex = {0};
        epv_m.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int currentItemPosition) {
                // Keeps only the index where a scroll ends; intermediate positions from
                // onScrollChanged are ignored.
                selectedIndex[0] = currentItemPosition;
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });
        dialog.setContentView(viewUtils.getRootView());
        viewUtils.view(R.id.tv_dialog_pic_choose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChooseAdapterListener != null) {
                    // Reports the chosen string with 0 as the second argument. The list must not
                    // be empty, because get(0) on an empty list throws IndexOutOfBoundsException.
                    iChooseAdapterListener.onClick(businessModelList.get(selectedIndex[0]), 0);
                }
                // The dialog closes on confirm even when no listener was given.
                DialogUtils.cancelDialog();
            }
        });
        viewUtils.view(R.id.tv_dialog_pic_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelDialog();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        // 设置点击窗口外边窗口不消失
        dialog.setCancelable(false);
        dialog.show();
        return viewUtils;
    }

    public static ViewUtils showChooseSexDialog(Context context) {
        // Uses its own field, so this dialog can be open alongside one held in the shared field
        // and is closed only by cancelChooseSexDialog. Cancelable is left unchanged, so the back
        // key can also close it.
        chooseSexDialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_sex_choose);
        chooseSexDialog.setContentView(viewUtils.getRootView());
        viewUtils.view(R.id.tv_dialog_pic_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelChooseSexDialog();
            }
        });
        Window window = chooseSexDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        chooseSexDialog.show();
        return viewUtils;
    }

    public static void cancelChooseSexDialog() {
        if (chooseSexDialog != null && chooseSexDialog.isShowing()) {
            chooseSexDialog.cancel();
            chooseSexDialog = null;
        }
    }

    public static ViewUtils showChoosePicDialog(Context context) {
        // Uses the same full-width bottom layout as the sex chooser, with its own field and cancel
        // method.
        choosePicDialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_pic_choose);
        choosePicDialog.setContentView(viewUtils.getRootView());
        viewUtils.view(R.id.tv_dialog_pic_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelChoosePicDialog();
            }
        });
        Window window = choosePicDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        choosePicDialog.show();
        return viewUtils;
    }

    public static void cancelChoosePicDialog() {
        if (choosePicDialog != null && choosePicDialog.isShowing()) {
            choosePicDialog.cancel();
            choosePicDialog = null;

        }
    }

    /**
     * 展示用单事件
     *
     * @param activity  activity
     * @param contentStr  主体
     * @param rightStr  按钮文字
     * @param onClickListener 确认回调
     */
    public static void showCommonSingoDialog(Activity activity,  String contentStr,  String rightStr,
                                              DialogInterface.OnClickListener onClickListener) {
        // Built with AlertDialog.Builder on the AppCompat light alert theme, with only a positive
        // button whose listener receives the click.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        mDialog.setMessage(contentStr);
        mDialog.setPositiveButton(rightStr, onClickListener);
        // Not cancelable, so the positive button or cancelAlertDialog is the only way to close it.
        mDialog.setCancelable(false);
        alertDialog = mDialog.create();
        alertDialog.show();
    }

    public static void cancelAlertDialog() {
        // Cancels whenever the field is set, whether the dialog is showing or not, and leaves the
        // reference in place.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
    }
    /**
     * show common dialog
     *
     * @param context    Classname.this
     * @param title      title
     * @param content    content
     * @param submit     sumbit
     * @param cancel     cancel
     * @param isCanceled isCanceled
     * @return viewUtils
     */
    public static ViewUtils showCommonDialog(Context context, String title, String content, String submit, String cancel, boolean isCanceled) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_tip);
        // A null or empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            viewUtils.setGone(R.id.tv_dialog_title);
        } else {
            viewUtils.setViewText(R.id.tv_dialog_title, title);
        }
        viewUtils.setViewText(R.id.tv_dialog_tip, content);
        // Hiding either button also hides view_dialog_line. With submit "OK" and cancel "", only
        // the confirm button remains and no divider is drawn.
        if (TextUtils.isEmpty(submit)) {
            viewUtils.setGone(R.id.tv_dialog_confirm, R.id.view_dialog_line);
        } else {
            viewUtils.setViewText(R.id.tv_dialog_confirm, submit);
        }
        if (TextUtils.isEmpty(cancel)) {
            viewUtils.setGone(R.id.tv_dialog_cancel, R.id.view_dialog_line);
        } else {
            viewUtils.setViewText(R.id.tv_dialog_cancel, cancel);
        }
        dialog.setContentView(viewUtils.getRootView());
        // The cancel view always dismisses through cancelDialog; the confirm view gets no listener
        // here and is wired by the caller.
        viewUtils.view(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelDialog();
            }
        });
        dialog.setCancelable(isCanceled);
        dialog.show();
        return viewUtils;
    }

    /**
     * show realname dialog
     *
     * @param context    Classname.this
     * @param realName   realName
     * @param content    content
     * @param isCanceled isCanceled
     * @return viewUtils
     */
    public static ViewUtils showRealNameDialog(Context context, int realName, String content, boolean isCanceled) {
        dialog_realname = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_realname);
        // realName is a drawable resource id, resolved through ContextCompat.getDrawable.
        viewUtils.setImageDrawable(R.id.iv_dialog_realname, ContextCompat.getDrawable(context, realName));
        viewUtils.setViewText(R.id.tv_dialog_content, content);
        dialog_realname.setContentView(viewUtils.getRootView());
        // When isCanceled is false, the close icon is the only built-in way to dismiss this
        // dialog.
        viewUtils.view(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.cancelRealNameDialog();
            }
        });
        dialog_realname.setCancelable(isCanceled);
        dialog_realname.show();
        return viewUtils;
    }

    /**
     * Share dialog
     */
    public static void cancelShareDialog() {
        // Cancels whatever dialog the shared field last received, not necessarily the share
        // dialog. It neither checks that the dialog is showing nor clears the field.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * No close view is wired here; closing relies on cancelShareDialog, the back key or listeners
     * the caller adds.
     */
    public static ViewUtils showShareDialog(Context context, Bitmap sharePic) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_share);
        viewUtils.setImageBitmap(R.id.dialog_iv_share, sharePic);
        dialog.setContentView(viewUtils.getRootView());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialog.show();
        return viewUtils;
    }

    public static ViewUtils showUpdateDialog(Context context, String content, Integer status) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_update_process);
        viewUtils.setViewText(R.id.dialog_update_content, content);
        // Checking for null first avoids unboxing a null Integer. Status 1 hides the close view,
        // and null or any other value shows it.
        if(status!=null&&status==1){
            viewUtils.setGone(R.id.dialog_update_close);
        }else{
            viewUtils.setVisiable(R.id.dialog_update_close);
        }
        dialog.setContentView(viewUtils.getRootView());
        // Not cancelable, so the back key cannot close it; it ends through cancelDialog or a close
        // action the caller wires.
        dialog.setCancelable(false);
        dialog.show();
        return viewUtils;
    }


    //进度条
    public static ViewUtils showLoadingDialog(Context context) {
        // Uses the LoadingDialog style and is not cancelable, so it stays until cancelDialog runs.
        // Opening another shared-field dialog replaces the reference to it.
        dialog = new Dialog(context, R.style.LoadingDialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.loading);
        dialog.setContentView(viewUtils.getRootView());
        dialog.setCancelable(false);
        dialog.show();
        return viewUtils;
    }

    public static ViewUtils showDownloadDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        ViewUtils viewUtils = new ViewUtils(context, R.layout.dialog_notification_update);
        dialog.setContentView(viewUtils.getRootView());
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less 60 dp converted to pixels; unlike the bottom sheets,
        // gravity is left unchanged.
        layoutParams.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60);
        dialog.show();
        return viewUtils;
    }
}
