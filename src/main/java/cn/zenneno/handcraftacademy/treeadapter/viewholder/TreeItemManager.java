/*
 * Lets a tree item ask its owner to redraw every row.
 */
package cn.zenneno.handcraftacademy.treeadapter.viewholder;

public interface TreeItemManager {
    void notifyDataSetChanged();
}
