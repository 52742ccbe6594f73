/*
 * Shows a course's top-level comments, each with the author's avatar, name, text, time and an
 * optional delete button, and nests each comment's replies in an inner list driven by
 * AdapterCourseDetailSonComment. Taps on a comment, its delete button or any reply all end up in
 * the single ParentOnClickListener given to the constructor. Reply events reach this class through
 * the SonOnClickListener methods and are forwarded unchanged. Callers replace the whole list
 * through onRefreshList, which redraws every row.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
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

public class AdapterCourseDetailParentComment extends BaseRecyclerViewAdapter<AdapterCourseDetailParentComment.ViewHolder>
implements AdapterCourseDetailSonComment.SonOnClickListener
{

    private Context context;

    public AdapterCourseDetailParentComment(Context context, List<BeanComment> commentList, String commentCount, String myUid, boolean isShowDelete
    , ParentOnClickListener parentOnClickListener) {
        super(context,isShowDelete);
        this.context = context;
        this.commentList = commentList;
        this.isShowDelete = isShowDelete;
        this.parentOnClickListener = parentOnClickListener;
        this.myUid = myUid;
        try {
            // A null or non-numeric count makes parseInt throw, and the catch turns it into 0.
            comNum = Integer.parseInt(commentCount);
        }catch (Exception e){
            comNum = 0;
        }
    }

    public void onRefreshList(List<BeanComment> list){
        this.commentList = list;
        // Replaces the list reference rather than merging, so every row rebinds.
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The spacer shows only above the first comment and the divider is hidden only under
            // the last: with 3 comments, position 0 gets the spacer and position 2 loses the
            // divider.
            holder.space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.viewLine.setVisibility(commentList.size() == position + 1? View.GONE : View.VISIBLE);
            final BeanComment beanComment = commentList.get(position);
            // The delete button appears only when deletion is enabled, a user id is known and it
            // equals the comment author's id. An empty myUid hides it for every comment.
            holder.tvDelete.setVisibility(isShowDelete && !TextUtil.isEmpty(myUid) && beanComment.user_id.equals(myUid)
                    ? View.VISIBLE : View.GONE);
            holder.tvName.setText(beanComment.user_name);
            holder.tvContent.setText(beanComment.comment);
            holder.tvTime.setText(beanComment.add_time);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Each bind builds a fresh layout manager and reply adapter, passing the comment id,
            // this row's position and this adapter as listener, so reply taps come back with the
            // parent position attached.
            holder.recyclerView.setAdapter(new AdapterCourseDetailSonComment(context,beanComment.son,myUid,isShowDelete,beanComment.comment_id
            ,position,this));
            GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, beanComment.avatar, 11), holder.rivAvatar);
            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login instead of the author's page; the cast
                    // needs the context to be an Activity.
                    if(!SgkUserInfoUtil.userHasLogin(context)){
                        GoToOtherActivity.goToLogin((Activity)context);
                    }else {
                        ActivityUserHomeNew.launchActivity(context, beanComment.user_id);
                    }
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this bind's comment and position plus the delete flag, so the
                    // listener can act without looking the comment up again.
                    parentOnClickListener.parentItemClick(beanComment,position,isShowDelete);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reachable when the button is visible, i.e. for the current user's own
                    // comments.
                    parentOnClickListener.parentDeleteClick(beanComment,position,isShowDelete);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_comment_parent,parent,false);
        ViewHolder holder = new ViewHolder(view,viewType);
        holder.rivAvatar = (RoundedImageView) view.findViewById(R.id.riv_parent_avatar);
        holder.tvName = (TextView) view.findViewById(R.id.tv_parent_name);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_parent_content);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_parent_time);
        holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        holder.viewLine = view.findViewById(R.id.view_line);
        holder.recyclerView = (RecyclerView) view.findViewById(R.id.rv_comment_son);
        holder.space = (Space) view.findViewById(R.id.space);
        holder.view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View viewLoadMore,int viewType) {
        return new ViewHolder(viewLoadMore,viewType);
    }

    @Override
    public void sonDeleteClick(BeanComment beanComment,String commentId ,int parentPosition, int position, boolean isShowDelete) {
        parentOnClickListener.sonDeleteClick(beanComment,commentId,parentPosition,position,isShowDelete);
    }

    @Override
    public void sonItemClick(BeanComment beanComment, String commentId, int position, boolean isShowDelete) {
        parentOnClickListener.sonItemClick(beanComment,commentId,position,isShowDelete);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every comment row uses the same view type, 0.
        return 0;
    }

    public class  ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        RoundedImageView rivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;
        RecyclerView recyclerView;
        View viewLine;
        Space space;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    private List<BeanComment> commentList;
    private boolean isShowDelete;
    private int comNum;
    private ParentOnClickListener parentOnClickListener;
    private String myUid;

    /**
     * Single sink for all comment and reply actions; each event carries back the isShowDelete flag
     * given to the constructor.
     */
    public interface ParentOnClickListener{
        void parentItemClick(BeanComment beanComment, int position, boolean isShowDelete);
        void parentDeleteClick(BeanComment beanComment, int position, boolean isShowDelete);
        void sonItemClick(BeanComment beanComment, String commentId, int position, boolean isShowDelete);
        void sonDeleteClick(BeanComment beanComment, String commentId, int parentPosition, int position, boolean isShowDelete);
    }
}
