/*
 * Contract for a tree node that expands, collapses and lists its children.
 */
package cn.zenneno.handcraftacademy.treeadapter.viewholder;

import java.util.List;

public interface ParentItem {
    boolean isExpand();

    void onExpand();

    void onCollapse();

    List<TreeItem> getChilds();
}
