/*
 * Shows the replies under one comment, each with avatar, name, a reply line and time. The comment
 * adapter builds one per comment row over that comment's reply list, and this adapter reads that
 * same list, so replies added to it show when this adapter rebinds. A tap on a reply reports the
 * reply's parentId, uid and name to the shared listener; a tap on the avatar opens that user's
 * home page.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterC2CGoodsDetailReply extends BaseRecyclerViewAdapter<AdapterC2CGoodsDetailReply.ViewHolder> {

    private Context context;
    private List<BeanC2CGoodsDetail.CommentBean.ReplyBean> replyBeanList;

    private ReplyOnItemClickListener replyOnItemClickListener;

    /**
     * parentId is the comment id that notifyDataLeaveMsgReply uses to file a new reply; uid and
     * name identify the person tapped.
     */
    public interface ReplyOnItemClickListener {
        void replyOnItemClick(String parentId, String uid, String name);
    }

    public AdapterC2CGoodsDetailReply(Context context, List<BeanC2CGoodsDetail.CommentBean.ReplyBean> replyBeanList, ReplyOnItemClickListener replyOnItemClickListener) {
        super(context, false);
        this.context = context;
        this.replyBeanList = replyBeanList;
        this.replyOnItemClickListener = replyOnItemClickListener;
    }

    @Override
    public int getNormalItemCount() {
        // A null reply list gives zero rows.
        return replyBeanList == null ? 0 : replyBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean = replyBeanList.get(position);
            //用户头像
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, replyBean.getUserAvatar(), 11),
                    holder.rivAvatar);
            //用户名
            holder.tvName.setText(replyBean.getUname());
            //留言内容
            holder.tvMessage.setText("回复 " + replyBean.getReplyUname() + "：" + replyBean.getComment());
            //留言时间
            holder.tvTime.setText(TimeUtil.format(replyBean.getAdd_time()));

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null-checked because the comment adapter may pass a listener that was never
                    // set.
                    if (replyOnItemClickListener != null) {
                        replyOnItemClickListener.replyOnItemClick(replyBean.getParentId(), replyBean.getUid(), replyBean.getUname());
                    }
                }
            });
            //头像的监听
            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUserHomeNew.launchActivity(context, replyBean.getUid());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_c2c_goods_detail_leave_msg_reply, parent, false);
        ViewHolder holder = new ViewHolder(contentView, 0);
        holder.rivAvatar = (RoundedImageView) contentView.findViewById(R.id.riv_reply_avatar);
        holder.tvName = (TextView) contentView.findViewById(R.id.tv_reply_name);
        holder.tvMessage = (TextView) contentView.findViewById(R.id.tv_reply_message);
        holder.tvTime = (TextView) contentView.findViewById(R.id.tv_reply_time);
        holder.viewLine = contentView.findViewById(R.id.view_reply_line);
        holder.view = contentView;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the given view without looking up any child views, so every field of this holder
        // stays null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View view;
        RoundedImageView rivAvatar;
        TextView tvName;
        TextView tvMessage;
        TextView tvTime;
        View viewLine;

        public ViewHolder(View contentView, int viewType) {
            super(contentView, viewType);
        }
    }
}
