/*
 * TextView that reports a touch as consumed only when a clickable span was hit, so other touches
 * reach the parent. onTouchEvent clears linkHit and lets TextView pass the event to the movement
 * method. LocalLinkMovementMethod sets linkHit on the widget when a link is under the finger. The
 * view then returns true for a link hit, or keeps TextView's own result when another movement
 * method is installed.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含可点击文字的TextView：只有点在链接上时才消费触摸，其他位置的点击交给父视图（如列表项）
 */
public class TextViewFixTouchConsume extends TextView {
    /**
     * Set only by LocalLinkMovementMethod during super.onTouchEvent; it must be cleared before
     * that call.
     */
    boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        return linkHit || (res && !(getMovementMethod() instanceof LocalLinkMovementMethod));
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        /**
         * One shared, lazily created instance; it holds no state, since the hit flag lives on the
         * widget.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) sInstance = new LocalLinkMovementMethod();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts view coordinates to text-layout coordinates by removing padding and
                // adding scroll.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) return false;
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width range at the offset finds the spans covering that character; if
                // several overlap, only the first is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        // On down, the link is shown as selected; on up, it is clicked.
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) ((TextViewFixTouchConsume) widget).linkHit = true;
                    return true;
                }
                // A touch outside any link clears the highlight and reports not handled, so
                // TextViewFixTouchConsume returns false.
                Selection.removeSelection(buffer);
                return false;
            }
            return false;
        }
    }
}
