/*
 * Fluent builder for an OK/Cancel alert that shows title as its message; one listener handles both
 * buttons.
 */
package com.bralefen.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确定/取消 两个按钮的提示框
 */
public class CustomDialog {

    /**
     * which tells the buttons apart: DialogInterface.BUTTON_POSITIVE for OK and BUTTON_NEGATIVE
     * for Cancel.
     */
    public interface OnClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    private final Context context;
    private String title;
    private OnClickListener listener;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs; with no listener, a tap just
                // closes it.
                dialog.dismiss();
                if (listener != null) listener.onClick(dialog, which);
            }
        };
        // Each call to show builds a new dialog, so calling it twice shows two.
        return new AlertDialog.Builder(context).setMessage(title)
                .setPositiveButton("确定", l).setNegativeButton("取消", l).show();
    }
}
