/*
 * Tree row that owns a child list built once from its data, plus an expand flag that the adapter
 * reads when flattening and flips on row clicks. Rows start expanded, so a fresh tree shows every
 * level.
 */
package cn.zenneno.load.treeadapter.viewholder;

import java.util.ArrayList;
import java.util.List;

/**
 * 有子项的树形列表项，默认展开
 */
public abstract class TreeParentItem<D> extends TreeItem<D> {

    private boolean expand = true;
    private List<TreeItem> childs;

    public TreeParentItem(D data) {
        super(data);
        // Runs during construction, before any subclass field initialisers, so initChildsList can
        // rely only on the data argument.
        childs = initChildsList(data);
    }

    /** 由数据生成子项，没有子项时可返回null */
    protected abstract List<TreeItem> initChildsList(D data);

    public boolean isExpand() {
        return expand;
    }

    public void onExpand() {
        expand = true;
    }

    public void onCollapse() {
        expand = false;
    }

    public List<TreeItem> getChilds() {
        // A null child list yields a new empty list on each call, so items added to that returned
        // list are not kept.
        return childs == null ? new ArrayList<TreeItem>() : childs;
    }
}
