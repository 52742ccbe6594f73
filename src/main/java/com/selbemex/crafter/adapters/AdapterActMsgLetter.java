/*
 * Lists private messages by reusing the comment-item layout with its left block hidden. Each row
 * shows the avatar, the name, the message (cut to two lines) and the date. Two flag fields, which
 * count as set only when they equal the string "1", toggle a VIP icon and an unread dot. Row views
 * are cached in a ViewHolder and rebound on each getView call.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanMsgLetter;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 消息--系统私信
 */
public class AdapterActMsgLetter extends BaseAdapter {
    Context context;
    List<BeanMsgLetter> dataList;
    /**
     * Cuts long messages so rows stay a compact height in the list.
     */
    final int LETTER_MAX_LINE = 2;

    public AdapterActMsgLetter(Context context, List<BeanMsgLetter> dataList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_msg_comment_item, null);
            // Hidden once, at inflate time; recycled rows come from this same list and keep it
            // hidden, so it is not reset on rebind.
            convertView.findViewById(R.id.fl_left).setVisibility(View.GONE);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.img_my_avater);
            viewHolder.vip = (ImageView) convertView.findViewById(R.id.img_vip_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.text_msg_comment_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.text_msg_comment_content);
            viewHolder.content.setMaxLines(LETTER_MAX_LINE);
            viewHolder.dot = convertView.findViewById(R.id.view_dot);
            viewHolder.date = (TextView) convertView.findViewById(R.id.text_msg_comment_date);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        BeanMsgLetter beanMsgLetter = dataList.get(position);

        ImageLoadUtil.displayImageDef(context, beanMsgLetter.getAvatar(), viewHolder.avatar);
        viewHolder.name.setText(beanMsgLetter.getName());
        viewHolder.content.setText(beanMsgLetter.getMessage());
        viewHolder.date.setText(beanMsgLetter.getDateshow());

        // A daren value of "1" shows the VIP icon; any other value hides it with GONE, so it takes
        // no space.
        if (checkString(beanMsgLetter.getDaren())) {
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }

        // A news value of "1" shows the dot; INVISIBLE keeps its space, so the row layout does not
        // shift between read and unread.
        if (checkString(beanMsgLetter.getNews())) {
            viewHolder.dot.setVisibility(View.VISIBLE);
        } else {

            viewHolder.dot.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Calling equals on the literal makes a null value return false rather than throw.
     */
    boolean checkString(String value) {
        if ("1".equals(value)) {
            return true;
        }
        return false;
    }

    class ViewHolder {
        ImageView avatar, vip;
        TextView name, content, date;
        View dot;
    }

}
