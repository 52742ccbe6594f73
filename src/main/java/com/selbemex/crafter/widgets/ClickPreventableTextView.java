/*
 * Lets one TextView carry both clickable spans and its own click and long-click listeners. Both
 * setters store the caller's listener and register this view in its place, so onClick and
 * onLongClick can filter. Every ACTION_DOWN clears both flags. A span calls preventNextClick to
 * swallow the next whole-view click, and reads ignoreSpannableClick to skip itself after a long
 * press. LocalLinkMovementMethod lets spans react but reports the touch as unhandled, so the
 * view's own click still runs.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 文字中有可点击的部分（如用户名）时：点了这部分后，整个TextView本次的点击不再触发（preventNextClick）；
 * 长按之后抬手不再触发可点击部分（ignoreSpannableClick）
 */
public class ClickPreventableTextView extends TextView implements View.OnClickListener, View.OnLongClickListener {
    private boolean preventClick;
    private boolean longClicked;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 可点击文字处理了这次点击：接下来的一次整体点击不再触发 */
    public void preventNextClick() {
        preventClick = true;
    }

    /** 这次触摸是长按时为 true，可点击文字应忽略它 */
    public boolean ignoreSpannableClick() {
        return longClicked;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (preventClick) {
            // The flag is cleared when it is used, so exactly one click is swallowed.
            preventClick = false;
            return;
        }
        if (clickListener != null) clickListener.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        longClicked = true;
        return longClickListener != null && longClickListener.onLongClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both flags are reset at the start of every gesture, so a flag left by an earlier touch
        // never affects this one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longClicked = false;
            preventClick = false;
        }
        return super.onTouchEvent(event);
    }

    /** 让可点击文字响应点击，同时把点击交给TextView自身 */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            // One shared instance, created on first use; it holds no per-view state.
            if (sInstance == null) sInstance = new LocalLinkMovementMethod();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            super.onTouchEvent(widget, buffer, event);
            // Spans get their chance through super, but false tells the TextView the touch was not
            // consumed, so normal click handling continues.
            return false;
        }
    }
}
