/*
 * Binds the replies under one parent comment into RecyclerView rows, each showing avatar, name, a
 * "reply to" line and time. The adapter keeps the parent's id and its position in the outer list.
 * When a row or its delete label is tapped, it hands both, plus the tapped reply, to a
 * SonOnClickListener, so the caller can act on the right parent and reply. The delete label
 * appears only when deletion is enabled and the reply belongs to the current user. Tapping an
 * avatar opens that user's home page, or the login screen when nobody is logged in.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * Describe: 课程详情子评论适配器
 */
public class AdapterCourseDetailSonComment extends BaseRecyclerViewAdapter<AdapterCourseDetailSonComment.ViewHolder> {

    private Context context;
    private List<BeanComment> commentList;
    private String myUid;
    /**
     * Turns the delete label on for the whole list; even when true, each row still needs a
     * matching user_id to show it.
     */
    private boolean isShowDelete;
    /**
     * Not read by the adapter itself; it is only passed through to every SonOnClickListener call.
     */
    private String commentId;//这评论ID
    /**
     * Passed back unchanged so the caller knows which entry of the outer comment list this reply
     * list belongs to.
     */
    private int selectParentPos;//所选择的父评论下标
    private SonOnClickListener sonOnClickListener;

    public AdapterCourseDetailSonComment(Context context, List<BeanComment> commentList, String myUid, boolean isShowDelete, String commentId, int selectParentPos, SonOnClickListener sonOnClickListener) {
        super(context, false);
        this.context = context;
        this.commentList = commentList;
        this.myUid = myUid;
        this.isShowDelete = isShowDelete;
        this.commentId = commentId;
        this.selectParentPos = selectParentPos;
        this.sonOnClickListener = sonOnClickListener;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every reply row uses the same layout, so a single type, 0, is enough.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        // A null list is treated as empty and yields no rows.
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The load-more row reuses ViewHolder, but its view fields stay null because only
        // onBaseCreateViewHolder fills them.
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_detail_comment_son, parent, false);
        // Type 0 matches getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.rivAvatar = view.findViewById(R.id.riv_avatar);
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.tvContent = view.findViewById(R.id.tv_parent_content);
        viewHolder.tvTime = view.findViewById(R.id.tv_time);
        viewHolder.tvDelete = view.findViewById(R.id.tv_delete);
        viewHolder.view = view;
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding, such as a bad position or a null user_id reaching equals,
        // is printed and the row stays partly bound.
        try {
            final BeanComment beanComment = commentList.get(position);
            //区分显示子评论是否是自己的
            if (isShowDelete && !TextUtil.isEmpty(myUid) && beanComment.user_id.equals(myUid)) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelete.setVisibility(View.GONE);
            }
            GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, beanComment.avatar, 11), holder.rivAvatar);
            holder.tvName.setText(beanComment.user_name);
            // Joins the localized reply prefix, the target user's name, a full-width colon and the
            // text; touname "A" with comment "ok" gives prefix + "A：ok".
            holder.tvContent.setText(context.getResources().getString(R.string.sgk_course_detail_son_replay) + beanComment.touname + "：" + beanComment.comment);
            holder.tvTime.setText(beanComment.add_time);
            // Captured at bind time, so the delete callback reports the row index from the last
            // bind.
            final int finalPosition = position;
            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        // The cast requires the adapter to be built with an Activity context.
                        GoToOtherActivity.goToLogin((Activity) context);
                        return;
                    }
                    ActivityUserHomeNew.launchActivity(context, beanComment.user_id);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sonPos lets the caller remove this exact reply from its list after deletion.
                    sonOnClickListener.sonDeleteClick(beanComment, commentId, selectParentPos, finalPosition, isShowDelete);
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sonOnClickListener.sonItemClick(beanComment, commentId, selectParentPos, isShowDelete);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its view fields are assigned by onBaseCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View view;
        RoundedImageView rivAvatar;
        TextView tvName, tvContent, tvTime, tvDelete;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

    /**
     * Implemented by the screen hosting the comments, which receives the parent id and position
     * stored in the adapter with every tap.
     */
    public interface SonOnClickListener {
        void sonItemClick(BeanComment beanComment, String commentId, int selectParentPos, boolean showDelete);

        void sonDeleteClick(BeanComment beanComment, String commentId, int selectParentPos, int sonPos, boolean showDelete);
    }
}
