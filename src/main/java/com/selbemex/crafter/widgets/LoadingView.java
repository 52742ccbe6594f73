/*
 * A centred spinner-and-message view for a page's first load, with two states: loading and failed.
 * It starts out loading. onInitLoadFail switches it to the failed message. A tap in that state
 * switches back to loading before calling the retry callback. No method here hides the view; it
 * stays visible until its visibility is changed from outside.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面首次加载时的状态：加载中（转圈），加载失败（点击重试）
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {
    public interface OnInitLoadRetry {
        void onInitLoadRetry();
    }

    private final ProgressBar progressBar;
    private final TextView tvMsg;
    private boolean failed;
    private OnInitLoadRetry onInitLoadRetry;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Because it is clickable, it consumes taps in both states, so views beneath it don't
        // receive them.
        setClickable(true);
        progressBar = new ProgressBar(context);
        tvMsg = new TextView(context);
        tvMsg.setGravity(Gravity.CENTER);
        // 10dp of padding around the message, which is 20px at density 2.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tvMsg.setPadding(pad, pad, pad, pad);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(this);
        onInitLoading();
    }

    /** 加载中 */
    public void onInitLoading() {
        failed = false;
        progressBar.setVisibility(VISIBLE);
        tvMsg.setText("正在加载...");
        setVisibility(VISIBLE);
    }

    /** 加载失败，点击重试 */
    public void onInitLoadFail() {
        failed = true;
        progressBar.setVisibility(GONE);
        tvMsg.setText("加载失败，点击重试");
        setVisibility(VISIBLE);
    }

    public boolean isLoadFailed() {
        return failed;
    }

    public CharSequence getMessage() {
        return tvMsg.getText();
    }

    public void setOnInitLoadRetry(OnInitLoadRetry onInitLoadRetry) {
        this.onInitLoadRetry = onInitLoadRetry;
    }

    @Override
    public void onClick(View v) {
        if (failed && onInitLoadRetry != null) {
            // Switching to loading first clears failed, so later taps do nothing until
            // onInitLoadFail runs again. A tap while loading, or with no callback set, does
            // nothing.
            onInitLoading();
            onInitLoadRetry.onInitLoadRetry();
        }
    }
}
