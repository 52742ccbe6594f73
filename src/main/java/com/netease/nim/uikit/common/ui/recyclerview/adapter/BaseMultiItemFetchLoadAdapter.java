package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/** The multi-kind adapter of the message list, which also takes older items in front (fetch more). */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /** Puts older items in front of the list. */
    public void fetchMoreComplete(List<T> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        mData.addAll(0, older);
        notifyItemRangeInserted(getHeaderLayoutCount(), older.size());
    }

    public void add(T item) {
        mData.add(item);
        notifyItemInserted(getViewHolderPosition(mData.size() - 1));
    }
}
