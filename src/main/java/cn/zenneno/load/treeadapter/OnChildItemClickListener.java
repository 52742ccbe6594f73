/*
 * Callback that is handed two string ids and a Detail record.
 */
package cn.zenneno.load.treeadapter;

public interface OnChildItemClickListener {
    void onChildClick(String pId, String id, Detail detail);
}
