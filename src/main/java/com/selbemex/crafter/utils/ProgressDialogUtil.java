/*
 * Keeps at most one CustomProgressDialog in a static field. Every show dismisses the previous
 * dialog first, and the other methods act on whichever dialog is current.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Context;

import com.selbemex.crafter.widgets.CustomProgressDialog;

/**
 * 全局唯一的加载进度框
 */
public class ProgressDialogUtil {
    private static CustomProgressDialog progressDialog;

    public static void showDefaultProgress(Context context, String msg) {
        showDefaultProgress(context, msg, true);
    }

    public static void showDefaultProgress(Context context, String msg, boolean cancelable) {
        // Runs before the checks, so a call with a null or finishing context still closes the old
        // dialog.
        dismiss();
        // Nothing is created for a null context or a finishing activity.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = new CustomProgressDialog(context, msg);
        progressDialog.setCancelable(cancelable);
        // Back can cancel the dialog when cancelable is true, but touches outside never do.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void resetMsg(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTvMsgText(msg);
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            // Any exception from dismiss is printed, and the field is cleared in every case so the
            // next show starts fresh.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
