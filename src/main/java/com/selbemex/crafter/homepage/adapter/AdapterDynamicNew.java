/*
 * Binds a home-page activity feed into a RecyclerView, where each row is a "course", "follow" or
 * "circle" entry drawn from BeanDynamicListItem. Every row inflates one layout that holds both a
 * course section and a follow section. Binding shows the section the entry type needs and hides
 * the other, and circle entries reuse the course section's views. Each section has three fixed
 * sub-slots that initCourse, initFollow and initCircle fill from the bean's nested list. Follow
 * buttons start a follow request through Common.onAttention, and the pending state is kept on the
 * BeanDynamicFollow so a rebind shows the same spinner or label. getSpanned builds the title line,
 * with an inline VIP icon when vip_info is present.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanDynamicCircle;
import com.selbemex.crafter.bean.receive.BeanDynamicCourse;
import com.selbemex.crafter.bean.receive.BeanDynamicFollow;
import com.selbemex.crafter.bean.receive.BeanDynamicListItem;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页-动态Adapter
 */

public class AdapterDynamicNew extends BaseRecyclerViewAdapter<AdapterDynamicNew.ViewHolder> {
    /**
     * The caller's list reference is kept as is, not copied, so changes the caller makes to it
     * appear here once the adapter is notified.
     */
    private List<BeanDynamicListItem> dataList = null;
    /**
     * Holds the same object as activity; it is used for resources, image loading and analytics
     * events.
     */
    private Context context = null;
    Activity activity;

    /**
     * The context must be an Activity, because the constructor casts it; any other Context throws
     * ClassCastException.
     */
    public AdapterDynamicNew(Context context, boolean openLoadMore, List<BeanDynamicListItem> list) {
        super(context, openLoadMore);
        this.context = context;
        this.activity = (Activity) context;
        //初始化
        this.dataList = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list is reported as zero rows, so the adapter can be built before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal row uses the same view type, since one layout carries both the course and
        // the follow sections.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The position indexes dataList directly, so it must be a normal-item position in the
        // range 0 to size-1, as handed over by the base adapter.
        final BeanDynamicListItem bean = dataList.get(position);
        if (bean != null) {
            // Used to hide the bottom divider on the final row only. Example: with 5 items, only
            // position 4 is last.
            final boolean isLast = position == (dataList.size() - 1);
            // The type string chooses the section. A null bean, or any type other than these
            // three, leaves the holder's views as they were.
            if ("course".equals(bean.getType())) {
                holder.followParent.setVisibility(View.GONE);
                holder.courseParent.setVisibility(View.VISIBLE);
                //头像
                ImageLoadUtil.displayAvatar(context,bean.getHead_pic(), holder.avatar);
                //标题
                holder.title.setText(getSpanned(bean.getUser_name(), bean.getEvent_action(), bean.getEvent_message(), bean.vip_info));
                //日期
                holder.date.setText(bean.getTimeline());
                //课程
                initCourse(holder, bean);
                //最后一条无
                if (isLast) {
                    // INVISIBLE keeps the divider's space in the layout, so the last row has the
                    // same height as the others.
                    holder.hide.setVisibility(View.INVISIBLE);
                } else {
                    holder.hide.setVisibility(View.VISIBLE);
                }
                // The listener is set again on every bind so a recycled holder opens the user of
                // the bean now shown, not the earlier one.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context,"homepage_dynamic_goTo_userhome");
                        GoToOtherActivity.goToUserHome(activity, bean.getUser_id());
                    }
                });
            } else if ("follow".equals(bean.getType())) {
                //体现关注
                holder.followParent.setVisibility(View.VISIBLE);
                holder.courseParent.setVisibility(View.GONE);
                // The follow avatar is looked up inside the fl_dynamic_follow_avatar container,
                // because the img_avater id is also used by the course header avatar that
                // onBaseCreateViewHolder found with an unscoped lookup.
                holder.followAvatar = (ImageView) holder.parentView.findViewById(R.id.fl_dynamic_follow_avatar).findViewById(R.id.img_avater);
                holder.followVip = (ImageView) holder.parentView.findViewById(R.id.fl_dynamic_follow_avatar).findViewById(R.id.img_vip);
                //头像
                ImageLoadUtil.displayAvatar(context,bean.getHead_pic(), holder.followAvatar);
                //标题
                holder.followTitle.setText(getSpanned(bean.getUser_name(), bean.getEvent_action(), bean.getEvent_message(), bean.vip_info));
                //日期
                holder.followDate.setText(bean.getTimeline());
                //关注
                initFollow(holder, bean, position);
                //最后一条无
                if (isLast) {
                    holder.followHide.setVisibility(View.INVISIBLE);
                } else {
                    holder.followHide.setVisibility(View.VISIBLE);
                }
                // The click goes on the follow-section avatar found above, not on holder.avatar,
                // which belongs to the hidden course section.
                holder.followAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context,"homepage_dynamic_goTo_userhome");
                        GoToOtherActivity.goToUserHome(activity, bean.getUser_id());
                    }
                });
            } else if ("circle".equals(bean.getType())) {
                //课程
                holder.followParent.setVisibility(View.GONE);
                // Circle entries use the course section and its three slots; initCircle fills them
                // with circle fields instead of course fields.
                holder.courseParent.setVisibility(View.VISIBLE);
                //头像
                ImageLoadUtil.displayAvatar(context,bean.getHead_pic(), holder.avatar);
                //标题
                holder.title.setText(getSpanned(bean.getUser_name(), bean.getEvent_action(), bean.getEvent_message(), bean.vip_info));
                //日期
                holder.date.setText(bean.getTimeline());
                //圈子
                initCircle(holder, bean);
                //最后一条无
                if (isLast) {
                    holder.hide.setVisibility(View.INVISIBLE);
                } else {
                    holder.hide.setVisibility(View.VISIBLE);
                }
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "homepage_dynamic_goTo_userhome");
                        GoToOtherActivity.goToUserHome(activity, bean.getUser_id());
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = inflater.inflate(R.layout.sgk_layout_dynamic_item_normal, parent, false);
        // Normal rows get view type 0, matching getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(view,0);
        //初始化
        viewHolder.parentView = view;
        // Both section containers exist in every row; visibility at bind time decides which one
        // shows.
        viewHolder.courseParent = view.findViewById(R.id.ll_dynamic_course);
        viewHolder.followParent = view.findViewById(R.id.ll_dynamic_follow);
        // This lookup is not scoped, so it returns the first img_avater in the row; the
        // follow-section avatar is resolved separately at bind time.
        viewHolder.avatar = (ImageView) view.findViewById(R.id.img_avater);
        viewHolder.vip = (ImageView) view.findViewById(R.id.img_vip);
        viewHolder.title = (TextView) view.findViewById(R.id.text_dynamic_action);
        viewHolder.date = (TextView) view.findViewById(R.id.text_dynamic_date);
        //课程
        viewHolder.course[0] = view.findViewById(R.id.rl_dynamic_0);
        viewHolder.course[1] = view.findViewById(R.id.rl_dynamic_1);
        viewHolder.course[2] = view.findViewById(R.id.rl_dynamic_2);
        viewHolder.coursePic[0] = (ImageView) view.findViewById(R.id.img_dynamic_cover);
        viewHolder.coursePic[1] = (ImageView) view.findViewById(R.id.img_dynamic_cover_1);
        viewHolder.coursePic[2] = (ImageView) view.findViewById(R.id.img_dynamic_cover_2);
        viewHolder.courseMakerName[0] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name);
        viewHolder.courseMakerName[1] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name_1);
        viewHolder.courseMakerName[2] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name_2);
        viewHolder.courseName[0] = (TextView) view.findViewById(R.id.text_dynamic_course_name);
        viewHolder.courseName[1] = (TextView) view.findViewById(R.id.text_dynamic_course_name_1);
        viewHolder.courseName[2] = (TextView) view.findViewById(R.id.text_dynamic_course_name_2);
        viewHolder.courseMakerPic[0] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater);
        viewHolder.courseMakerPic[1] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater_1);
        viewHolder.courseMakerPic[2] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater_2);
        //关注
        viewHolder.followTitle = (TextView) view.findViewById(R.id.text_dynamic_follow_title);
        viewHolder.followDate = (TextView) view.findViewById(R.id.text_dynamic_follow_date);
        viewHolder.follow[0] = view.findViewById(R.id.rl_dynamic_follow_0);
        viewHolder.follow[1] = view.findViewById(R.id.rl_dynamic_follow_1);
        viewHolder.follow[2] = view.findViewById(R.id.rl_dynamic_follow_2);
        viewHolder.followPic[0] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_0);
        viewHolder.followPic[1] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_1);
        viewHolder.followPic[2] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_2);
        viewHolder.followName[0] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_0);
        viewHolder.followName[1] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_1);
        viewHolder.followName[2] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_2);
        //关注
        viewHolder.followAttention[0] = (TextView) view.findViewById(R.id.text_add_attention_0);
        viewHolder.followAttention[1] = (TextView) view.findViewById(R.id.text_add_attention_1);
        viewHolder.followAttention[2] = (TextView) view.findViewById(R.id.text_add_attention_2);
        viewHolder.hide = view.findViewById(R.id.view_dynamic_hide);
        viewHolder.followHide = view.findViewById(R.id.view_dynamic_follow_hide);
        //进度条
        viewHolder.progress[0] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_0);
        viewHolder.progress[1] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_1);
        viewHolder.progress[2] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_2);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more rows get a plain holder around the base-supplied view; none of the item fields
        // are set, so they must never be bound as normal items.
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
        View parentView;
        // Course
        View courseParent, followParent;
        /**
         * Every slot array has length 3, which caps the nested course, follow and circle lists at
         * three entries each.
         */
        ImageView[] coursePic = new ImageView[3];
        ImageView avatar, vip;
        TextView title, date;
        View[] course = new View[3];
        TextView[] courseName = new TextView[3];
        TextView[] courseMakerName = new TextView[3];
        ImageView[] courseMakerPic = new ImageView[3];
        // Follow
        ImageView followAvatar, followVip;
        TextView followTitle, followDate;
        View[] follow = new View[3];
        ImageView[] followPic = new ImageView[3];
        TextView[] followName = new TextView[3];
        TextView[] followAttention = new TextView[3];
        // 分割线
        View hide, followHide;
        ProgressBar[] progress = new ProgressBar[3];
    }

    /**
     * Fills the course section's slots from bean.getCourse(); the list must be non-null and hold
     * at most three entries, or indexing the slot arrays throws.
     */
    void initCourse(ViewHolder viewHolder, BeanDynamicListItem bean) {
        // 隐藏View
        for (int i = 1; i < 3; i++) {
            viewHolder.course[i].setVisibility(View.GONE);
        }
        int size = bean.getCourse().size();
        for (int i = 0; i < size; i++) {
            final BeanDynamicCourse course = bean.getCourse().get(i);
            viewHolder.course[i].setVisibility(View.VISIBLE);
            // The cover is made visible again because initCircle hides it on this same view for
            // circle entries of i_type "1".
            viewHolder.coursePic[i].setVisibility(View.VISIBLE);
            //加载封面图
            String cover_pic = OssImageUrlUtils.magicUrl(context, course.getHost_pic(), 10);
            ImageLoadUtil.displayImageDef(context,cover_pic,viewHolder.coursePic[i]);
            ImageLoadUtil.displayAvatar(context,course.getHead_pic(), viewHolder.courseMakerPic[i]);
            viewHolder.courseMakerName[i].setText(course.getUser_name());
            viewHolder.courseName[i].setText(course.getZhuti());

            // The listener captures this slot's course, so each slot opens its own detail page.
            viewHolder.course[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"homepage_dynamic_goTo_pictureCourseDetail");
                    GoToOtherActivity.go2CourseDetail((Activity) context, course.getHand_id(), "");
                }
            });
        }
    }

    /**
     * Fills the follow section's slots from bean.getFollow(), with the same limit of at most three
     * entries and a non-null list.
     */
    void initFollow(final ViewHolder viewHolder, final BeanDynamicListItem bean, int position) {
        // 隐藏View
        for (int i = 1; i < 3; i++) {
            viewHolder.follow[i].setVisibility(View.GONE);
        }
        int size = bean.getFollow().size();
        for (int i = 0; i < size; i++) {
            final BeanDynamicFollow follow = bean.getFollow().get(i);
            final TextView attention = viewHolder.followAttention[i];
            final ProgressBar bar = viewHolder.progress[i];
            // The spinner state comes from the bean, so a row rebound while a follow request is
            // still pending shows the spinner again instead of the button.
            if (follow.isShowProgress()) {
                // 显示进度条
                showProegrsssBar(attention, bar, true);
            } else {
                // 隐藏进度条
                showProegrsssBar(attention, bar, false);
            }
            viewHolder.follow[i].setVisibility(View.VISIBLE);
            ImageLoadUtil.displayAvatar(context,follow.getHead_pic(), viewHolder.followPic[i]);
            viewHolder.followName[i].setText(follow.getUser_name());
            // 关注
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProegrsssBar(attention, bar, true);
                    // The flag is stored on the bean, not only on the views, so scrolling away and
                    // back keeps the pending state.
                    follow.setShowProgress(true);
                    Common.onAttention(context, follow.getUser_id(), new Common.onAttentionSimpleListener() {
                        @Override
                        public void onAttentionResult(int resultStatu) {
                            // -22222 is handled as a failed request, so follow_status is left
                            // unchanged and only the button comes back.
                            if (-22222 == resultStatu) {
                                // 请求失败，只隐藏进度条
                                follow.setShowProgress(false);
                                showProegrsssBar(attention, bar, false);
                            } else {
                                follow.setShowProgress(false);
                                // 其余状态 更新关注状态
                                showProegrsssBar(attention, bar, false);
                                // Any other result is taken as the new follow status and restyles
                                // the button through initAttention. Example: result 1 shows the
                                // gray followed label.
                                follow.setFollow_status(resultStatu);
                                initAttention(follow.getFollow_status(), attention);
                            }
                        }
                    });
                }
            });
            // The button is styled from the current status on every bind; statuses other than 0, 1
            // and 2 leave whatever styling the recycled view already had.
            initAttention(follow.getFollow_status(), viewHolder.followAttention[i]);
            // Tapping the slot outside the button opens that user's home page.
            viewHolder.follow[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome(activity, follow.getUser_id());
                }
            });
        }
    }

    /**
     * Fills the shared course slots from bean.getCircle(); the list must be non-null with at most
     * three entries.
     */
    void initCircle(ViewHolder viewHolder, BeanDynamicListItem bean) {
        // 隐藏View
        for (int i = 1; i < 3; i++) {
            viewHolder.course[i].setVisibility(View.GONE);
        }
        int size = bean.getCircle().size();
        for (int i = 0; i < size; i++) {
            viewHolder.course[i].setVisibility(View.VISIBLE);
            final BeanDynamicCircle circle = bean.getCircle().get(i);
            // An i_type of "1" hides the picture view, and any other value loads host_pic into it.
            if ("1".equals(circle.getI_type())) {
                viewHolder.coursePic[i].setVisibility(View.GONE);
            } else {
                viewHolder.coursePic[i].setVisibility(View.VISIBLE);
                // Unlike initCourse, the circle picture URL is loaded without magicUrl.
                ImageLoadUtil.displayImageDef(context, circle.getHost_pic(), viewHolder.coursePic[i]);
            }
            // The circle message goes into the view the course section uses for the course name.
            viewHolder.courseName[i].setText(circle.getMessage());
            ImageLoadUtil.displayAvatar(context,circle.getHead_pic(), viewHolder.courseMakerPic[i]);
            viewHolder.courseMakerName[i].setText(circle.getUsername());
            viewHolder.course[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "homepage_dynamic_goTo_handcraftCircleDetail");
                    GoToOtherActivity.gotoSgqDetail(activity, circle.getCircle_id());
                }
            });
        }
    }

    /**
     * 0：显示添加关注 1、2：显示已关注，其余状态不改变
     */
    private void initAttention(int status, TextView view) {
        // Only statuses 0, 1 and 2 change the view; 1 and 2 share one style.
        switch (status) {
            case 1:
            case 2:
                // Resources.getColor(int) resolves the color resource to an ARGB value before it
                // is applied.
                view.setTextColor(context.getResources().getColor(R.color.sgk_gray_text));
                view.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                view.setText(R.string.sgk_attentioned);
                break;
            case 0:
                view.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                view.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                view.setText(R.string.sgk_add_attention);
                break;
        }
    }

    /**
     * 显示进度条
     *
     * @param show true ： 显示
     */
    void showProegrsssBar(TextView textView, ProgressBar progressBar, boolean show) {
        // Both views toggle between VISIBLE and INVISIBLE, never GONE, so the button and spinner
        // swap in the same space without shifting the row.
        if (show) {
            textView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题内容 有会员信息时在用户名后加VIP图标，否则显示默认的 内容
     *
     * @param username     用户名
     * @param event_action 动作内容
     * @param event_from   消息内容
     * @param vipInfo      会员信息
     */
    private Spanned getSpanned(String username, String event_action, String event_from, BeanDynamicListItem.VipInfo vipInfo) {
        // Nulls become empty strings so that the appended text and the span offsets computed from
        // these lengths stay in step.
        if (event_from == null) {
            event_from = "";
        }
        if (username == null) {
            username = "";
        }
        if (event_action == null) {
            event_action = "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // VIP显示"名字V"；vip_type为2时"名字"另用VIP样式
        if (vipInfo != null) {
            // The VIP text is name, then a "v" placeholder, a space, the action and the message.
            // Example: "ab", "liked ", "x" gives "abv liked x".
            stringBuffer.append(username).append("v").append(" ").append(event_action).append(event_from);
            SpannableString spannableString = null;
            spannableString = new SpannableString(stringBuffer.toString());
            Drawable drawable;
            //设置两种vip的图标，根据vip_type的类型可以判断
            if ("2".equals(vipInfo.vip_type)){
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip_years); //获取drawable中的图片
                // The name range starts at 0 and ends at username.length(). Example: "ab" styles
                // indices 0 to 2 and leaves the placeholder at index 2 for the icon.
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.sgk_dynamic_vip_TextAppearance), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip); //获取drawable中的图片
            }
            // The icon is sized 30 by 12 dp, converted to pixels for the current screen density,
            // because an ImageSpan draws the drawable at its bounds.
            drawable.setBounds(0, 0, DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 12));
            // ALIGN_BASELINE puts the icon's bottom on the text baseline, so it sits in line with
            // the name.
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span offsets are counted from the end, so they must use the same null-replaced
            // strings that were appended, untrimmed. Example: username "ab", action "liked ",
            // message "x" gives "abv liked x" (length 11); the styled range is 11-(6+1)=4 to
            // 11-1=10, which covers "liked ".
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.sgk_dynamic_TextAppearance), spannableString.length() - (event_action.length() + event_from.length()), spannableString.length() - event_from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The image span covers only the "v" placed right after the name, at index
            // username.length(). The name must therefore stay at the start of the buffer.
            spannableString.setSpan(imageSpan, username.length(), username.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //使用ImageSpan对象替换用户名后的“v”
            return spannableString;
        }
        // Without VIP info, the action is wrapped in a font tag for a gray color and the title is
        // parsed as HTML, so the action and message are read as markup, not plain text.
        stringBuffer.append(username).append("<font color=\"0x808080\">").append(event_action).append("</font>").append(event_from);
        // trim removes leading and trailing whitespace before parsing; for example, an empty name
        // with an action starting with a space loses that space.
        return Html.fromHtml(stringBuffer.toString().trim());
    }

}
