/*
 * A get-code button that counts down in whole seconds, then shows the retry text and becomes
 * clickable again. updateStyle derives the look from isEnabled and the counting flag, so the style
 * updates both on setEnabled and when a countdown starts or ends. When a phone field is linked,
 * exactly 11 characters enables the button, but only while no countdown is running.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 获取验证码按钮：start 后倒计时（“59s”），结束后显示重新获取的文字；
 * 关联手机号输入框时，号码为11位才可点击
 */
public class CountDownTextView extends TextView {
    /**
     * Total countdown length, 60 seconds by default. A change only affects the next call to start.
     */
    private long countDownMillis = 60000L;
    private String hintAgainText = "重新获取";
    /**
     * These are resource ids. A value of 0 means unset, and updateStyle then leaves the current
     * background or colour as it is.
     */
    private int enabledBackground;
    private int disabledBackground;
    private int enabledColor;
    private int disabledColor;
    /**
     * Clickability restored when a countdown finishes.
     */
    private boolean viewIsClickable = true;
    private boolean counting;
    private CountDownTimer timer;
    private EditText mobEditText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownMillis(long millis) {
        this.countDownMillis = millis;
    }

    public void setmHintAgainText(String text) {
        this.hintAgainText = text;
    }

    /** 可点击与不可点击时的背景 */
    public void setCountDownBackground(int enabledRes, int disabledRes) {
        this.enabledBackground = enabledRes;
        this.disabledBackground = disabledRes;
        updateStyle();
    }

    /** 可点击与不可点击时的文字颜色（颜色资源） */
    public void setCountDownColor(int enabledColorRes, int disabledColorRes) {
        this.enabledColor = enabledColorRes;
        this.disabledColor = disabledColorRes;
        updateStyle();
    }

    public void setViewIsClickable(boolean clickable) {
        this.viewIsClickable = clickable;
        setClickable(clickable);
    }

    /** 关联手机号输入框：号码为11位且不在倒计时时按钮可用 */
    public void setMobEditText(EditText editText) {
        this.mobEditText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made during a countdown are ignored here, because onFinish checks the
                // length again itself.
                if (!counting) setEnabled(s.length() == 11);
            }
        });
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateStyle();
    }

    private void updateStyle() {
        // While counting, the button is styled as disabled even if isEnabled is still true.
        boolean enabled = isEnabled() && !counting;
        int bg = enabled ? enabledBackground : disabledBackground;
        if (bg != 0) setBackgroundResource(bg);
        int color = enabled ? enabledColor : disabledColor;
        if (color != 0) setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /** 开始倒计时 */
    public void start() {
        // A running timer is cancelled first, so calling start again restarts the count instead of
        // running two timers.
        if (timer != null) timer.cancel();
        counting = true;
        // Only clickability is turned off; isEnabled keeps its value.
        setClickable(false);
        updateStyle();
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 59001 ms remaining shows 60s, and 58500
                // ms shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                counting = false;
                setText(hintAgainText);
                setClickable(viewIsClickable);
                // With no linked field the button is enabled again; with one, only if the field
                // holds exactly 11 characters.
                setEnabled(mobEditText == null || mobEditText.length() == 11);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from updating a view that has left the window.
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }
}
