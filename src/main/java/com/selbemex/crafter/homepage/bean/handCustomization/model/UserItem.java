/*
 * Binds one user row under a category in the tree list. It sets the avatar, name and description,
 * shows an expert badge when isDaren is "1", picks a VIP icon and name color from vip_info, and
 * hides the bottom divider on the last row. A tap on the row sends "UserItem" and the uid to the
 * shared child-click listener, and does nothing when the uid is empty. Each visibility and color
 * is set in both branches, so nothing from an earlier bind carries over if the view is reused.
 */
package com.selbemex.crafter.homepage.bean.handCustomization.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.treeadapter.OnChildItemClickListener;
import cn.zenneno.load.treeadapter.viewholder.TreeItem;
import cn.zenneno.load.treeadapter.viewholder.TreeParentItem;
import cn.zenneno.load.treeadapter.viewholder.ViewHolder;

import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.handCustomization.UserlistBean;

/**
 * 分类的手工定制用户列表
 */

public class UserItem extends TreeItem<UserlistBean> {
    public UserItem(UserlistBean o, TreeParentItem parentItem) {
        super(o, parentItem);
    }

    @Override
    public int initLayoutId() {
        return R.layout.adapter_tree_rv_handcustomization_c;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, final OnChildItemClickListener listener) {
        viewHolder.setOnClickListener(R.id.view_user_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a uid ignores taps, so the listener never receives an empty id.
                if (!TextUtils.isEmpty(data.getUid())) {
                    listener.onChildClick("UserItem", data.getUid(), null);
                }
            }
        });

        //大神头像显示
        if (!TextUtils.isEmpty(data.getIsDaren()) && "1".equals(data.getIsDaren())) {
            // The badge shows only for isDaren exactly "1". Null, empty or any other value hides
            // it.
            viewHolder.getView(R.id.iv_expert).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.iv_expert).setVisibility(View.GONE);
        }
        //是否是vip 文字颜色处理
        if (data.getVip_info() != null) {
            //做过vip  做过两年vip文字显示红色
            ((TextView) viewHolder.getView(R.id.tv_username)).setMaxEms(10);
            // Any non-null vip_info shows the icon and caps the name at 10 ems, two fewer than
            // without VIP. A vip_type of "2" selects the years icon and red #ee554d text. Any
            // other type selects the plain icon with #222222 text.
            viewHolder.getView(R.id.iv_sgk_vip_icon).setVisibility(View.VISIBLE);
            // 是否是两年vip
            if ("2".equals(data.getVip_info().getVip_type())) {
                ((ImageView) (viewHolder.getView(R.id.iv_sgk_vip_icon))).setImageResource(R.drawable.icon_sgk_vip_years);
                ((TextView) viewHolder.getView(R.id.tv_username)).setTextColor(Color.parseColor("#ee554d"));
            } else {
                ((ImageView) (viewHolder.getView(R.id.iv_sgk_vip_icon))).setImageResource(R.drawable.icon_sgk_vip);
                ((TextView) viewHolder.getView(R.id.tv_username)).setTextColor(Color.parseColor("#222222"));
            }
        } else { // 没做过vip
            ((TextView) viewHolder.getView(R.id.tv_username)).setMaxEms(12);
            // Without vip_info the icon is gone and the name may use 12 ems. The color goes back
            // to #222222 because an earlier VIP bind could have left it red.
            viewHolder.getView(R.id.iv_sgk_vip_icon).setVisibility(View.GONE);
            ((TextView) viewHolder.getView(R.id.tv_username)).setTextColor(Color.parseColor("#222222"));// 恢复默认颜色
        }

        // The avatar and texts are set on every bind, so a row never keeps a previous user's
        // content.
        viewHolder.loadAvatar(R.id.riv_avatar, data.getAvatar());
        viewHolder.setText(R.id.tv_username, data.getUname());
        viewHolder.setText(R.id.tv_description, data.getDescribe());
        // Only CataItem sets isEnd to "1", and only on the final user of a category, so only that
        // row loses its divider.
        if (!TextUtils.isEmpty(data.getIsEnd()) && "1".equals(data.getIsEnd())) {
            viewHolder.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }
}
