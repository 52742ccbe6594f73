/*
 * Base type for one row of the tree adapter, holding its data object and an optional parent link.
 * Subclasses give the layout to inflate and fill the row's views, receiving the adapter's
 * child-click listener to wire up.
 */
package cn.zenneno.load.treeadapter.viewholder;

import cn.zenneno.load.treeadapter.OnChildItemClickListener;

/**
 * 树形列表的一项：数据、所在的父项、布局与绑定
 */
public abstract class TreeItem<D> {

    protected D data;
    /**
     * Set only through the two-argument constructor; otherwise it stays null.
     */
    protected TreeParentItem parentItem;

    public TreeItem(D data) {
        this(data, null);
    }

    public TreeItem(D data, TreeParentItem parentItem) {
        this.data = data;
        this.parentItem = parentItem;
    }

    public D getData() {
        return data;
    }

    public TreeParentItem getParentItem() {
        return parentItem;
    }

    /** item的布局 */
    public abstract int initLayoutId();

    /**
     * Called for each bind with the flattened position, not a position within the parent.
     */
    public abstract void onBindViewHolder(ViewHolder viewHolder, int position, OnChildItemClickListener listener);
}
