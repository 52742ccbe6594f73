/*
 * GridView that, in edit mode, reorders its items by dragging. On down it records the touched
 * cell, and on each move over another cell it moves the item there through the adapter, following
 * the finger. On up or cancel it calls drop, which clears the drag and notifies the listener.
 * Outside edit mode, touches go to GridView unchanged.
 */
package com.selbemex.crafter.widgets.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格：进入编辑模式后，按住一项拖到别的位置即调整顺序，抬手时回调 OnDropListener
 */
public class DynamicGridView extends GridView {
    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean editMode;
    /**
     * Adapter position of the item being dragged, or INVALID_POSITION when no drag is active.
     */
    private int dragPosition = INVALID_POSITION;
    private OnDropListener onDropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.onDropListener = listener;
    }

    public void startEditMode() {
        editMode = true;
    }

    public void stopEditMode() {
        editMode = false;
        // Leaving edit mode abandons any drag without calling drop.
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private BaseDynamicGridAdapter dynamicAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof BaseDynamicGridAdapter ? (BaseDynamicGridAdapter) adapter : null;
    }

    /** 把 from 位置的项拖到 to 位置 */
    public void moveItem(int from, int to) {
        BaseDynamicGridAdapter adapter = dynamicAdapter();
        // Moves only when the adapter is a BaseDynamicGridAdapter and allows both positions.
        if (adapter != null && adapter.canReorder(from) && adapter.canReorder(to)) {
            adapter.reorderItems(from, to);
        }
    }

    /** 松手：结束拖动并通知 */
    public void drop() {
        dragPosition = INVALID_POSITION;
        if (onDropListener != null) onDropListener.onActionDrop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode) return super.onTouchEvent(ev);
        // May be INVALID_POSITION when the finger is between or outside cells.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside any cell leaves no drag, so later moves and the up do nothing.
                dragPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag position follows the item, so the next move starts from its new cell;
                // dragging from 1 to 3 gives moves 1→2 and 2→3.
                if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
                    moveItem(dragPosition, position);
                    // Updated even if moveItem refused the move.
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires only when a drag was under way.
                if (dragPosition != INVALID_POSITION) drop();
                break;
            default:
                break;
        }
        // Always consumed in edit mode, so GridView clicks and scrolling do not run.
        return true;
    }
}
