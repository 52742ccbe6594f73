/*
 * Animates four white bars. start posts a Runnable that advances frame and redraws every 150 ms
 * while playing, and onDraw turns frame into a height for each bar. stop and detaching from the
 * window both remove the pending Runnable, so the loop runs only while the view is playing and
 * attached.
 */
package com.selbemex.crafter.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 直播中的跳动音柱动图: start() 开始跳动, stop() 停止并回到静止高度
 */
public class VoicePlayingIcon extends View {

    private static final int BAR_COUNT = 4;
    private static final long FRAME_DELAY = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int frame;

    /**
     * Re-posts itself after each frame; the playing check ends the loop if a post is still queued
     * after stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            frame++;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public VoicePlayingIcon(Context context) {
        this(context, null);
    }

    public VoicePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // The guard stops a second start from posting a second loop, which would double the speed.
        if (playing) return;
        playing = true;
        post(tick);
    }

    public void stop() {
        playing = false;
        removeCallbacks(tick);
        // Resetting frame makes the next start begin from the same phase.
        frame = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // Bars and gaps share the width: 4 bars need 7 equal slots, so 70 px gives 10 px bars with
        // 10 px gaps.
        float barWidth = w / (BAR_COUNT * 2f - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // 每根音柱按自己的相位在 1/4 到满高之间跳动
            float level = playing ? ((frame + i * 3) % 8) / 7f : 0f;
            // Example: frame 0 and bar 1 give level 3/7, so the height is h*(0.25 + 0.75*3/7),
            // about 0.57h. Stopped bars sit at 0.25h.
            float barHeight = h * (0.25f + 0.75f * level);
            // Each bar starts two slots after the previous one, which leaves a one-slot gap
            // between bars.
            float left = getPaddingLeft() + i * barWidth * 2;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, paint);
        }
    }
}
