/*
 * Supplies a ListView with the discussion rows of a course brief, drawing each item by its
 * datatype. Type 0 is the first real discussion and 1 is every later one, 2 is a load-failure row
 * whose tap asks the callback to reload, and 3 is an empty-list notice. The list-taking
 * notifyDataSetChanged assigns types 0 and 1 before the data is swapped in, so placeholder items
 * must arrive with type 2 or 3 already set. Confirmed deletes and reload taps are reported through
 * the optional OnDiscussLayoutCallback, while avatar and name taps open the poster's home page
 * directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifDiscussItem;
import com.selbemex.crafter.curriculum.interfaces.OnDiscussLayoutCallback;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SpannableHelper;
import com.selbemex.crafter.widgets.TextViewFixTouchConsume;

import java.util.List;

/**
 * 类描述：课程简介下的讨论Adapter
 */
public class AdapterCurriculumDetailBreif extends BaseAdapter {
    /**
     * Backing list; it may be null, which getCount reports as zero rows.
     */
    private List<BeanCurriculumDetailBreifDiscussItem> breifDiscussItems;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Optional receiver for reload and delete events; each use checks it for null, so events are
     * dropped until setDiscussLayoutCallback is called.
     */
    private OnDiscussLayoutCallback discussLayoutCallback;

    public AdapterCurriculumDetailBreif(Context context,
                                        List<BeanCurriculumDetailBreifDiscussItem> items) {
        this.mContext = context;
        this.breifDiscussItems = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 through 3; ListView keeps
        // a separate recycle pool per type, so a datatype outside that range would break view
        // reuse.
        return 4;
    }

    public int getItemViewType(int position) {
        // The type comes straight from the item, so a recycled view only ever comes back to a row
        // of the same type; that is why the background chosen at inflation time stays correct.
        return breifDiscussItems.get(position).getDatatype();
    }

    @Override
    public int getCount() {
        return breifDiscussItems == null ? 0 : breifDiscussItems.size();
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
        final BeanCurriculumDetailBreifDiscussItem discussItem = breifDiscussItems.get(position);
        /**
         * 加载失败类型
         */
        if (2 == getItemViewType(position)) {
            // Placeholder rows are inflated fresh on every call and never reuse convertview; their
            // fixed 200dp height keeps the notice visible in an otherwise empty list.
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
            emptyTV.setText("暂时没有人讨论课堂");
            emptyTV.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200)));
            return emptyTV;
        }

        /**
         * 正常加载类型
         */
        ViewHolder viewHolder;
        View convertView = convertview;
        // Background and top padding depend on the type and are set only here. Reuse works because
        // ListView hands back only a view of the same type: the type-0 row keeps bg1 with 16dp top
        // padding, and type-1 rows keep bg3 with 9dp.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.sgk_layout_curriculum_detail_breif_discuss_item, null);
            viewHolder.tv_common = (TextViewFixTouchConsume) convertView.findViewById(R.id.tv_common);
            viewHolder.rl_discuss = (RelativeLayout) convertView.findViewById(R.id.rl_discuss);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tv_commontime = (TextView) convertView.findViewById(R.id.tv_commontime);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.img_vip = (ImageView) convertView.findViewById(R.id.img_vip);
            viewHolder.iv_facePic = (ImageView) convertView.findViewById(R.id.iv_facePic);
            convertView.setTag(viewHolder);
            if (getItemViewType(position) == 0) {
                viewHolder.rl_discuss.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg1);
                viewHolder.rl_discuss.setPadding(DensityUtil.dip2px(mContext, 12), DensityUtil
                        .dip2px(mContext, 16), DensityUtil.dip2px(mContext, 14), DensityUtil
                        .dip2px(mContext, 8));
            } else {
                viewHolder.rl_discuss.setBackgroundResource(R.drawable.sgk_curriculum_discussitem_bg3);
                viewHolder.rl_discuss.setPadding(DensityUtil.dip2px(mContext, 12), DensityUtil
                        .dip2px(mContext, 9), DensityUtil.dip2px(mContext, 14), DensityUtil
                        .dip2px(mContext, 8));
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row still carries the listeners of the item it showed before; clearing
            // them matters most for the delete button, which gets a new listener only when it is
            // visible for the current item.
            viewHolder.iv_facePic.setOnClickListener(null);
            viewHolder.tv_username.setOnClickListener(null);
            viewHolder.tv_delete.setOnClickListener(null);
        }
        if (breifDiscussItems != null) {
            ImageLoadUtil.displayAvatar(mContext, discussItem.getFace_pic(), viewHolder.iv_facePic);
            // INVISIBLE rather than GONE keeps the badge's space, so names line up whether or not
            // the badge shows.
            viewHolder.img_vip.setVisibility("1".equals(discussItem.getIs_daren()) ? View.VISIBLE : View.INVISIBLE);
            // Without a reply target the content is shown as plain text; with one, SpannableHelper
            // builds text that includes the target user, and the link movement method makes its
            // clickable parts respond to taps.
            if (TextUtils.isEmpty(discussItem.getTo_uid())) {
                viewHolder.tv_common.setText(discussItem.getContent());
            } else {
                // The casts to Activity here and in the click handlers require the adapter to be
                // constructed with an Activity context.
                viewHolder.tv_common.setText(SpannableHelper.getCurriculumDetailDiscuss((Activity) mContext,
                        discussItem.getTo_uid(), discussItem.getTo_uname(), discussItem.getContent()));
                viewHolder.tv_common.setMovementMethod(TextViewFixTouchConsume
                        .LocalLinkMovementMethod.getInstance());
            }
            viewHolder.tv_username.setText(discussItem.getUname());
            viewHolder.tv_commontime.setText(discussItem.getAdd_time());
            // The delete button shows only when the item's send status is 0 and its poster passes
            // hasDeletePermission; an item with send status 1, for example, stays hidden even for
            // its own author.
            viewHolder.tv_delete.setVisibility(discussItem.getSend_status() != 0 ? View.INVISIBLE : hasDeletePermission(
                    discussItem.getUid()) ? View.VISIBLE : View.INVISIBLE);
            // Visibility is read back after being set, so the label and listener are bound only
            // when the button can be tapped.
            if (viewHolder.tv_delete.getVisibility() == View.VISIBLE) {
                // Delete status 1 marks a delete already in progress and only changes the label;
                // the button still takes taps.
                if (1 == discussItem.getDelete_status()) {
                    viewHolder.tv_delete.setText("正在删除");
                } else {
                    viewHolder.tv_delete.setText("删除");
                }
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete is reported only after the user confirms, and cancelling does
                        // nothing. The position passed is the one captured when this row was
                        // bound.
                        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "", mContext
                                .getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                if (discussLayoutCallback != null) {
                                    discussLayoutCallback.onDiscussDelete(position);
                                }
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
            }
            // Avatar and name both open the poster's home page, using the uid captured for this
            // binding.
            viewHolder.iv_facePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) mContext, discussItem.getUid());
                }
            });

            viewHolder.tv_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) mContext, discussItem.getUid());
                }
            });
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<BeanCurriculumDetailBreifDiscussItem> items) {
        // Rewrites the types in the caller's own list: unless the first item is a placeholder (2
        // or 3), the first becomes 0 and all others 1. For three discussions the types become 0,
        // 1, 1, while a list holding a single type-2 item is left unchanged. An empty or null list
        // skips this step.
        if (items != null && items.size() != 0 && 2 != items.get(0).getDatatype() && 3 !=
                items.get(0).getDatatype()) {
            items.get(0).setDatatype(0);
            for (int i = 1; i < items.size(); i += 1) {
                items.get(i).setDatatype(1);
            }
        }
        // The reference is kept rather than copied, so later changes by the caller show up on the
        // next redraw.
        this.breifDiscussItems = items;
        // Calls BaseAdapter's no-argument notifyDataSetChanged, not this overload, so the list
        // redraws without recursion.
        this.notifyDataSetChanged();
    }

    private boolean hasDeletePermission(String userId) {
        // True when either SgkUserInfoUtil check, isUserSelf or isUserAdmin, accepts the uid.
        return SgkUserInfoUtil.isUserSelf(mContext, userId) || SgkUserInfoUtil.isUserAdmin(mContext, userId);
    }

    /**
     * Caches the row's child views in the view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextViewFixTouchConsume tv_common;
        RelativeLayout rl_discuss;
        TextView tv_username;
        TextView tv_commontime;
        TextView tv_delete;
        ImageView img_vip;
        ImageView iv_facePic;
    }

    public void setDiscussLayoutCallback(OnDiscussLayoutCallback discussLayoutCallback) {
        this.discussLayoutCallback = discussLayoutCallback;
    }
}
