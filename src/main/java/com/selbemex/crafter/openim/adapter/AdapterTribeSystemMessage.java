package com.selbemex.crafter.openim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.selbemex.crafter.R;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 描述：群系统消息列表适配器
 * </p>
 */
public class AdapterTribeSystemMessage extends YWAsyncBaseAdapter {

    private List<YWMessage> mMessageList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list is held by reference, not copied, so changes made to it by the caller show up on
     * the next redraw.
     */
    public AdapterTribeSystemMessage(Context context, List<YWMessage> messages) {
        mContext = context;
        mMessageList = messages;
        mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in the new list and redraws; a null list makes getCount throw, because getCount does
     * not check for null.
     */
    public void refreshData(List<YWMessage> list) {
        mMessageList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused, with their views cached in a ViewHolder kept as
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_tribe_system_message_item, parent, false);
            holder = new ViewHolder();
            holder.riv_head = (RoundedImageView) convertView.findViewById(R.id.riv_head);
            holder.tribeName = (TextView) convertView.findViewById(R.id.tv_tribe_name);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mMessageList != null) {
            YWMessage msg = mMessageList.get(position);
            // Every item is assumed to be a system message; any other message type throws
            // ClassCastException here.
            YWSystemMessage message = (YWSystemMessage) msg;
            // 系统消息的发送者ID即群ID
            long tid = Long.valueOf(message.getAuthorId());
            YWTribe tribe = IMLoginHelper.getInstance().getIMKit().getTribeService().getTribe(tid);
            // When the tribe is not cached, the name and avatar are reset to their defaults.
            if (tribe != null) {
                GlideUtils.loadImageCropCircle(mContext.getApplicationContext(),
                        "http://imgs.example/group/"
                                + tribe.getTribeId() + "/avatar.jpg",
                        holder.riv_head,
                        R.drawable.icon_open_im_group_default_head);
                holder.tribeName.setText(tribe.getTribeName());
            } else {
                holder.riv_head.setImageResource(R.drawable.icon_open_im_group_default_head);
                holder.tribeName.setText("");
            }
            holder.message.setText(message.getMessageBody().getContent());
        }
        return convertView;
    }

    @Override
    public void loadAsyncTask() {

    }

    private class ViewHolder {
        RoundedImageView riv_head;
        TextView tribeName;
        TextView message;
    }
}
