/*
 * ItemTouchHelper callback that enables drag and swipe only when switched on. It picks the allowed
 * directions from the RecyclerView's layout manager and forwards moves and swipes to
 * OnItemTouchCallbackListener as adapter positions.
 */
package cn.zenneno.load.viewhelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * RecyclerView 长按拖动排序、滑动删除的回调：移动与删除交给 OnItemTouchCallbackListener
 */
public class ItemSortTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemTouchCallbackListener {
        /**
         * 拖动时调用，返回true表示接受这次移动
         */
        boolean onMove(int oldPosition, int newPosition);

        /**
         * 滑动删除时调用
         */
        void onSwiped(int position);
    }

    private final OnItemTouchCallbackListener listener;
    /**
     * Both default to off, so a fresh helper reacts to neither long-press nor swipe.
     */
    private boolean dragEnable = false;
    private boolean swipeEnable = false;

    public ItemSortTouchHelperCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Passes adapter positions of the dragged and target rows; with no listener every move is
        // refused.
        return listener != null && listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // With no listener the swipe is not reported anywhere.
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }
}
