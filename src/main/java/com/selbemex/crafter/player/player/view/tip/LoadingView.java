/*
 * Vertical, centred spinner with a text line below it that shows loading progress.
 */
package com.selbemex.crafter.player.player.view.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示：转圈和加载进度文字
 */
public class LoadingView extends LinearLayout {

    private final TextView mTipText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        mTipText = new TextView(context);
        mTipText.setTextColor(0xffffffff);
        addView(mTipText);
        // Starting at zero makes the text visible with a 0% value before any progress arrives.
        updateLoadingPercent(0);
    }

    public void updateLoadingPercent(int percent) {
        // Visibility is restored here because setOnlyLoading hides the text, so any progress
        // update brings the text back.
        mTipText.setVisibility(VISIBLE);
        // The value is shown as given, with no clamping; for example, 42 yields 加载中 42%.
        mTipText.setText("加载中 " + percent + "%");
    }

    /** 只显示转圈，不显示进度 */
    public void setOnlyLoading() {
        mTipText.setVisibility(GONE);
    }
}
