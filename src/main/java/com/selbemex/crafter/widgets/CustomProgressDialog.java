/*
 * Centered dialog built from a fixed layout that shows an optional message line and dismisses
 * itself as soon as its window loses focus.
 */
package com.selbemex.crafter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;

/**
 * 自定义加载动画
 */
public class CustomProgressDialog extends Dialog {

    private TextView tvMsg = null;

    public CustomProgressDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        setContentView(R.layout.sgk_layout_customprogressdialog);
        // Gravity is set on the window attributes here, before the dialog is shown.
        getWindow().getAttributes().gravity = Gravity.CENTER;// 设置居中

        tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // A null or empty message hides the text view; setTvMsgText later changes the text but
        // never this visibility.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public CustomProgressDialog(Context context, String msg) {
        this(context, R.style.CustomProgressDialog, msg);
    }

    public void setTvMsgText(String tvMsg) {
        if (this.tvMsg != null) {
            this.tvMsg.setText(tvMsg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus, for example when another window comes in front, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
}
