/*
 * Selects which expand and collapse clicks a tree list handles.
 */
package cn.zenneno.handcraftacademy.treeadapter;

public enum TreeRecyclerViewType {
    SHOW_ALL,               //展开和关闭都需要
    SHOW_COLLAPSE_CHILDS,   //只需要展开，子item处理关闭事件
    SHOW_DEFUTAL            //都不需要
}
