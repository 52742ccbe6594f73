/*
 * Shows a private-letter conversation as a list with one row per BeanMsgLetter, placing each
 * message on the current user's side or the other party's side. The constructor reads the current
 * user's uid once through SgkUserInfoUtil. getView compares that uid with each message's sender id
 * to decide which half of the row to show, fill and wire up. Long-pressing a message copies its
 * text, and tapping an avatar opens a user home page; for the other party's messages the sender id
 * is passed along.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanMsgLetter;
import com.selbemex.crafter.utils.ClipUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterActLetterDetail extends BaseAdapter{
    List<BeanMsgLetter> dataList=null;
    Context context;
    /**
     * The current user's uid, read once when the adapter is built and compared against every
     * message's sender id in getView.
     */
    String UID_MYSELF;

    public AdapterActLetterDetail(Context context,List<BeanMsgLetter> data) {
        this.context = context;
        this.dataList = data;
        this.UID_MYSELF= SgkUserInfoUtil.query(context,"uid");
    }

    @Override
    public int getCount() {
        // A null list shows as an empty conversation instead of throwing.
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads dataList directly, so it does not depend on this returning null or on the
        // constant id below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a freshly inflated row stores its looked-up child views in its tag, so
        // recycled rows skip findViewById.
        ViewHolder holder=null;
        if(null==convertView){
            holder=new ViewHolder();
            // Each row layout holds both the own-side and buddy-side views; getView shows exactly
            // one of them.
            convertView= LayoutInflater.from(context).inflate(R.layout.sgk_layout_letter_detail_item,null);
            holder.my=convertView.findViewById(R.id.rl_letter_detail_myself);
            holder.buddy=convertView.findViewById(R.id.rl_letter_detail_buddy);
            holder.avatarMY= (ImageView) convertView.findViewById(R.id.img_myself);
            holder.avatarBUDDY= (ImageView) convertView.findViewById(R.id.img_buddy);
            holder.msgMY= (TextView) convertView.findViewById(R.id.text_myself);
            holder.msgBUDDY= (TextView) convertView.findViewById(R.id.text_buddy);
            holder.dateLine= (TextView) convertView.findViewById(R.id.text_myself_timeline);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final BeanMsgLetter bean=dataList.get(position);
        // equals is called on the stored uid, so a message with a null sender id is drawn on the
        // buddy side.
        if(UID_MYSELF.equals(bean.getMsgfromid())){//自己发出的私信
            // Both visibilities are set on every bind because a recycled row may still be showing
            // the other side.
            holder.buddy.setVisibility(View.GONE);
            holder.my.setVisibility(View.VISIBLE);
            holder.msgMY.setText(bean.getMessage());
            holder.msgMY.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //long click copy my msg.
                    ClipUtils.copyText(context.getApplicationContext(),bean.getMessage());
                    // Returning false leaves the long press unconsumed after the text is copied.
                    return false;
                }
            });
            ImageLoadUtil.displayAvatar(context, bean.getAvatar(), holder.avatarMY);
            holder.avatarMY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to have been built with an Activity context;
                    // the own avatar opens the home page without a user id.
                    GoToOtherActivity.goToUserHome((Activity) context);
                }
            });
        }else{
            holder.buddy.setVisibility(View.VISIBLE);
            holder.my.setVisibility(View.GONE);
            holder.msgBUDDY.setText(bean.getMessage());
            holder.msgBUDDY.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //long click copy buddy's msg.
                    ClipUtils.copyText(context.getApplicationContext(),bean.getMessage());
                    return false;
                }
            });
            holder.avatarBUDDY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context,bean.getMsgfromid());
                }
            });
            ImageLoadUtil.displayAvatar(context, bean.getAvatar(), holder.avatarBUDDY);
        }
        // The time line is filled for both sides.
        holder.dateLine.setText(bean.getDateshow());
        return convertView;
    }
    class ViewHolder {
        View my;
        View buddy;
        ImageView avatarMY;
        ImageView avatarBUDDY;
        TextView msgMY;
        TextView msgBUDDY;
        TextView dateLine;
    }
}
