package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Rows of several kinds: each kind has a layout and a RecyclerViewHolder class, made for each row view through its
 * one-argument constructor taking the adapter.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, 0, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    protected void onViewHolderCreated(K holder, int viewType) {
        holder.itemView.setTag(createHolder(holderClasses.get(viewType)));
    }

    private RecyclerViewHolder createHolder(Class<? extends RecyclerViewHolder> cls) {
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(getClass())) {
                    c.setAccessible(true);
                    return (RecyclerViewHolder) c.newInstance(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't make " + cls.getName(), e);
        }
        throw new IllegalStateException("no adapter constructor in " + cls.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(K helper, T item, int position, boolean isScrolling) {
        RecyclerViewHolder holder = (RecyclerViewHolder) helper.itemView.getTag();
        holder.convert(helper, item, position, isScrolling);
    }
}
