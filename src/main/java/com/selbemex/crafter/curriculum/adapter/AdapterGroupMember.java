/*
 * Grid adapter that shows each class group member's avatar and name. The member list can be
 * replaced by reference through notifyDataSetChanged(List), and a null list shows nothing.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanGroupMember;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 课堂群成员宫格适配类：头像与昵称
 */
public class AdapterGroupMember extends BaseAdapter {

    private Context context;
    private List<BeanGroupMember> members;

    public AdapterGroupMember(Context context, List<BeanGroupMember> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Keeps the given list reference without copying it, so later changes to that list appear on
     * the next redraw.
     */
    public void notifyDataSetChanged(List<BeanGroupMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused without a holder, so both child views are looked up again on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_group_member_item, parent, false);
        }
        BeanGroupMember member = members.get(position);
        // Every bind sets both the avatar and the name, so a recycled cell never keeps the
        // previous member's data.
        ImageLoadUtil.displayAvatar(context, member.getFace_pic(), (ImageView) convertView.findViewById(R.id.iv_member_avatar));
        ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(member.getUname());
        return convertView;
    }
}
