/*
 * Shows the comments on a goods detail page, one row per comment with avatar, name, text, time and
 * a nested list of replies. onBaseBindViewHolder builds a fresh AdapterC2CGoodsDetailReply over
 * the comment's own reply list, so that list object is shared and the row shows whatever it holds
 * at bind time. New data arrives through notifyDataLeaveMsg, which puts a comment at the top, and
 * notifyDataLeaveMsgReply, which appends a reply under the comment whose id matches; both rebind
 * every row. The single ReplyOnItemClickListener is handed to every nested reply adapter, so taps
 * on comments and on replies reach the same callback.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterC2CGoodsDetailLeaveMsg extends BaseRecyclerViewAdapter<AdapterC2CGoodsDetailLeaveMsg.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; the two insert methods below change this same list.
     */
    private List<BeanC2CGoodsDetail.CommentBean> commentBeanList;
    /**
     * Passed into each reply adapter when a row binds, so setting it after binding only reaches
     * rows bound afterwards.
     */
    private AdapterC2CGoodsDetailReply.ReplyOnItemClickListener replyOnItemClickListener;

    public void setReplyOnItemClickListener(AdapterC2CGoodsDetailReply.ReplyOnItemClickListener replyOnItemClickListener) {
        this.replyOnItemClickListener = replyOnItemClickListener;
    }

    public AdapterC2CGoodsDetailLeaveMsg(Context context, List<BeanC2CGoodsDetail.CommentBean> commentBeanList) {
        super(context, false);
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return commentBeanList == null ? 0 : commentBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding is printed, and the rest of that row's setup is skipped.
        try {
            final BeanC2CGoodsDetail.CommentBean commentBean = commentBeanList.get(position);
            //用户头像
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, commentBean.getUserAvatar(), 11),
                    holder.rivAvatar);
            //用户名
            holder.tvName.setText(commentBean.getUname());
            //用户留言
            holder.tvMessage.setText(commentBean.getComment());
            //插入时间
            holder.tvTime.setText(TimeUtil.format(commentBean.getAdd_time()));
            //回复列表
            if (commentBean.getReply() != null && commentBean.getReply().size() > 0) {
                holder.rvReply.setVisibility(View.VISIBLE);
                // A new layout manager and reply adapter are made on every bind, because a
                // recycled holder may still show another comment's replies.
                holder.rvReply.setLayoutManager(new LinearLayoutManager(context));
                AdapterC2CGoodsDetailReply replyAdapter = new AdapterC2CGoodsDetailReply(context, commentBeanList.get(position).getReply(), replyOnItemClickListener);
                holder.rvReply.setAdapter(replyAdapter);
            } else {
                holder.rvReply.setVisibility(View.GONE);
            }
            // The divider is hidden only under the last row; this depends on the list size, which
            // is why the insert methods refresh the whole list rather than one item.
            if (position == commentBeanList.size() - 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the comment passes the comment's own id as parentId, the key
                    // notifyDataLeaveMsgReply later matches against getId().
                    replyOnItemClickListener.replyOnItemClick(commentBean.getId(), commentBean.getUid(), commentBean.getUname());
                }
            });
            //头像的监听
            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUserHomeNew.launchActivity(context, commentBean.getUid());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts at index 0 so the newest comment shows first, then rebinds every row so positions
     * and the last-row divider are redrawn.
     */
    public void notifyDataLeaveMsg(BeanC2CGoodsDetail.CommentBean commentBean) {
        commentBeanList.add(0, commentBean);
        notifyDataSetChanged();
    }


    /**
     * Appends replyBean to the first comment whose id equals parentId; an empty parentId or no
     * match changes nothing. Example: parentId "c7" with comments [c9, c7] adds the reply to the
     * second comment and refreshes.
     */
    public void notifyDataLeaveMsgReply(BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean, String parentId) {
        try {
            if (!TextUtil.isEmpty(parentId)) {
                for (int i = 0; i < commentBeanList.size(); i++) {
                    if (commentBeanList.get(i).getId().equals(parentId)) {
                        // If the comment has no reply list yet, a new one holding just this reply
                        // is attached; removing and re-adding at i leaves the same object at the
                        // same index.
                        if (commentBeanList.get(i).getReply() != null) {
                            commentBeanList.get(i).getReply().add(replyBean);
                        } else {
                            BeanC2CGoodsDetail.CommentBean commentBean = commentBeanList.get(i);
                            List<BeanC2CGoodsDetail.CommentBean.ReplyBean> replyBeanList = new ArrayList<>();
                            replyBeanList.add(replyBean);
                            commentBean.setReply(replyBeanList);
                            commentBeanList.remove(i);
                            commentBeanList.add(i, commentBean);
                        }
                        // Rebinding creates a new nested adapter over the grown reply list, which
                        // is how the new reply appears on screen.
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_c2c_goods_detail_leave_msg, parent, false);
        ViewHolder holder = new ViewHolder(contentView, 0);
        holder.rivAvatar = (RoundedImageView) contentView.findViewById(R.id.riv_leave_msg_avatar);
        holder.tvName = (TextView) contentView.findViewById(R.id.tv_leave_msg_name);
        holder.tvMessage = (TextView) contentView.findViewById(R.id.tv_leave_msg_message);
        holder.tvTime = (TextView) contentView.findViewById(R.id.tv_leave_msg_time);
        holder.viewLine = contentView.findViewById(R.id.view_leave_msg_line);
        holder.rvReply = (RecyclerView) contentView.findViewById(R.id.rv_leave_msg);
        holder.view = contentView;
        return holder;
    }

    /**
     * Wraps the given view without looking up any child views, so every field of this holder stays
     * null.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only one row type is used.
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View view;
        RoundedImageView rivAvatar;
        TextView tvName;
        TextView tvMessage;
        TextView tvTime;
        View viewLine;
        RecyclerView rvReply;

        public ViewHolder(View contentView, int viewType) {
            super(contentView, viewType);
        }
    }
}
