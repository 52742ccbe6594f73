/*
 * Scroll-wheel picker that draws a list of strings around a centred selected row and lets the user
 * drag vertically to change the selection. setData, setSelected and setIsLoop set up the state.
 * onTouchEvent turns drag distance into a fractional offset and steps the selected index whenever
 * that offset passes half a row. onDraw paints rows relative to that index and offset. Releasing
 * or cancelling the touch snaps the offset back to zero and reports the current text to the
 * listener.
 */
package cn.zenneno.load.timeselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：选中项居中显示，上下拖动切换，松手时回调选中的文字
 */
public class PickerView extends View {
    /**
     * Drives both the default height (five rows) and the scale falloff in onDraw.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into data of the centred row; it is kept within 0..size-1 whenever data is non-empty.
     */
    private int selected;
    private boolean loop = true;
    private float lastY;
    /**
     * Pixel drag not yet consumed by a row step; positive means dragged down. It is kept within
     * about half a row while the index can still move.
     */
    private float offset;
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Keeps the previous index if it still fits, otherwise clamps it to the last item.
        // Example: selected 7 with a new list of 5 gives 4. An empty list resets it to 0.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public String getSelected() {
        // Returns null when there is no data.
        return data.isEmpty() ? null : data.get(selected);
    }

    private float rowHeight() {
        // Row height is 40 dp converted to pixels for the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height by default; resolveSize still honours an exact or at-most
        // height from the parent.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // Draws one extra row beyond each edge, i from -3 to 3, so a row sliding in during a drag
        // is already painted.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (loop) {
                // Wraps negative indexes into range. Example: size 10, selected 0, i -3 gives -3 %
                // 10 = -3, then +10 = 7. Without looping, out-of-range rows are skipped instead.
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // Text shrinks linearly with distance from the centre, reaching zero at 2.5 rows, but
            // never below 40%. Example: one row away gives 1 - 1/2.5 = 0.6; two rows away gives
            // 0.2, which is clamped to 0.4.
            float scale = Math.max(0.4f, 1 - Math.abs(y - centerY) / (row * VISIBLE_ROWS / 2f));
            paint.setTextSize(row * 0.45f * scale);
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Subtracting half of descent plus ascent centres the glyphs vertically on y rather
            // than placing the baseline there.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row selects the previous item and takes one row off
                // the offset. Example: row 100, offset 130 gives selected - 1 and offset 30.
                // Without looping it stops at index 0, so the offset may keep growing until
                // release.
                while (offset > row / 2 && (loop || selected > 0)) {
                    selected = loop ? (selected - 1 + data.size()) % data.size() : selected - 1;
                    offset -= row;
                }
                // Mirror of the loop above for dragging up: it moves to the next item and stops at
                // the last index when not looping.
                while (offset < -row / 2 && (loop || selected < data.size() - 1)) {
                    selected = loop ? (selected + 1) % data.size() : selected + 1;
                    offset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // Fires on every release or cancel, including a plain tap with no movement, and
                // reports whatever row is centred.
                if (listener != null) listener.onSelect(data.get(selected));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
