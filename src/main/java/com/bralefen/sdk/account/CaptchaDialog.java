/*
 * Builds and shows an alert dialog with a captcha text view and an input field, handing trimmed,
 * non-empty input to an OnInputListener. The two-argument showCaptcha must run first to create the
 * views. The one-argument form only swaps the shown captcha in the existing dialog and clears the
 * input. dismiss closes the dialog only if it is showing.
 */
package com.bralefen.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图片验证码对话框: 显示验证码, 用户输入后交给输入监听
 */
class CaptchaDialog {

    interface OnInputListener {
        void onInput(String captcha);
    }

    private final Activity activity;
    /**
     * Package-visible and replaced on every two-argument showCaptcha call.
     */
    AlertDialog dialog;
    private TextView captchaView;
    private EditText input;

    CaptchaDialog(Activity activity) {
        this.activity = activity;
    }

    /** 对话框已显示时只换验证码 */
    void showCaptcha(String captcha) {
        // Does nothing until the two-argument form has built the views.
        if (captchaView != null) {
            captchaView.setText(captcha);
            input.setText("");
        }
    }

    void showCaptcha(String captcha, final OnInputListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        captchaView = new TextView(activity);
        captchaView.setGravity(Gravity.CENTER);
        captchaView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
        captchaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        captchaView.setText(captcha);
        input = new EditText(activity);
        input.setHint("请输入图中的验证码");
        content.addView(captchaView);
        content.addView(input);
        // The positive button gets no listener here; its handler is replaced after show.
        dialog = new AlertDialog.Builder(activity).setTitle("请输入验证码").setView(content)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).create();
        dialog.show();
        // The button exists only after show. Setting the listener directly keeps the default
        // dismiss, so the dialog stays open after OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Empty input does nothing; the dialog stays open and the listener is not called.
            if (!TextUtils.isEmpty(text)) listener.onInput(text);
        });
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
