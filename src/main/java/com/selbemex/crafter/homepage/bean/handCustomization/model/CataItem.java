/*
 * Builds the parent row of a two-level tree list from one HandCustomizationData. The row shows the
 * category name, and a tap on the show-more icon passes the category's name and seller_label_id to
 * the child-click listener. The category's user list becomes UserItem children. While building the
 * children, the last user is marked with isEnd "1", which UserItem reads to hide its bottom
 * divider.
 */
package com.selbemex.crafter.homepage.bean.handCustomization.model;

import android.view.View;

import cn.zenneno.load.treeadapter.OnChildItemClickListener;
import cn.zenneno.load.treeadapter.viewholder.TreeItem;
import cn.zenneno.load.treeadapter.viewholder.TreeParentItem;
import cn.zenneno.load.treeadapter.viewholder.ViewHolder;

import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.handCustomization.HandCustomizationData;
import com.selbemex.crafter.homepage.bean.handCustomization.UserlistBean;

import java.util.ArrayList;
import java.util.List;

public class CataItem extends TreeParentItem<HandCustomizationData> {

    public CataItem(HandCustomizationData data) {
        super(data);
    }

    @Override
    protected List<TreeItem> initChildsList(HandCustomizationData data) {

        // Children are collected in the same order as the user list, so row order follows the
        // data.
        List<TreeItem> itemList = new ArrayList<>();
        List<UserlistBean> userList = data.getUserlist();
        // A missing user list returns null rather than an empty list. An empty list returns an
        // empty child list.
        if (null == userList) {
            return null;
        }
        for (int i = 0; i < userList.size(); i++) {
            //条目最后一项添加是否最后一项的标记
            if (i == userList.size() - 1) {
                // Example: with three users only index 2 gets isEnd "1", and the flag is written
                // into the bean itself. The other users keep whatever isEnd they already held,
                // because nothing here resets it.
                userList.get(i).setIsEnd("1");
            }
            itemList.add(new UserItem(userList.get(i), CataItem.this));
        }

        return itemList;
    }

    @Override
    public int initLayoutId() {
        return R.layout.adapter_tree_rv_handcustomization_p;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, final OnChildItemClickListener listener) {
        viewHolder.setText(R.id.tv_cate_name, data.getName());
        viewHolder.setOnClickListener(R.id.iv_show_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the category name, where UserItem sends the literal
                // "UserItem". The second is seller_label_id and the third is null.
                listener.onChildClick(data.getName(), data.getSeller_label_id(), null);
            }
        });
    }
}
