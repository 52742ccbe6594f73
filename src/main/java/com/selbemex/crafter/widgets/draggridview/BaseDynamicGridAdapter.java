/*
 * Holds a grid adapter's items in their current order. DynamicGridView moves them through
 * reorderItems after checking canReorder. Each change calls notifyDataSetChanged so the grid
 * redraws. Item ids come from object identity, so an item keeps its id when it moves.
 */
package com.selbemex.crafter.widgets.draggridview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序网格的数据：拖动时 reorderItems 调整顺序
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Owned copy of the items; later changes to the caller's list do not reach it.
     */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        if (items != null) mItems.addAll(items);
    }

    public Context getContext() {
        return mContext;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /** 当前顺序的数据 */
    @SuppressWarnings("rawtypes")
    public List getItems() {
        // Returns a copy, so callers cannot reorder items without notifying the grid.
        return new ArrayList<>(mItems);
    }

    public void set(List<?> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void add(Object item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        // Removes only the first element equal to item; does nothing when none matches.
        mItems.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /** 把 from 位置的项移到 to 位置 */
    public void reorderItems(int from, int to) {
        // Out-of-range or equal positions change nothing and send no notification. For [A,B,C,D]
        // with from 0 and to 2: removal gives [B,C,D], then insertion gives [B,C,A,D].
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size() || from == to) return;
        Object item = mItems.remove(from);
        mItems.add(to, item);
        notifyDataSetChanged();
    }

    /** 可以拖动的项（默认全部） */
    public boolean canReorder(int position) {
        // Subclasses can narrow this; DynamicGridView moves an item only when both ends pass.
        return position >= 0 && position < mItems.size();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Identity hash codes make an id follow the object, not its position; equal but distinct
     * objects still get separate ids.
     */
    @Override
    public long getItemId(int position) {
        // a subclass may count cells beyond its items (an "add" cell): those have no item
        return position < mItems.size() ? System.identityHashCode(mItems.get(position)) : -1 - position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
