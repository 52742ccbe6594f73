/*
 * Keeps at most one progress dialog and one toast alive through two static fields. Showing either
 * one first closes or cancels the one before it. The dialog can be cancelled with the back key,
 * and that also calls cancel(true) on the AsyncTask passed in. Closing swallows any failure from
 * dismissing a dialog whose window is gone, and it always clears the field.
 */
package com.selbemex.photoaibum.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 相册的进度框与提示
 */
public class PromptManager {
    private static ProgressDialog dialog;
    private static Toast toast;

    public static void showProgressDialog(Activity activity, String msg) {
        showProgressDialog(activity, msg, null);
    }

    /** 进度框；按返回键取消时一并取消 task */
    public static void showProgressDialog(Activity activity, String msg, final AsyncTask<?, ?, ?> task) {
        closeProgressDialog();
        // The previous dialog is closed even when the activity is null or finishing; nothing new
        // is shown then, and the field stays null.
        if (activity == null || activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (task != null) task.cancel(true);
            }
        });
        dialog.show();
    }

    public static void closeProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 页面已关闭
            }
            dialog = null;
        }
    }

    public static void showToastReal(Context context, String msg, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
