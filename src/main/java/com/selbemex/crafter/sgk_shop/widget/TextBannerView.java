/*
 * A ViewFlipper that builds one single-line TextView per string and fades between them on a fixed
 * interval. setDatas replaces everything: it stops flipping, drops the old views and data,
 * rebuilds the children and restarts. A click on a line reports that line's text and position to
 * the listener set through setItemOnClickListener.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播（首页资讯条）：每条文字一行，每 3 秒上翻一条；点击时把当前文字和它的下标交给
 * ITextBannerItemClickListener。
 */
public class TextBannerView extends ViewFlipper {

    /**
     * Flip interval in milliseconds, so each line stays on screen for 3 seconds.
     */
    private static final int INTERVAL = 3000;

    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setDatas(List<String> list) {
        // Flipping is stopped first and restarted only after all new children exist. A null list
        // just clears the banner, and startViewAnimator then leaves it stopped.
        stopViewAnimator();
        removeAllViews();
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        for (int i = 0; i < datas.size(); i++) {
            // index is copied into a final local so each click listener reports its own position
            // in datas.
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(datas.get(index), index);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** 有两条以上时开始轮播 */
    public void startViewAnimator() {
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        if (isFlipping()) {
            stopFlipping();
        }
    }
}
