/*
 * Binds BeanMsgComment items into the shared message row layout. Recycled rows are reused through
 * a ViewHolder held in the tag. Each bind loads the host picture and avatar, applies the
 * membership icon, name width and colour, and then sets the name, message and date. The list is
 * stored by reference, and a null list yields zero rows.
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

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.tabmy.bean.BeanMsgComment;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterActMsgComment extends BaseAdapter {
    List<BeanMsgComment> dataList;
    Context context;

    public AdapterActMsgComment(final Context context, final List<BeanMsgComment> dataList) {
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
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is final, so a local copy receives the freshly inflated row when none is
        // recycled.
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_msg_comment_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.img_user_avatar);
            holder.sgk_vip = view.findViewById(R.id.iv_sgk_vip_icon);
            holder.userName = (TextView) view.findViewById(R.id.text_msg_comment_name);
            holder.comment = (TextView) view.findViewById(R.id.text_msg_comment_content);
            holder.date = (TextView) view.findViewById(R.id.text_msg_comment_date);
            holder.coursePic = (ImageView) view.findViewById(R.id.img_msg_comment);
            holder.dot = view.findViewById(R.id.view_dot);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // position must be a valid index. getCount limits it to the list size.
        BeanMsgComment bean = dataList.get(position);
        // The host picture URL is passed through OssImageUrlUtils.magicUrl with argument 10 before
        // loading. The avatar uses the raw head_pic URL.
        ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, bean.getHost_pic(), 10), holder.coursePic);
        ImageLoadUtil.displayImageDef(context, bean.getHead_pic(), holder.avatar);
        // Members get a 7-em name cap and a visible icon, yearly for vip_type "2" with a red name,
        // grey otherwise. Non-members get 9 ems, no icon and grey. The colour is reset in every
        // case because rows are recycled.
        if(bean.vip_info != null){
            holder.userName.setMaxEms(7);
            holder.sgk_vip.setVisibility(View.VISIBLE);
            if ("2".equals(bean.vip_info.vip_type)) {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                holder.userName.setTextColor(Color.parseColor("#ee554d"));
            } else {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
                holder.userName.setTextColor(Color.parseColor("#666666"));
            }
        }else{
            holder.userName.setMaxEms(9);
            holder.sgk_vip.setVisibility(View.GONE);
            holder.userName.setTextColor(Color.parseColor("#666666"));
        }
        holder.userName.setText(bean.getUser_name());
        holder.comment.setText(bean.getMessage());
        holder.date.setText(bean.getTimeline());
        return view;
    }


    /**
     * Holds one row's child views between binds. It is found once at inflate time and reused
     * through the row tag.
     */
    class ViewHolder {
        ImageView avatar, sgk_vip; //头像，会员图标
        ImageView coursePic;// 课程图片
        TextView userName; // 名字
        TextView comment; //评论
        TextView date; // 时间
        View dot;
    }
}
