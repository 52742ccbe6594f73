/*
 * RecyclerView adapter that shows a tree of TreeItem objects as a flat list. The root items are
 * kept as given; flatten walks them depth-first and copies every item, plus the children of each
 * expanded TreeParentItem, into the shown list that backs positions and counts. Each item supplies
 * its own layout id, used as the view type, and binds its own views. Clicking a parent row toggles
 * or only opens it depending on the TreeRecyclerViewType, then rebuilds the flat list and
 * refreshes everything.
 */
package cn.zenneno.load.treeadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenneno.load.treeadapter.viewholder.TreeItem;
import cn.zenneno.load.treeadapter.viewholder.TreeParentItem;
import cn.zenneno.load.treeadapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表：父项下依次显示展开的子项；SHOW_ALL 时点父项展开/收起，SHOW_COLLAPSE_CHILDS 时只展开
 */
public class TreeRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final TreeRecyclerViewType type;
    private final OnChildItemClickListener listener;
    /**
     * Top-level items only; children are reached through their parents' getChilds.
     */
    private final List<TreeItem> roots = new ArrayList<>();
    /**
     * Flattened view of the tree that every adapter position refers to; it must be rebuilt with
     * flatten after any expand or collapse.
     */
    private final List<TreeItem> shown = new ArrayList<>();

    public TreeRecyclerViewAdapter(Context context, List<? extends TreeItem> items, TreeRecyclerViewType type,
                                   OnChildItemClickListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        setItems(items);
    }

    /** 换成新的数据并刷新 */
    public void notifyData(List<? extends TreeItem> items) {
        setItems(items);
        // Rebuilds roots and the shown list first, so the full refresh sees the new counts.
        notifyDataSetChanged();
    }

    private void setItems(List<? extends TreeItem> items) {
        // Copies the caller's list, so later changes to it do not alter the roots; null becomes an
        // empty tree.
        List<TreeItem> copy = items == null ? new ArrayList<TreeItem>() : new ArrayList<TreeItem>(items);
        roots.clear();
        roots.addAll(copy);
        flatten();
    }

    private void flatten() {
        shown.clear();
        for (TreeItem item : roots) {
            add(item);
        }
    }

    /**
     * Pre-order recursion: the parent comes first, then its children in order, each of which may
     * expand further. Children of a collapsed parent are skipped entirely.
     */
    private void add(TreeItem item) {
        shown.add(item);
        if (item instanceof TreeParentItem && ((TreeParentItem) item).isExpand()) {
            for (Object child : ((TreeParentItem) item).getChilds()) {
                // The cast is needed because the raw TreeParentItem type makes getChilds yield
                // plain objects.
                add((TreeItem) child);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder receives it and
        // inflates that layout directly.
        return shown.get(position).initLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TreeItem item = shown.get(position);
        item.onBindViewHolder(holder, position, listener);
        // Only parent rows get a row click handler, and none at all for SHOW_DEFUTAL.
        if (item instanceof TreeParentItem && type != TreeRecyclerViewType.SHOW_DEFUTAL) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreeParentItem parent = (TreeParentItem) item;
                    // A collapsed parent always expands; an expanded one collapses only under
                    // SHOW_ALL.
                    if (!parent.isExpand()) {
                        parent.onExpand();
                    } else if (type == TreeRecyclerViewType.SHOW_ALL) {
                        parent.onCollapse();
                    } else {
                        // For any other type an expanded parent stays expanded, and nothing is
                        // rebuilt or redrawn.
                        return;
                    }
                    // The expand flag has already changed, so the whole flat list is recomputed
                    // from the roots before the full refresh.
                    flatten();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
