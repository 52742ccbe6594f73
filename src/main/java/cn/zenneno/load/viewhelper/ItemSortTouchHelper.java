/*
 * ItemTouchHelper that creates its own ItemSortTouchHelperCallback around the given listener. It
 * exposes switches for long-press drag and swipe, which both start off.
 */
package cn.zenneno.load.viewhelper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * RecyclerView 拖动排序/滑动删除，默认都关闭，用 setDragEnable / setSwipeEnable 打开
 */
public class ItemSortTouchHelper extends ItemTouchHelper {

    /**
     * The same callback instance the superclass was built with, so the switches change live
     * behaviour.
     */
    private final ItemSortTouchHelperCallback callback;

    public ItemSortTouchHelper(ItemSortTouchHelperCallback.OnItemTouchCallbackListener listener) {
        this(new ItemSortTouchHelperCallback(listener));
    }

    /**
     * Lets one callback object go to super and into the field, since it cannot be stored before
     * super runs.
     */
    private ItemSortTouchHelper(ItemSortTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnable(boolean canDrag) {
        callback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        callback.setSwipeEnable(canSwipe);
    }
}
