/*
 * Binds BeanMsgReply items into the shared message row layout. The picture slot is hidden when a
 * row is inflated. getView reuses rows through a ViewHolder in the tag. It then fills the avatar,
 * name, message, date and title, and applies the membership icon, name width and colour. The list
 * is held as passed, and a null list gives zero rows.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.tabmy.bean.BeanMsgReply;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterActMsgReply extends BaseAdapter {
    List<BeanMsgReply> dataList;
    Context context;

    public AdapterActMsgReply(Context context, List<BeanMsgReply> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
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
            // The picture is hidden once, at inflate time. Nothing later in getView shows it
            // again, so recycled rows stay without a picture.
            convertView.findViewById(R.id.img_msg_comment).setVisibility(View.GONE);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_user_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.text_msg_comment_name);
            holder.sgk_vip = convertView.findViewById(R.id.iv_sgk_vip_icon);
            holder.comment = (TextView) convertView.findViewById(R.id.text_msg_comment_content);
            holder.date = (TextView) convertView.findViewById(R.id.text_msg_comment_date);
            holder.coursePic = (ImageView) convertView.findViewById(R.id.img_msg_comment);
            holder.dot = convertView.findViewById(R.id.view_dot);
            holder.title = (TextView) convertView.findViewById(R.id.text_msg_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be within dataList, which getCount ensures by reporting its size.
        BeanMsgReply bean = dataList.get(position);
        ImageLoadUtil.displayImageDef(context, bean.getHead_pic(), holder.avatar);
        holder.userName.setText(bean.getUser_name());
        holder.comment.setText(bean.getMessage());
        holder.date.setText(bean.getTimeline());
        // The title view is filled on every bind, replacing whatever a recycled row showed.
        holder.title.setText(bean.getTitle());

        // The caps here are wider than in the other message adapters: 9 ems with a membership icon
        // and 11 without. vip_type "2" uses the yearly icon and a red name, any other type the
        // plain icon. Grey is reapplied in the other cases because rows are recycled.
        if(bean.vip_info != null){
            holder.userName.setMaxEms(9);
            holder.sgk_vip.setVisibility(View.VISIBLE);
            if ("2".equals(bean.vip_info.vip_type)) {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                holder.userName.setTextColor(Color.parseColor("#ee554d"));
            } else {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
                holder.userName.setTextColor(Color.parseColor("#666666"));
            }
        }else{
            holder.userName.setMaxEms(11);
            holder.sgk_vip.setVisibility(View.GONE);
            holder.userName.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }


    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView avatar, sgk_vip;
        ImageView coursePic;
        TextView userName;
        TextView comment;
        TextView date;
        View dot;
        TextView title;
    }
}
