/*
 * Full overlay shown when a preview ends, holding a message and two tappable texts whose clicks
 * are forwarded to a single listener. The view only reports taps and does no playback itself.
 */
package com.selbemex.crafter.player.player.view.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 试看结束提示：重新试看或开通会员
 */
public class TrailersView extends LinearLayout {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onOpenVipClick();
    }

    /**
     * May stay null; both click handlers check it, so taps made before a listener is set do
     * nothing.
     */
    private OnTrailerViewClickListener mListener;

    public TrailersView(Context context) {
        this(context, null);
    }

    public TrailersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xcc000000);
        TextView tip = new TextView(context);
        tip.setTextColor(0xffffffff);
        tip.setText("试看结束，开通会员观看完整视频");
        addView(tip);
        TextView again = new TextView(context);
        again.setTextColor(0xffffffff);
        again.setText("重新试看");
        // Top padding separates each action text from the line above it.
        again.setPadding(0, 24, 0, 0);
        addView(again);
        TextView openVip = new TextView(context);
        openVip.setTextColor(0xffffd700);
        openVip.setText("开通会员");
        openVip.setPadding(0, 24, 0, 0);
        addView(openVip);
        // The listener is read at click time rather than captured here, so setting it after
        // construction still takes effect.
        again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTrailerPlayAgainClick();
            }
        });
        openVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onOpenVipClick();
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns both actions off.
     */
    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        mListener = listener;
    }
}
