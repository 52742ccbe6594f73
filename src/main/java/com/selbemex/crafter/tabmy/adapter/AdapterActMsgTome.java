/*
 * Binds BeanMsgTome items into the shared message row layout for actions by other users. getView
 * reuses rows through a ViewHolder in the tag and fills the avatar, expert badge and membership
 * styling. It shows the host picture only when a URL is present, sets the date and name, and turns
 * the action type into a fixed text with a left icon. The list is stored as passed, and a null
 * list produces zero rows.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.tabmy.bean.BeanMsgTome;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterActMsgTome extends BaseAdapter {
    List<BeanMsgTome> dataList = null;
    Context context;

    public AdapterActMsgTome(Context context, List<BeanMsgTome> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView never reads dataList in that case.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_msg_comment_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_user_avatar);
            holder.vip = (ImageView) convertView.findViewById(R.id.img_vip);
            holder.name = (TextView) convertView.findViewById(R.id.text_msg_comment_name);
            holder.sgk_vip = (ImageView) convertView.findViewById(R.id.iv_sgk_vip_icon);
            holder.dateLine = (TextView) convertView.findViewById(R.id.text_msg_comment_date);
            holder.content = (TextView) convertView.findViewById(R.id.text_msg_comment_content);
            holder.coursePic = (ImageView) convertView.findViewById(R.id.img_msg_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be a valid index. getCount bounds it to the list size.
        BeanMsgTome bean = dataList.get(position);
        ImageLoadUtil.displayImageDef(context, bean.getHead_pic(), holder.avatar);
        // INVISIBLE keeps the badge's space, so the layout does not shift between rows.
        if (bean.isDaren()) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.INVISIBLE);
        }
        // The name caps are 14 ems with a membership icon and 16 without. vip_type "2" selects the
        // yearly icon and a red name, and any other type the plain icon and grey. Every branch
        // sets the colour so that recycled rows are reset.
        if(bean.vip_info != null){
            holder.name.setMaxEms(14);
            holder.sgk_vip.setVisibility(View.VISIBLE);
            if ("2".equals(bean.vip_info.vip_type)) {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                holder.name.setTextColor(Color.parseColor("#ee554d"));
            } else {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
                holder.name.setTextColor(Color.parseColor("#666666"));
            }
        }else{
            holder.name.setMaxEms(16);
            holder.sgk_vip.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#666666"));
        }

        // TextUtils.isEmpty treats both null and "" as empty. A non-empty URL is passed through
        // magicUrl with argument 10 and loaded. Otherwise the picture is made INVISIBLE, which
        // keeps its space and hides an image left over from a recycled row.
        if (!TextUtils.isEmpty(bean.getHost_pic())) {
            holder.coursePic.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, bean.getHost_pic(), 10), holder.coursePic);
        } else {
            holder.coursePic.setVisibility(View.INVISIBLE);
        }
        holder.dateLine.setText(bean.getTimeline());
        holder.name.setText( bean.getUser_name());


        Drawable drawable = null;
        // Type 2 maps to a collect text and icon, 3 to a follow text, and 6 to a like text. Any
        // other value leaves the content text from the row's previous bind and, with drawable
        // still null, clears the icon.
        switch (bean.getActiontype()) {
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_collect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.content.setText("收藏了你的教程");
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_attention);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.content.setText("关注了你");
                break;
            case 6:
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.content.setText("赞了你的教程");
                break;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // setCompoundDrawables uses the bounds set above. A null drawable removes the left icon.
        holder.content.setCompoundDrawables(drawable, null, null, null);
        return convertView;
    }


    /**
     * Keeps one row's child views so repeated binds avoid the view lookups.
     */
    class ViewHolder {
        ImageView avatar;
        ImageView vip, sgk_vip, coursePic;
        TextView name;
        TextView content;
        TextView dateLine;
    }
}
