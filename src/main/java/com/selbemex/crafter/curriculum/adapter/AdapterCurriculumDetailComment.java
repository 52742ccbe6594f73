/*
 * Supplies a ListView with the rating-and-comment rows of a course detail, drawing each item by
 * its data type. Type 0 is the first real comment and 1 is every later one, 2 is a load-failure
 * row that asks the callback to reload, and 3 is an empty notice. The list-taking
 * notifyDataSetChanged sets types 0 and 1 before swapping the data in. Each row shows a star
 * rating derived from the praise score, plus a delete button that appears only when a stored flag
 * marks the user as a manager; tapping it reports the position to the callback without a
 * confirmation step.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifCommentItem;
import com.selbemex.crafter.curriculum.interfaces.OnDiscussLayoutCallback;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/**
 * 类描述：课堂详情下点评Adapter
 */
public class AdapterCurriculumDetailComment extends BaseAdapter {
    /**
     * Backing list; null is reported as zero rows by getCount.
     */
    private List<BeanCurriculumDetailBreifCommentItem> breifCommentItem;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Reload taps check it for null, but delete taps call it directly, so it must be set before a
     * manager can tap delete.
     */
    private OnDiscussLayoutCallback discussLayoutCallback;

    public AdapterCurriculumDetailComment(Context context, List<BeanCurriculumDetailBreifCommentItem> commentItems) {
        this.breifCommentItem = commentItems;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 to 3 returned by getItemViewType; each type gets its own recycle pool.
        return 4;
    }

    public int getItemViewType(int position) {
        return breifCommentItem.get(position).getDataType();
    }

    @Override
    public int getCount() {
        return breifCommentItem == null ? 0 : breifCommentItem.size();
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
    public View getView(final int position, View convertview, ViewGroup arg2) {
        final BeanCurriculumDetailBreifCommentItem commentItem = breifCommentItem.get(position);
        /**
         * 加载失败类型
         */
        if (2 == getItemViewType(position)) {
            // Placeholders are inflated anew each time at a fixed 200dp height and never use
            // convertview.
            TextView loadErrorTV = (TextView) layoutInflater.inflate(R.layout.sgk_layout_curriculumdetail_listempty_prompt, null);
            loadErrorTV.setText("加载失败,点击重试");
            loadErrorTV.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200)));
            loadErrorTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discussLayoutCallback != null) {
                        discussLayoutCallback.onReLoad();
                    }
                }
            });
            return loadErrorTV;
        }

        /**
         * 加载数据为空类型
         */
        if (3 == getItemViewType(position)) {
            TextView emptyTV = (TextView) layoutInflater.inflate(R.layout.sgk_layout_curriculumdetail_listempty_prompt, null);
            emptyTV.setText("暂时没有评价哦");
            emptyTV.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200)));
            return emptyTV;
        }

        ViewHolder viewHolder;
        View convertView = convertview;
        /**
         * 正常加载类型
         */
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.sgk_layout_curriculum_detail_comment_item, null);
            viewHolder.img_vip = (ImageView) convertView.findViewById(R.id.img_vip);
            viewHolder.iv_facePic = (ImageView) convertView.findViewById(R.id.iv_facePic);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_comment);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            convertView.setTag(viewHolder);
            // Only the background differs between types, bg4 for the first comment and bg3 for the
            // rest; padding is the same 7.5dp sides, 10dp top and 12dp bottom. Since ListView
            // recycles only within a type, a reused view keeps the right background.
            if (getItemViewType(position) == 0) {
                viewHolder.ll_comment.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg4);
                viewHolder.ll_comment.setPadding(DensityUtil.dip2px(mContext, 7.5f), DensityUtil
                        .dip2px(mContext, 10), DensityUtil.dip2px(mContext, 7.5f), DensityUtil
                        .dip2px(mContext, 12));
            } else {
                viewHolder.ll_comment.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg3);
                viewHolder.ll_comment.setPadding(DensityUtil.dip2px(mContext, 7.5f), DensityUtil
                        .dip2px(mContext, 10), DensityUtil.dip2px(mContext, 7.5f), DensityUtil
                        .dip2px(mContext, 12));
            }
        } else {
            // Recycled rows are not stripped of listeners here; the delete branch below either
            // clears or replaces its listener, and the avatar listener is always replaced.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (commentItem != null) {
            // The manager flag is read from stored user info on every bind; only the exact string
            // "1" shows the delete button, and a missing or empty value hides it.
            String flag = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
            if (TextUtils.isEmpty(flag) || !"1".equals(flag)) {
                // GONE, unlike INVISIBLE, frees the button's space; its listener is cleared so a
                // recycled row cannot delete another item.
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.tv_delete.setOnClickListener(null);
            } else {
                // Delete status 1 labels a delete already in progress.
                if (1 == commentItem.getDelete_status()) {
                    viewHolder.tv_delete.setText("正在删除...");
                } else {
                    viewHolder.tv_delete.setText("删除");
                }
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time.
                        discussLayoutCallback.onCommentDelete(position);
                    }
                });
            }
            ImageLoadUtil.displayAvatar(mContext, commentItem.getFace_pic(), viewHolder.iv_facePic);
            // The badge uses INVISIBLE so it keeps its space when hidden.
            viewHolder.img_vip.setVisibility("1".equals(commentItem.getIs_daren()) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tv_username.setText(commentItem.getUname());
            viewHolder.tv_time.setText(commentItem.getAdd_time());
            int rating = 0;
            try {
                // The praise score maps to stars by integer division by 20: "100" gives 5 and "90"
                // gives 4, since the fraction is dropped. A null or non-numeric value throws, the
                // stack trace is printed, and the rating stays 0.
                rating = Integer.parseInt(commentItem.getPraise()) / 20;
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.ratingBar.setRating(rating);
            viewHolder.tv_comment.setText(commentItem.getContent());
            viewHolder.iv_facePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to be constructed with an Activity context.
                    GoToOtherActivity.goToUserHome((Activity) mContext, commentItem.getUid());
                }
            });
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<BeanCurriculumDetailBreifCommentItem> commentItems) {
        // Rewrites the caller's list in place: unless the first item is a 2 or 3 placeholder, it
        // becomes type 0 and every later item type 1, so four comments become 0, 1, 1, 1. A null
        // or empty list skips this step.
        if (commentItems != null && commentItems.size() != 0 && 2 != commentItems.get(0).getDataType() && 3 != commentItems
                .get(0).getDataType()) {
            commentItems.get(0).setDataType(0);
            for (int i = 1; i < commentItems.size(); i += 1) {
                commentItems.get(i).setDataType(1);
            }
        }
        // The reference is kept rather than copied, so later changes by the caller show up on the
        // next redraw.
        this.breifCommentItem = commentItems;
        // Resolves to BaseAdapter's no-argument method, which redraws the list, not to this
        // overload.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views in the view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tv_time;
        TextView tv_username;
        TextView tv_comment;
        TextView tv_delete;
        ImageView img_vip;
        ImageView iv_facePic;
        RatingBar ratingBar;
        LinearLayout ll_comment;
    }

    public void setDiscussLayoutCallback(OnDiscussLayoutCallback discussLayoutCallback) {
        this.discussLayoutCallback = discussLayoutCallback;
    }
}
