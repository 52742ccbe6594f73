/*
 * Callback for a click on a child row of a two-level list. It passes the parent title, the group
 * name and the clicked Detail.
 */
package cn.zenneno.handcraftacademy.interf;

import cn.zenneno.handcraftacademy.model.Detail;

/**
 * 二级列表中子项的点击回调
 */
public interface OnChildItemClickListener {
    void onChildClick(String parentTitle, String groupName, Detail course);
}
