package cn.zenneno.load.treeadapter;

public enum TreeRecyclerViewType {
    /**
     * Displays all of the Nodes
     */
    SHOW_ALL, /**
     * Only show the collapsed Nodes
     */
    SHOW_COLLAPSE_CHILDS,
    /**
     * Constant with no Javadoc, unlike the two above.
     */
    SHOW_DEFUTAL
}
