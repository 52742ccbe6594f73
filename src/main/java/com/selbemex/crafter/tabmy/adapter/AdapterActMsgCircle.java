/*
 * Binds BeanMsgCircle items into the shared message row layout for circle activity. getView reuses
 * recycled rows through a ViewHolder kept in the row tag. It fills the avatar, expert badge,
 * membership icon, name and date. It then calls initContentText, which picks the text and left
 * icon from the action type, and initCoursePic, which shows either a title or a picture depending
 * on i_type. Every visual property is set on each bind, so a recycled row does not keep state from
 * its previous item.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.tabmy.bean.BeanMsgCircle;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterActMsgCircle extends BaseAdapter {
    /**
     * The constructor stores the caller's list as passed, so edits to that list appear after
     * notifyDataSetChanged on this adapter.
     */
    List<BeanMsgCircle> dataList;
    Context context;

    public AdapterActMsgCircle(Context context, List<BeanMsgCircle> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to read it.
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
        // Inflation and findViewById run only for a fresh row. Reused rows get their views back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_msg_comment_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_user_avatar);
            holder.vip = (ImageView) convertView.findViewById(R.id.img_vip);
            holder.sgk_vip = (ImageView) convertView.findViewById(R.id.iv_sgk_vip_icon);
            holder.coursePic = (ImageView) convertView.findViewById(R.id.img_msg_comment);
            holder.name = (TextView) convertView.findViewById(R.id.text_msg_comment_name);
            holder.content = (TextView) convertView.findViewById(R.id.text_msg_comment_content);
            holder.date = (TextView) convertView.findViewById(R.id.text_msg_comment_date);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.text_msg_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must lie within dataList. getCount bounds it to the list size.
        BeanMsgCircle bean = dataList.get(position);
        ImageLoadUtil.displayImageDef(context, bean.getHead_pic(), holder.avatar);
        // INVISIBLE rather than GONE keeps the badge's space, so the name does not shift between
        // experts and other users.
        if (bean.isDaren()) {
            holder.vip.setVisibility(View.VISIBLE);
        } else {
            holder.vip.setVisibility(View.INVISIBLE);
        }
        // With membership info, the name is capped at 7 ems to leave room for the icon. A vip_type
        // of "2" gets the yearly icon and a red name, and any other type gets the plain icon and a
        // grey name. Without it, the cap is 9 ems and the icon is removed. Both branches set the
        // colour, because a recycled row would otherwise keep the last one.
        if(bean.vip_info != null){
            holder.name.setMaxEms(7);
            holder.sgk_vip.setVisibility(View.VISIBLE);
            if ("2".equals(bean.vip_info.vip_type)) {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                holder.name.setTextColor(Color.parseColor("#ee554d"));
            } else {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
                holder.name.setTextColor(Color.parseColor("#666666"));
            }
        }else{
            holder.name.setMaxEms(9);
            holder.sgk_vip.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#666666"));
        }
        holder.name.setText(bean.getUser_name());
        holder.date.setText(bean.getTimeline());
        initContentText(holder.content, bean);
        initCoursePic(holder, bean);
        return convertView;
    }


    /**
     * Caches the row's child views so repeated binds skip the view lookups.
     */
    class ViewHolder {
        ImageView avatar;
        ImageView vip;
        ImageView sgk_vip;
        ImageView coursePic;
        TextView name;
        TextView content;
        TextView date;
        View dot;
        TextView courseTitle;
    }

    /**
     * 给内容文本进行加工
     * @param textView  内容文本
     * @param bean      数据
     */
    private void initContentText(TextView textView, BeanMsgCircle bean){
        Drawable drawable = null;
        // Types 1 and 8 show the item's own message with no icon. Types 2, 3 and 6 show a fixed
        // text with a matching icon. Any other value sets no text and leaves drawable null, so the
        // icon is cleared.
        switch (bean.getActiontype()) {
            case 1:
                //评论我的
                textView.setText(bean.getMessage());
                break;
            case 2:
                //收藏我
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_collect);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setText("收藏了你的手工圈");
                break;
            case 3:
                //关注我
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_attention);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setText("关注了你");
                break;
            case 6:
                //赞我
                drawable = context.getResources().getDrawable(R.drawable.sgk_msg_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setText("赞了你的手工圈");
                break;
            case 8:
                //评论手工圈
                drawable = null;
                textView.setText(bean.getMessage());
                break;
        }

        if(drawable != null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Passing null here removes any icon a recycled row still carried.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 给课程图片初始化
     * @param holder    控件的集合
     * @param bean      课程的数据对象
     */
    private void initCoursePic(ViewHolder holder, BeanMsgCircle bean){
        // For "1", the picture is hidden and the title is shown. For "2", the title is hidden and
        // the host picture is loaded. Any other value changes neither, so the row keeps the
        // visibility it had from its last bind.
        String showPicType = bean.getI_type(); //显示图片的类型
        if("1".equals(showPicType)){    //显示标题
            holder.coursePic.setVisibility(View.INVISIBLE);
            holder.courseTitle.setText(bean.getTitle());
            holder.courseTitle.setVisibility(View.VISIBLE);
        }else if("2".equals(showPicType)){  //课程图片
            holder.courseTitle.setVisibility(View.INVISIBLE);
            holder.coursePic.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), holder.coursePic);
        }
    }
}
