/*
 * Binds second-level replies under a video comment into RecyclerView rows, each showing avatar,
 * name, reply text and time. The delete control shows only on the viewer's own replies, found by
 * comparing the uid passed to the constructor with each reply's user_id. Row and delete taps hand
 * the whole reply bean to the SonOnClickListener given to the constructor, leaving removal and
 * follow-up replies to the caller. Avatar taps open the login screen or the author's home page
 * depending on login state.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.course.bean.VideoCommentBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/*
 * 视频详情回复评论Adapter
 */
public class VideoCourseSonCommentAdapter extends RecyclerView.Adapter<VideoCourseSonCommentAdapter.ViewHolder> {

    private Context context;
    private List<VideoCommentBean> commentList;
    private String myUid;

    private SonOnClickListener sonOnClickListener;

    public VideoCourseSonCommentAdapter(Context context, List<VideoCommentBean> commentList, String myUid, SonOnClickListener sonOnClickListener) {
        this.context = context;
        this.commentList = commentList;
        this.myUid = myUid;
        this.sonOnClickListener = sonOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_detail_comment_son, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final VideoCommentBean beanComment = commentList.get(position);

        // Order matters: an empty myUid hides delete without reaching equals; otherwise equals is
        // called on user_id, so it must be non-null.
        if (TextUtil.isEmpty(myUid) || !beanComment.user_id.equals(myUid)) {//非自己评论,不显示删除按钮
            holder.tvDelete.setVisibility(View.GONE);
        } else {//是自己的评论,显示删除按钮
            holder.tvDelete.setVisibility(View.VISIBLE);
        }

        GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, beanComment.avatar, 11), holder.rivAvatar);
        holder.tvName.setText(beanComment.username);
        // Text is the reply-prefix string resource, then the target's name, a full-width colon and
        // the comment, e.g. prefix + "Ann" + "：" + "nice".
        holder.tvContent.setText(context.getResources().getString(R.string.sgk_course_detail_son_replay) + beanComment.touid_name + "：" + beanComment.comment);
        holder.tvTime.setText(beanComment.add_time);

        //点击头像
        holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so someone who logs in later reaches the home page
                // without a rebind; the cast needs an Activity context.
                if (!SgkUserInfoUtil.userHasLogin(context)) {
                    GoToOtherActivity.goToLogin((Activity) context);
                } else {
                    ActivityUserHomeNew.launchActivity(context, beanComment.user_id);
                }
            }
        });
        //删除按钮
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is passed rather than the position, so the caller finds it in its own
                // list; sonOnClickListener must be non-null when a row or delete is tapped.
                sonOnClickListener.sonDeleteClick(beanComment);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sonOnClickListener.sonItemClick(beanComment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called against it.
        return commentList == null ? 0 : commentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView rivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder; because RecyclerView reuses holders,
            // onBindViewHolder resets visibility and every listener on each bind.
            rivAvatar = itemView.findViewById(R.id.riv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_parent_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /*
     * 回复item被点击或删除的回调
     */
    public interface SonOnClickListener{
        /**
         * Fires for taps on the row that the avatar and delete views do not take themselves.
         */
        void sonItemClick(VideoCommentBean sonComment);
        void sonDeleteClick(VideoCommentBean sonComment);
    }
}
