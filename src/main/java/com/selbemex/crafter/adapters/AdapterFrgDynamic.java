/*
 * Fills the rows of an activity feed, one BeanDynamicListItem per row, and the item's event type
 * decides how a single shared layout is filled. getView sends each row to getFollowView,
 * getCourseView or getCircleView. Each of these inflates the layout through inflateView when there
 * is no view to recycle, reads back the ViewHolder stored as the view's tag, and shows either the
 * follow section or the course section. Course and circle rows share the course section's three
 * slots, while follow rows use three user slots, each with a follow button and a spinner. Follow
 * clicks call Common.onAttention and keep the spinner flag and the follow status on the
 * BeanDynamicFollow, so a row rebuilt while a request is pending shows the spinner again.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanDynamicCircle;
import com.selbemex.crafter.bean.receive.BeanDynamicCourse;
import com.selbemex.crafter.bean.receive.BeanDynamicFollow;
import com.selbemex.crafter.bean.receive.BeanDynamicListItem;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 动态列表适配器
 */
public class AdapterFrgDynamic extends BaseAdapter {
    /**
     * The list is held as passed, not copied, and getView and getCount read it directly, so a
     * caller's changes appear after the adapter is told the data changed.
     */
    private List<BeanDynamicListItem> dataList = null;
    private Context context = null;
    /**
     * This is the same object as context, cast in the constructor, so the constructor throws
     * ClassCastException unless it is given an Activity. It is used to open the user home and
     * circle detail screens.
     */
    Activity activity;

    public AdapterFrgDynamic(Context context, List<BeanDynamicListItem> dataList) {
        this.context = context;
        activity = (Activity) context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView looks up rows in dataList itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BeanDynamicListItem item = dataList.get(i);
        // Only the final row hides its trailing hide view; in a list of 5 items, only index 4 gets
        // isLast true.
        final boolean isLast = i == dataList.size() - 1;
        // One layout serves all three event types, and each branch sets which section is visible,
        // so a view recycled from one type can be reused for another. An event type not covered
        // here returns the passed view unchanged.
        switch (item.getEventType()) {
            case FOLLOW:
                view = getFollowView(view, item, isLast, i);
                break;
            case COURSE:
                view = getCourseView(view, item, isLast);
                break;
            case CIRCLE:
                view = getCircleView(view, item, isLast);
                break;
        }
        return view;
    }

    /**
     * 普通item，原样返回
     */
    View getDefView(View view, BeanDynamicListItem defView) {
        return view;
    }

    View getFollowView(View view, final BeanDynamicListItem item, boolean isLast, int index) {
        // A null view means there is nothing to recycle; inflateView builds the layout and stores
        // a new ViewHolder as its tag, which the next line reads back.
        if (view == null) {
            view = inflateView(view, null);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.followParent.setVisibility(View.VISIBLE);
        holder.courseParent.setVisibility(View.GONE);
        // 加V
        holder.followAvatar = (ImageView) view.findViewById(R.id.fl_dynamic_follow_avatar).findViewById(R.id.avatar);
        // The follow avatar and its badge are looked up again on every bind, inside the included
        // avatar container, because inflateView fills only the course-side avatar and vip fields.
        holder.followVip = (ImageView) view.findViewById(R.id.fl_dynamic_follow_avatar).findViewById(R.id.v_img);
        ImageLoadUtil.displayAvatar(context, item.getHead_pic(), holder.followAvatar);
        holder.followTitle.setText(getSpanned(item.getUser_name(), item.getEvent_action(), item.getEvent_message()));
        holder.followDate.setText(item.getTimeline());
        initFollow(holder, item, index);
        if (isLast) {
            holder.followHide.setVisibility(View.INVISIBLE);
        } else {
            holder.followHide.setVisibility(View.VISIBLE);
        }
        //点击事件
        holder.followAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToUserHome(activity, item.getUser_id());
            }
        });
        return view;
    }

    /**
     * Binds the followed users from item.getFollow() into the three follow slots. Slots 1 and 2
     * are hidden first and shown again only for entries that exist, and slot 0 is never hidden
     * here. With two entries, slots 0 and 1 show and slot 2 stays hidden. The list must hold at
     * most three entries, the length of the holder arrays.
     */
    void initFollow(ViewHolder holder, BeanDynamicListItem item, int x) {
        final ViewHolder mHolder = holder;
        final int MAX = 3;
        for (int j = 1; j < MAX; j++) {
            mHolder.follow[j].setVisibility(View.GONE);
        }
        final int SIZE = item.getFollow().size();
        for (int i = 0; i < SIZE; i++) {
            final BeanDynamicFollow f = item.getFollow().get(i);
            final TextView attention = mHolder.followAttention[i];
            final ProgressBar progressBar = mHolder.progress[i];
            // The spinner state is read from the bean, not from the view, so a recycled row shows
            // a request that is still running for that user.
            if (f.isShowProgress()) {
                showProegrsssBar(attention, progressBar, true);
            } else {
                showProegrsssBar(attention, progressBar, false);
            }
            mHolder.follow[i].setVisibility(View.VISIBLE);
            ImageLoadUtil.displayAvatar(context, f.getHead_pic(), mHolder.followPic[i]);
            mHolder.followName[i].setText(f.getUser_name());
        /*
            判断，初始化关注/已关注
         */
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner is shown and flagged on the bean before the request starts, so
                    // if the row is rebound while waiting, the spinner stays visible.
                    showProegrsssBar(attention, progressBar, true);
                    f.setShowProgress(true);
                    Common.onAttention(context, f.getUser_id(), new Common.onAttentionSimpleListener() {
                        @Override
                        public void onAttentionResult(int status) {
                            // For status -22222, only the spinner is cleared and the stored follow
                            // status is kept. Any other value is saved on the bean and passed to
                            // initAttention, which changes the button only for 0, 1 and 2.
                            if (-22222 == status) {
                                f.setShowProgress(false);
                                showProegrsssBar(attention, progressBar, false);
                                return;
                            }
                            f.setShowProgress(false);
                            showProegrsssBar(attention, progressBar, false);
                            f.setFollow_status(status);
                            initAttention(f.getFollow_status(), attention);
                        }
                    });
                }
            });
            // Styles the button from the bean's current status on every bind, replacing whatever a
            // recycled view showed before.
            initAttention(f.getFollow_status(), mHolder.followAttention[i]);
            //点击事件
            mHolder.follow[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.goToUserHome(activity, f.getUser_id());
                }
            });
        }
    }

    /**
     * Swaps the follow button and the spinner. INVISIBLE, unlike GONE, keeps the hidden view's
     * space, so the slot keeps its size while loading.
     */
    void showProegrsssBar(TextView tv, ProgressBar progressBar, boolean show) {
        if (show) {
            tv.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a follow status to the button's text, color and background: 0 gives the add-follow
     * style, and 1 or 2 give the followed style. Any other status changes nothing and leaves the
     * previous look.
     */
    private void initAttention(int status, final TextView followAttention) {
    /*0.没关注；1、2.已关注*/
        switch (status) {
            case 0:
                followAttention.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                followAttention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                followAttention.setText(R.string.sgk_add_attention);
                break;
            case 1:
            case 2:
                followAttention.setTextColor(context.getResources().getColor(R.color.sgk_gray_text));
                followAttention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                followAttention.setText(R.string.sgk_attentioned);
                break;
        }
    }

    /**
     * Follows the same steps as getFollowView but shows the course section; its header uses the
     * avatar, title and date fields that inflateView filled.
     */
    View getCourseView(View view, final BeanDynamicListItem item, boolean isLast) {
        if (view == null) {
            view = inflateView(view, null);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.followParent.setVisibility(View.GONE);
        holder.courseParent.setVisibility(View.VISIBLE);
        ImageLoadUtil.displayAvatar(context, item.getHead_pic(), holder.avatar);
        holder.title.setText(getSpanned(item.getUser_name(), item.getEvent_action(), item.getEvent_message()));
        holder.date.setText(item.getTimeline());
        initCourse(holder, item);
        if (isLast) {
            holder.hide.setVisibility(View.INVISIBLE);
        } else {
            holder.hide.setVisibility(View.VISIBLE);
        }
        //点击事件
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToUserHome(activity, item.getUser_id());
            }
        });
        return view;
    }

    /**
     * Hides slots 1 and 2, then shows and fills one slot per course, so one course leaves only
     * slot 0 visible. Each cover image is made visible again because initCircle may have hidden it
     * on this recycled view. More than three courses would go past the three holder slots.
     */
    void initCourse(ViewHolder holder, BeanDynamicListItem item) {
        ViewHolder mHolder = holder;
        final int MAX = mHolder.course.length;
        for (int j = 1; j < MAX; j++) {//第一个为必要条件，肯定显示
            mHolder.course[j].setVisibility(View.GONE);
        }
        final int SIZE = item.getCourse().size();
        for (int i = 0; i < SIZE; i++) {
            final BeanDynamicCourse course = item.getCourse().get(i);
            mHolder.course[i].setVisibility(View.VISIBLE);
            mHolder.coursePic[i].setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImageDef(context, course.getHost_pic(), mHolder.coursePic[i]);
            ImageLoadUtil.displayAvatar(context, course.getHead_pic(), mHolder.courseMakerPic[i]);
            mHolder.courseMakerName[i].setText(course.getUser_name());
            mHolder.courseName[i].setText(course.getZhuti());
            //课程详情
            mHolder.course[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts context here instead of using the activity field; both hold the same
                    // object.
                    GoToOtherActivity.go2CourseDetail((Activity) context, course.getHand_id(), "");
                }
            });
        }
    }

    /**
     * Reuses the course section for circle events; it differs from getCourseView only in calling
     * initCircle.
     */
    View getCircleView(View view, final BeanDynamicListItem item, boolean isLast) {
        if (view == null) {
            view = inflateView(view, null);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.followParent.setVisibility(View.GONE);
        holder.courseParent.setVisibility(View.VISIBLE);
        ImageLoadUtil.displayAvatar(context, item.getHead_pic(), holder.avatar);
        holder.title.setText(getSpanned(item.getUser_name(), item.getEvent_action(), item.getEvent_message()));
        holder.date.setText(item.getTimeline());
        initCircle(holder, item);
        if (isLast) {
            holder.hide.setVisibility(View.INVISIBLE);
        } else {
            holder.hide.setVisibility(View.VISIBLE);
        }
        //点击事件
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToUserHome(activity, item.getUser_id());
            }
        });
        return view;
    }

    void initCircle(ViewHolder holder, BeanDynamicListItem item) {
        ViewHolder mHolder = holder;
        //sgp和sgc图片
        final int MAX = mHolder.course.length;
        for (int j = 1; j < MAX; j++) {//第一个为必要条件，肯定显示
            mHolder.course[j].setVisibility(View.GONE);
        }
        final int SIZE = item.getCircle().size();
        for (int i = 0; i < SIZE; i++) {
            mHolder.course[i].setVisibility(View.VISIBLE);
            final BeanDynamicCircle circle = item.getCircle().get(i);
            // An i_type of "1" hides the cover image. Any other value, including null, shows the
            // image and loads host_pic, because "1".equals(null) is false.
            if ("1".equals(circle.getI_type())){
                mHolder.coursePic[i].setVisibility(View.GONE);
            }else{
                mHolder.coursePic[i].setVisibility(View.VISIBLE);
                ImageLoadUtil.displayImageDef(context, circle.getHost_pic(), mHolder.coursePic[i]);
            }
            //sgp和sgc内容
            mHolder.courseName[i].setText(circle.getMessage());
            //作者头像
            ImageLoadUtil.displayAvatar(context, circle.getHead_pic(), mHolder.courseMakerPic[i]);
            mHolder.courseMakerName[i].setText(circle.getUsername());
            //圈子详情
            mHolder.course[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.gotoSgqDetail(activity, circle.getCircle_id());
                }
            });
        }
    }

    /**
     * Inflates the shared row layout and binds every course and follow sub-view into a new
     * ViewHolder kept as the view's tag. Both parameters are overwritten, so the values passed in
     * have no effect.
     */
    View inflateView(View view, ViewHolder holder) {
        // With a null root, the layout_ attributes of the layout's root element are not applied
        // when it is inflated.
        view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_dynamic_item_normal, null);
        holder = new ViewHolder();
        //课程
        holder.courseParent = view.findViewById(R.id.ll_dynamic_course);
        holder.followParent = view.findViewById(R.id.ll_dynamic_follow);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        holder.vip = (ImageView) view.findViewById(R.id.v_img);
        holder.title = (TextView) view.findViewById(R.id.text_dynamic_action);
        holder.date = (TextView) view.findViewById(R.id.text_dynamic_date);
        holder.course[0] = view.findViewById(R.id.rl_dynamic_0);
        holder.course[1] = view.findViewById(R.id.rl_dynamic_1);
        holder.course[2] = view.findViewById(R.id.rl_dynamic_2);
        holder.coursePic[0] = (ImageView) view.findViewById(R.id.img_dynamic_cover);
        holder.coursePic[1] = (ImageView) view.findViewById(R.id.img_dynamic_cover_1);
        holder.coursePic[2] = (ImageView) view.findViewById(R.id.img_dynamic_cover_2);
        holder.courseMakerName[0] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name);
        holder.courseMakerName[1] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name_1);
        holder.courseMakerName[2] = (TextView) view.findViewById(R.id.text_dynamic_content_user_name_2);
        holder.courseName[0] = (TextView) view.findViewById(R.id.text_dynamic_course_name);
        holder.courseName[1] = (TextView) view.findViewById(R.id.text_dynamic_course_name_1);
        holder.courseName[2] = (TextView) view.findViewById(R.id.text_dynamic_course_name_2);
        holder.courseMakerPic[0] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater);
        holder.courseMakerPic[1] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater_1);
        holder.courseMakerPic[2] = (ImageView) view.findViewById(R.id.img_dynamic_content_user_avater_2);
        //关注
        holder.followTitle = (TextView) view.findViewById(R.id.text_dynamic_follow_title);
        holder.followDate = (TextView) view.findViewById(R.id.text_dynamic_follow_date);
        holder.follow[0] = view.findViewById(R.id.rl_dynamic_follow_0);
        holder.follow[1] = view.findViewById(R.id.rl_dynamic_follow_1);
        holder.follow[2] = view.findViewById(R.id.rl_dynamic_follow_2);
        holder.followPic[0] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_0);
        holder.followPic[1] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_1);
        holder.followPic[2] = (ImageView) view.findViewById(R.id.img_dynamic_follow_content_user_avater_2);
        holder.followName[0] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_0);
        holder.followName[1] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_1);
        holder.followName[2] = (TextView) view.findViewById(R.id.text_dynamic_follow_content_user_name_2);
        holder.followAttention[0] = (TextView) view.findViewById(R.id.text_add_attention_0);
        holder.followAttention[1] = (TextView) view.findViewById(R.id.text_add_attention_1);
        holder.followAttention[2] = (TextView) view.findViewById(R.id.text_add_attention_2);
        holder.hide = view.findViewById(R.id.view_dynamic_hide);
        holder.followHide = view.findViewById(R.id.view_dynamic_follow_hide);
        holder.progress[0] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_0);
        holder.progress[1] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_1);
        holder.progress[2] = (ProgressBar) view.findViewById(R.id.dgk_dynamic_progress_2);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the sub-views of one inflated row. The course arrays serve both course and circle
     * rows, and each array has three slots, one for each repeated block in the layout.
     * followAvatar and followVip are filled only in getFollowView.
     */
    private class ViewHolder {
        //课程
        View courseParent;
        ImageView avatar;
        TextView title;
        ImageView vip;
        TextView date;
        View[] course = new View[3];
        ImageView[] coursePic = new ImageView[3];
        TextView[] courseName = new TextView[3];
        TextView[] courseMakerName = new TextView[3];
        ImageView[] courseMakerPic = new ImageView[3];
        //关注
        View followParent;
        ImageView followAvatar;
        TextView followTitle;
        ImageView followVip;
        TextView followDate;
        View[] follow = new View[3];
        ImageView[] followPic = new ImageView[3];
        TextView[] followName = new TextView[3];
        TextView[] followAttention = new TextView[3];
        View hide;
        View followHide;
        ProgressBar[] progress =new ProgressBar[3];
    }

    /**
     * @param mname   名字
     * @param do_name 操作名字
     * @param title   内容
     * @return 设置文字格式
     */
    private Spanned getSpanned(String mname, String do_name, String title) {
        // Null parts become empty strings; otherwise StringBuffer.append would insert the text
        // null.
        if (title == null) {
            title = "";
        }
        if (mname == null) {
            mname = "";
        }
        if (do_name == null) {
            do_name = "";
        }
        StringBuffer str = new StringBuffer();
        // With name "user", action "joined" and message "circle", the markup is user<font
        // color="0x808080">joined</font>circle. trim removes only outer whitespace, and
        // Html.fromHtml turns the font tag into a styled span.
        str.append(mname).append("<font color=\"" + "0x808080" + "\">")
                .append(do_name).append("</font>").append(title);
        return Html.fromHtml(str.toString().trim());
    }
}
