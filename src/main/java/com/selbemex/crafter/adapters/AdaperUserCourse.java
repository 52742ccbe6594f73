/*
 * Shows a user's courses in a ListView, two per row, for one tab chosen by the course type:
 * published, drafts, collected picture courses, collected video courses and the video course list.
 * The course list uses a separate horizontal layout when the viewer does not own the profile.
 * getView splits the shared courseItems list into pairs and inflates or recycles a row. It clears
 * what earlier bindings left in resetLayouts, then fills both slots and wires their clicks in
 * setCourseData. Deleting and un-collecting go through a confirmation, a GET request made by the
 * static helpers at the end, and listener callbacks that edit courseItems, broadcast the new count
 * and redraw.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanUserCourseDelete;
import com.selbemex.crafter.bean.receive.BeanUserCourseDeleteData;
import com.selbemex.crafter.bean.receive.BeanUserCourseItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.FragmentUserHomeCourseCollect;
import com.selbemex.crafter.fragments.FragmentUserHomeVideoCourseCollect;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Description 个人主页
 * @Description 课程适配器
 */
public class AdaperUserCourse extends BaseAdapter {

    /**
     * Tag passed to LogUtil when the static request helpers log response bodies.
     */
    protected static final String TAG = "AdaperUserCourse";
    private LayoutInflater layoutInflater;
    /**
     * 封面宽度
     */
    private int coverWidth = 0;
    private Context mContext = null;
    /**
     * 作品列表数据集合数据
     */
    private List<BeanUserCourseItem> courseItems;
    /**
     * 课程类型
     */
    private int courseType;
    /**
     * 此时正在编辑的课程
     */
    private int tempEditing = -1;
    /**
     * Row container searched by tag in handleItemClick, to find and hide the overlay opened
     * earlier, whose tag is its data index.
     */
    private ListView mListView = null;
    /**
     * Fixed at construction from user_id. It picks the layout and holder fields for the course
     * list tab, and decides whether owner taps on published and draft items toggle the overlay or
     * open the detail. It also selects which analytics event names are recorded.
     */
    private boolean isSelft = false;
    //用户id
    private String user_id;
    /**
     * At most one of these is set, by the matching constructor; doCancleCollectsCourse calls back
     * the picture collect fragment once un-collecting empties the list.
     */
    private FragmentUserHomeCourseCollect fragmentUserHomeCourseCollect;
    private FragmentUserHomeVideoCourseCollect fragmentUserHomeVideoCourseCollect;
    /**
     * Set only through notifyDataSetChanged(List, int) and handed back to the collect fragment so
     * it knows which tab became empty; it stays 0 when the other overload is used.
     */
    private int tabindex;

    /**
     * The three constructors do the same setup. The list is kept by reference, so removals and
     * additions made here after a delete or un-collect are seen by the caller holding the same
     * list, and the other way round.
     */
    public AdaperUserCourse(String user_id, int courseType, Context mContext,

                            List<BeanUserCourseItem> courseItems, ListView mListView) {
        this.user_id = user_id;
        this.mContext = mContext;
        this.courseItems = courseItems;
        this.mListView = mListView;
        this.courseType = courseType;
        this.layoutInflater = LayoutInflater.from(this.mContext);
        // 初始化封面宽高
        initCoverWidth();
        // 获取当前人员信息
        isSelft = SgkUserInfoUtil.isUserSelf(this.mContext, user_id);
    }

    /**
     * Same setup as the first constructor, plus the picture collect fragment that is told when
     * un-collecting leaves the list empty.
     */
    public AdaperUserCourse(String user_id, int courseType, Context mContext, List<BeanUserCourseItem> courseItems, ListView mListView, FragmentUserHomeCourseCollect fragmentUserHomeCourseCollect) {
        this.user_id = user_id;
        this.mContext = mContext;
        this.courseItems = courseItems;
        this.mListView = mListView;
        this.courseType = courseType;
        this.layoutInflater = LayoutInflater.from(this.mContext);
        // 初始化封面宽高
        initCoverWidth();
        // 获取当前人员信息
        isSelft = SgkUserInfoUtil.isUserSelf(this.mContext, user_id);
        this.fragmentUserHomeCourseCollect = fragmentUserHomeCourseCollect;
    }

    /**
     * Same setup as the first constructor, plus the video collect fragment reference.
     */
    public AdaperUserCourse(String user_id, int courseType, Context mContext, List<BeanUserCourseItem> courseItems, ListView mListView, FragmentUserHomeVideoCourseCollect fragmentUserHomeVideoCourseCollect) {
        this.user_id = user_id;
        this.mContext = mContext;
        this.courseItems = courseItems;
        this.mListView = mListView;
        this.courseType = courseType;
        this.layoutInflater = LayoutInflater.from(this.mContext);
        // 初始化封面宽高
        initCoverWidth();
        // 获取当前人员信息
        isSelft = SgkUserInfoUtil.isUserSelf(this.mContext, user_id);
        this.fragmentUserHomeVideoCourseCollect = fragmentUserHomeVideoCourseCollect;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (courseItems == null) {
            return 0;
        } else {
            // Rows hold two items, so the count is the item count halved and rounded up: 5 items
            // give 5 / 2 + 1 = 3 rows, the last one half full; 4 items give 2 rows; an empty or
            // null list gives 0.
            count = courseItems.size() % 2 == 0 ? courseItems.size() / 2
                    : courseItems.size() / 2 + 1;
        }
        return count;
    }

    /**
     * A row stands for two items, so no single object or id is reported per position; getView
     * reads courseItems by index instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Swaps in a new list reference and records the tab index later passed to the collect
     * fragment, then redraws; later removals and additions by this adapter go to the new list.
     */
    public void notifyDataSetChanged(List<BeanUserCourseItem> data, int tabindex) {
        this.courseItems = data;
        this.tabindex = tabindex;
        notifyDataSetChanged();
    }

    /**
     * Same swap without touching tabindex.
     */
    public void notifyDataSetChanged(List<BeanUserCourseItem> data) {
        this.courseItems = data;
        notifyDataSetChanged();
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每行显示两个课程
        BeanUserCourseItem courseItem1 = courseItems.get(position * 2);
        // Row position maps to data indices position * 2 and position * 2 + 1. The second slot is
        // null only on the last row of an odd-sized list: with 5 items, row 2 takes index 4 and
        // gets no second item, while with 4 items row 1 takes indices 2 and 3.
        BeanUserCourseItem courseItem2;
        if (position == getCount() - 1) {
            // 最后一行在数据为奇数个时只有一个课程
            if (courseItems.size() % 2 == 0) {
                courseItem2 = courseItems.get(position * 2 + 1);
            } else {
                courseItem2 = null;
            }
        } else {
            courseItem2 = courseItems.get(position * 2 + 1);
        }
        ViewHolder holder;
        // New rows are inflated by course type; courseType and isSelft are set only in the
        // constructors, so a recycled row was built with the same layout and holder shape as a
        // fresh one.
        if (convertView == null) {
            convertView = getLayout(courseType);
            holder = new ViewHolder();
            // The visitor's course list layout has no include_course frames or cover views, so the
            // holder is filled from the whole row and the cover resizing below is skipped.
            if (courseType == CourseType.CURRICULUM && !isSelft) {
                initViewHolder(holder, convertView, null, null, courseType);
                convertView.setTag(holder);
            } else {
                initViewHolder(holder, convertView, (FrameLayout) convertView.findViewById(R.id.include_course1),
                        (FrameLayout) convertView.findViewById(R.id.include_course2), courseType);
                // Cover heights are set to coverWidth, the computed column width, so the cover
                // height follows the screen width.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.iv_cover1.getLayoutParams();
                params1.height = coverWidth;
                holder.iv_cover1.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.iv_cover2.getLayoutParams();
                params2.height = coverWidth;
                holder.iv_cover2.setLayoutParams(params2);
                convertView.setTag(holder);
            }
        } else {
            // A recycled row keeps the listeners and visibility changes of the item it showed
            // before; resetLayouts clears them so setCourseData starts from the same state as a
            // fresh row.
            holder = (ViewHolder) convertView.getTag();
            resetLayouts(holder, courseType);
        }
        // Binding runs on every call, for fresh and recycled rows alike.
        setCourseData(courseType, courseItem1, courseItem2, holder, position, convertView);
        return convertView;
    }

    /**
     * 获取item横向视图
     *
     * @param courseType 前页标签
     * @return
     */
    private View getLayout(int courseType) {
        View view = null;
        // Collected picture and video courses share one layout. The course list layout depends on
        // isSelft: owners get the curriculum item layout with include frames, visitors the
        // horizontal class layout. A type with no case here leaves view null.
        switch (courseType) {
            case CourseType.PUBLISHED:// 已发表
                view = layoutInflater.inflate(
                        R.layout.sgk_layout_userhome_item_published, null);
                break;

            case CourseType.DRAFT:// 草稿箱
                view = layoutInflater.inflate(R.layout.sgk_layout_userhome_item_draft,
                        null);

                break;

            case CourseType.COLLECT:// 收藏
                view = layoutInflater.inflate(
                        R.layout.sgk_layout_userhome_item_collect, null);
                break;
            case CourseType.VIDEO_COLLECT:// 收藏的视频课程
                view = layoutInflater.inflate(
                        R.layout.sgk_layout_userhome_item_collect, null);
                break;
            case CourseType.CURRICULUM:
                if (isSelft) {
                    view = layoutInflater.inflate(R.layout.sgk_layout_userhome_item_curriculum, null);
                } else {
                    view = layoutInflater.inflate(R.layout.sgk_layout_class_horizontal, null);
                }
                break;
            default:
                break;
        }
        return view;

    }

    /**
     * 初始化ViewHolder
     *
     * @param holder
     * @param view
     */
    private void initViewHolder(ViewHolder holder, View view, FrameLayout include_course1, FrameLayout include_course2, int couserType) {
        // Each type binds only the child views its layout has; fields not bound for a type stay
        // null, so resetLayouts and setCourseData touch only the fields bound for the same type
        // and owner flag.
        switch (couserType) {
            case CourseType.PUBLISHED:// 已发表
                holder.frameLayout1 = include_course1;
                holder.iv_cover1 = (ImageView) include_course1.findViewById(R.id.iv_cover);
                holder.tv_title1 = (TextView) include_course1.findViewById(R.id.tv_title);
                holder.tv_activity1 = (TextView) include_course1.findViewById(R.id.tv_activity);
                holder.tv_conceal = (TextView) include_course1.findViewById(R.id.tv_conceal);
                holder.ll_localStatus1 = (LinearLayout) include_course1.findViewById(R.id.ll_localcourse_status);
                holder.ll_float1 = (LinearLayout) include_course1.findViewById(R.id.ll_float);
                holder.iv_look1 = (ImageView) include_course1.findViewById(R.id.iv_look);
                holder.iv_edit1 = (ImageView) include_course1.findViewById(R.id.iv_edit);
                holder.iv_delete1 = (ImageView) include_course1.findViewById(R.id.iv_delete);

                holder.frameLayout2 = include_course2;
                holder.iv_cover2 = (ImageView) include_course2.findViewById(R.id.iv_cover);
                holder.tv_title2 = (TextView) include_course2.findViewById(R.id.tv_title);
                holder.tv_activity2 = (TextView) include_course2.findViewById(R.id.tv_activity);
                holder.ll_localStatus2 = (LinearLayout) include_course2.findViewById(R.id.ll_localcourse_status);
                holder.ll_float2 = (LinearLayout) include_course2.findViewById(R.id.ll_float);
                holder.iv_look2 = (ImageView) include_course2.findViewById(R.id.iv_look);
                holder.iv_edit2 = (ImageView) include_course2.findViewById(R.id.iv_edit);
                holder.iv_delete2 = (ImageView) include_course2.findViewById(R.id.iv_delete);

                break;
            case CourseType.DRAFT:// 草稿箱
                holder.frameLayout1 = include_course1;
                holder.ll_float1 = (LinearLayout) include_course1.findViewById(R.id.ll_float);
                holder.iv_cover1 = (ImageView) include_course1.findViewById(R.id.iv_cover);
                holder.tv_title1 = (TextView) include_course1.findViewById(R.id.tv_title);
                holder.tv_madetime1 = (TextView) include_course1.findViewById(R.id.tv_make_time);
                holder.ll_localStatus1 = (LinearLayout) include_course1.findViewById(R.id.ll_localcourse_status);
                holder.iv_edit1 = (ImageView) include_course1.findViewById(R.id.iv_edit);
                holder.iv_delete1 = (ImageView) include_course1.findViewById(R.id.iv_delete);

                holder.frameLayout2 = include_course2;
                holder.ll_float2 = (LinearLayout) include_course2.findViewById(R.id.ll_float);
                holder.iv_cover2 = (ImageView) include_course2.findViewById(R.id.iv_cover);
                holder.tv_title2 = (TextView) include_course2.findViewById(R.id.tv_title);
                holder.tv_madetime2 = (TextView) include_course2.findViewById(R.id.tv_make_time);
                holder.ll_localStatus2 = (LinearLayout) include_course2.findViewById(R.id.ll_localcourse_status);
                holder.iv_edit2 = (ImageView) include_course2.findViewById(R.id.iv_edit);
                holder.iv_delete2 = (ImageView) include_course2.findViewById(R.id.iv_delete);

                break;

            case CourseType.COLLECT:// 收藏的图片课程
            // Both collect types bind the same views, since getLayout inflates the same collect
            // layout for them.
            case CourseType.VIDEO_COLLECT://收藏的视频课程
                holder.frameLayout1 = include_course1;
                holder.ll_float1 = (LinearLayout) include_course1.findViewById(R.id.ll_float);
                holder.iv_cover1 = (ImageView) include_course1.findViewById(R.id.iv_cover);
                holder.tv_title1 = (TextView) include_course1.findViewById(R.id.tv_title);
                holder.tv_username1 = (TextView) include_course1.findViewById(R.id.tv_username);
                holder.iv_avater1 = (ImageView) include_course1.findViewById(R.id.iv_avater);
                holder.iv_vip1 = (ImageView) include_course1.findViewById(R.id.iv_vip);
                holder.iv_look1 = (ImageView) include_course1.findViewById(R.id.iv_look);
                holder.iv_cancle_collect1 = (ImageView) include_course1.findViewById(R.id.iv_cancle_collect);

                holder.frameLayout2 = include_course2;
                holder.ll_float2 = (LinearLayout) include_course2.findViewById(R.id.ll_float);
                holder.iv_cover2 = (ImageView) include_course2.findViewById(R.id.iv_cover);
                holder.tv_title2 = (TextView) include_course2.findViewById(R.id.tv_title);
                holder.tv_username2 = (TextView) include_course2.findViewById(R.id.tv_username);
                holder.iv_avater2 = (ImageView) include_course2.findViewById(R.id.iv_avater);
                holder.iv_vip2 = (ImageView) include_course2.findViewById(R.id.iv_vip);
                holder.iv_look2 = (ImageView) include_course2.findViewById(R.id.iv_look);
                holder.iv_cancle_collect2 = (ImageView) include_course2.findViewById(R.id.iv_cancle_collect);
                break;
            case CourseType.CURRICULUM:
                if (isSelft) {
                    //自己
                    holder.frameLayout1 = include_course1;

                    holder.ll_float1 = (LinearLayout) include_course1.findViewById(R.id.ll_float);
                    holder.iv_cover1 = (ImageView) include_course1.findViewById(R.id.iv_cover);
                    holder.tv_title1 = (TextView) include_course1.findViewById(R.id.tv_title);
                    holder.tv_madetime1 = (TextView) include_course1.findViewById(R.id.tv_make_time);
                    holder.tv_verifyStatus1 = (TextView) include_course1.findViewById(R.id.tv_verifystatus);
                    holder.iv_look1 = (ImageView) include_course1.findViewById(R.id.iv_look);
                    holder.iv_delete1 = (ImageView) include_course1.findViewById(R.id.iv_delete);

                    holder.frameLayout2 = include_course2;
                    holder.ll_float2 = (LinearLayout) include_course2.findViewById(R.id.ll_float);
                    holder.iv_cover2 = (ImageView) include_course2.findViewById(R.id.iv_cover);
                    holder.tv_title2 = (TextView) include_course2.findViewById(R.id.tv_title);
                    holder.tv_madetime2 = (TextView) include_course2.findViewById(R.id.tv_make_time);
                    holder.tv_verifyStatus2 = (TextView) include_course2.findViewById(R.id.tv_verifystatus);
                    holder.iv_look2 = (ImageView) include_course2.findViewById(R.id.iv_look);
                    holder.iv_delete2 = (ImageView) include_course2.findViewById(R.id.iv_delete);
                } else {
                    //普通用户横排视频课程
                    //item1
                    holder.class_item_1 = view.findViewById(R.id.sgk_layout_class_item_one);
                    // Visitor rows have no include frames: the two item views are found in the row
                    // itself, and each child is looked up inside its own item view because both
                    // items use the same child ids.
                    holder.class_item_2 = view.findViewById(R.id.sgk_layout_class_item_two);
                    holder.img_class_item_pic_1 = (ImageView) holder.class_item_1.findViewById(R.id.img_class_item_pic);
                    holder.img_flag_1 = (ImageView) holder.class_item_1.findViewById(R.id.img_flag);
                    holder.text_class_price_1 = (TextView) holder.class_item_1.findViewById(R.id.text_class_price);
                    holder.text_class_name_1 = (TextView) holder.class_item_1.findViewById(R.id.text_class_name);
                    holder.text_nums_1 = (TextView) holder.class_item_1.findViewById(R.id.text_nums);
                    holder.text_meter_1 = (TextView) holder.class_item_1.findViewById(R.id.text_meter);
                    //item2
                    holder.img_class_item_pic_2 = (ImageView) holder.class_item_2.findViewById(R.id.img_class_item_pic);
                    holder.img_flag_2 = (ImageView) holder.class_item_2.findViewById(R.id.img_flag);
                    holder.text_class_price_2 = (TextView) holder.class_item_2.findViewById(R.id.text_class_price);
                    holder.text_class_name_2 = (TextView) holder.class_item_2.findViewById(R.id.text_class_name);
                    holder.text_nums_2 = (TextView) holder.class_item_2.findViewById(R.id.text_nums);
                    holder.text_meter_2 = (TextView) holder.class_item_2.findViewById(R.id.text_meter);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置ViewHolder数据
     */
    private void setCourseData(int couserType, final BeanUserCourseItem courseItem1,
                               final BeanUserCourseItem courseItem2,
                               ViewHolder holder, final int position, View view) {
        //视频课程
        if ((couserType == CourseType.CURRICULUM && isSelft) || couserType != CourseType.CURRICULUM) {
            // handleFloatView fills cover and title and wires the frame tap for every layout with
            // include frames, which excludes only the visitor's course list.
            handleFloatView(courseItem1, courseItem2, holder, position);
        }
        switch (couserType) {
            case CourseType.PUBLISHED:// 已发表
                // A local course whose running state is not 2 shows its save status instead of the
                // view and like counts. States 1 and 0 are drawn by setLocalCourseView, and state
                // 2 falls to the branch below like a server course.
                if (courseItem1.isLocalCourse() && 2 != courseItem1.getLocalCourseRunning()) {
                    holder.tv_activity1.setVisibility(View.GONE);
                    holder.ll_localStatus1.setVisibility(View.VISIBLE);
                    setLocalCourseView(courseItem1, holder.ll_localStatus1);
                    // While a save runs (state 1) the look, edit and delete buttons get no
                    // listener; resetLayouts has already cleared the old ones, so taps on them do
                    // nothing.
                    if (1 != courseItem1.getLocalCourseRunning()) {
                        handleListenerPublished1(holder, courseItem1, position);
                    }
                } else {
                    // Shows view and like counts: view 120 and laud 8 give "120人气/8赞".
                    holder.tv_activity1.setText(courseItem1.getView() + "人气/"
                            + courseItem1.getLaud() + "赞");
                    setCourseIsCanVisibility(courseItem1, holder);
                    handleListenerPublished1(holder, courseItem1, position);
                }
                // The second slot is bound only when the row has a second item; handleFloatView
                // has already hidden its frame otherwise.
                if (courseItem2 != null) {
                    if (courseItem2.isLocalCourse() && 2 != courseItem2.getLocalCourseRunning()) {
                        holder.tv_activity2.setVisibility(View.GONE);
                        holder.ll_localStatus2.setVisibility(View.VISIBLE);
                        setLocalCourseView(courseItem2, holder.ll_localStatus2);
                        if (1 != courseItem2.getLocalCourseRunning()) {
                            handleListenerPublished2(holder, courseItem2, position);
                        }
                    } else {
                        holder.tv_activity2.setText(courseItem2.getView() + "人气/"
                                + courseItem2.getLaud() + "赞");
                        setCourseIsCanVisibility(courseItem2, holder);
                        handleListenerPublished2(holder, courseItem2, position);
                    }
                }
                break;
            case CourseType.DRAFT:// 草稿箱
                // Drafts show the time the item was added and get edit and delete actions; the
                // delete prompt uses the draft text because handleListenerDraft passes false.
                holder.tv_madetime1.setText(courseItem1.getAdd_time());
                handleListenerDraft1(holder, courseItem1, position);
                if (courseItem2 != null) {
                    holder.tv_madetime2.setText(courseItem2.getAdd_time());
                    handleListenerDraft2(holder, courseItem2, position);
                }
                break;
            case CourseType.COLLECT:// 收藏
                // The avatar URL goes through OssImageUrlUtils.magicUrl, as the covers do in
                // handleFloatView, while the video collect case below loads user_pic unchanged.
                ImageLoadUtil.displayImage(mContext, OssImageUrlUtils.magicUrl(mContext, courseItem1.getFace_pic(), 12),
                        holder.iv_avater1, ImageLoadUtil.getAvatarOptions());
                // INVISIBLE rather than GONE keeps the badge's space in the layout when hand_daren
                // is not "1".
                holder.iv_vip1.setVisibility("1".equals(courseItem1.getHand_daren()) ? View.VISIBLE
                        : View.INVISIBLE);
                holder.tv_username1.setText(courseItem1.getUser_name());
                // A vip_type of "2" gives the name the highlight colour, and anything else, null
                // included, resets it to black; both branches set a colour, so a recycled row does
                // not keep the previous item's colour.
                if (!TextUtils.isEmpty(courseItem1.getVip_type()) && "2".equals(courseItem1.getVip_type())) {
                    holder.tv_username1.setTextColor(Color.parseColor("#ee554d"));
                } else {
                    holder.tv_username1.setTextColor(Color.parseColor("#000000"));
                }
                handleListenerCollect1(holder, courseItem1, position);
                if (courseItem2 != null) {
                    ImageLoadUtil.displayImage(mContext, OssImageUrlUtils.magicUrl(mContext, courseItem2.getFace_pic(), 12),
                            holder.iv_avater2, ImageLoadUtil.getAvatarOptions());
                    holder.iv_vip2.setVisibility("1".equals(courseItem2.getHand_daren()) ? View.VISIBLE
                            : View.INVISIBLE);
                    holder.tv_username2.setText(courseItem2.getUser_name());
                    if (!TextUtils.isEmpty(courseItem2.getVip_type()) && "2".equals(courseItem2.getVip_type())) {
                        holder.tv_username2.setTextColor(Color.parseColor("#ee554d"));
                    } else {
                        holder.tv_username2.setTextColor(Color.parseColor("#000000"));
                    }
                    handleListenerCollect2(holder, courseItem2, position);
                }
                break;
            case CourseType.VIDEO_COLLECT://视频收藏的小编制作的课程
                // Video collections read different fields (user_pic, is_daren, username) and wire
                // no avatar, look or cancel listeners here. Taps reach the item only through the
                // frame tap set in handleFloatView.
                ImageLoadUtil.displayImage(mContext, courseItem1.getUser_pic(), holder.iv_avater1,
                        ImageLoadUtil.getAvatarOptions());
                holder.iv_vip1.setVisibility("1".equals(courseItem1.getIs_daren()) ? View.VISIBLE
                        : View.INVISIBLE);
                holder.tv_username1.setText(courseItem1.getUsername());
                if (!TextUtils.isEmpty(courseItem1.getVip_type()) && "2".equals(courseItem1.getVip_type())) {
                    holder.tv_username1.setTextColor(Color.parseColor("#ee554d"));
                } else {
                    holder.tv_username1.setTextColor(Color.parseColor("#000000"));
                }
                if (courseItem2 != null) {
                    ImageLoadUtil.displayImage(mContext, courseItem2.getUser_pic(), holder.iv_avater2,
                            ImageLoadUtil.getAvatarOptions());
                    holder.iv_vip2.setVisibility("1".equals(courseItem2.getIs_daren()) ? View.VISIBLE
                            : View.INVISIBLE);
                    holder.tv_username2.setText(courseItem2.getUsername());
                    if (!TextUtils.isEmpty(courseItem2.getVip_type()) && "2".equals(courseItem2.getVip_type())) {
                        holder.tv_username2.setTextColor(Color.parseColor("#ee554d"));
                    } else {
                        holder.tv_username2.setTextColor(Color.parseColor("#000000"));
                    }
                }
                break;
            case CourseType.CURRICULUM:
                if (isSelft) {
                    //自己
                    holder.tv_madetime1.setText(courseItem1.getAdd_time());
                    // The status code is shown as text: "1" approved, "0" under review, "-2"
                    // rejected, "-3" offline. These are the same codes handleItemClick uses to
                    // open the course or show a toast.
                    if ("1".equals(courseItem1.getStatus())) {
                        holder.tv_verifyStatus1.setText("审核通过");
                    } else if ("0".equals(courseItem1.getStatus())) {
                        holder.tv_verifyStatus1.setText("审核中");
                    } else if ("-2".equals(courseItem1.getStatus())) {
                        holder.tv_verifyStatus1.setText("审核未通过");
                    } else if ("-3".equals(courseItem1.getStatus())) {
                        holder.tv_verifyStatus1.setText("教程已下线");
                    }
                    handleListenerCurriculum1(holder, courseItem1, position);

                    if (courseItem2 != null) {
                        holder.tv_madetime2.setText(courseItem2.getAdd_time());
                        if ("1".equals(courseItem2.getStatus())) {
                            holder.tv_verifyStatus2.setText("审核通过");
                        } else if ("0".equals(courseItem2.getStatus())) {
                            holder.tv_verifyStatus2.setText("审核中");
                        } else if ("-2".equals(courseItem2.getStatus())) {
                            holder.tv_verifyStatus2.setText("审核未通过");
                        } else if ("-3".equals(courseItem2.getStatus())) {
                            holder.tv_verifyStatus2.setText("教程已下线");
                        }
                        handleListenerCurriculum2(holder, courseItem2, position);
                    }

                } else {
                    //普通用户横排视频课程
                    int width = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30)) / 2;
                    // padingwidth is the 10dp gap. With the width above, two square items and
                    // three gaps fill the screen: on a 1080px screen at density 3, 30dp is 90px,
                    // so width = (1080 - 90) / 2 = 495px and 30 + 495 + 30 + 495 + 30 = 1080.
                    int padingwidth = DensityUtil.dip2px(mContext, 10);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width);
                    // Only the second item gets a left margin, which forms the middle gap; the
                    // outer gaps come from the row padding below.
                    params2.leftMargin = padingwidth;
                    //item1
                    holder.class_item_1.setLayoutParams(params1);

                    holder.class_item_2.setLayoutParams(params2);
                    // Only the first row gets top padding and every row has bottom padding, so the
                    // list starts with one 10dp gap and rows are separated by one.
                    if (position == 0) {
                        view.setPadding(padingwidth, padingwidth, padingwidth, padingwidth);
                    } else {
                        view.setPadding(padingwidth, 0, padingwidth, padingwidth);
                    }
                    // The count text is formatted from a string resource with buyer_num.
                    // SGKTextUtil.getSpannableString is then given the same number and the shared
                    // class colour to style it.
                    String strNums = String.format(mContext.getString(R.string.sgk_class_play_view), courseItem1.getBuyer_num());

                    holder.text_nums_1.setText(SGKTextUtil.getSpannableString(strNums, courseItem1.getBuyer_num(), mContext.getResources().getColor(R.color.sgk_class_common)));
                    ImageLoadUtil.displayImageDef(mContext, courseItem1.getHost_pic_ss(), holder.img_class_item_pic_1);
                    holder.text_class_name_1.setText(courseItem1.getSubject());

                    // The flag and distance views are shown only when the saved location city code
                    // equals "010", the course type is "2" and position holds exactly two
                    // comma-separated parts; every other case hides them with INVISIBLE.
                    if ("010".equals(SharedPreferencesUtil.getLocationCityCode(mContext))) {
                        String location = courseItem1.getPosition();
                        if ("2".equals(courseItem1.getType()) && !TextUtils.isEmpty(location)) {
                            String[] po = location.split(",");
                            // A position such as "1.5,2.5" splits into two parts, each parsed with
                            // Double.valueOf, which throws NumberFormatException on text that is
                            // not a number.
                            if (po.length == 2) {
                                double log = Double.valueOf(po[1]);
                                double lag = Double.valueOf(po[0]);
                                holder.img_flag_1.setVisibility(View.VISIBLE);
                                holder.text_meter_1.setVisibility(View.VISIBLE);
                            } else {
                                holder.img_flag_1.setVisibility(View.INVISIBLE);
                                holder.text_meter_1.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder.img_flag_1.setVisibility(View.INVISIBLE);
                            holder.text_meter_1.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        holder.img_flag_1.setVisibility(View.INVISIBLE);
                        holder.text_meter_1.setVisibility(View.INVISIBLE);
                    }
                    // Route on tap: if_vip "1" is checked first and opens go2VipVideoCourse,
                    // otherwise is_free "1" opens go2CurriculumDetail, and anything else opens
                    // go2ChargeCourseDetail. An item marked both VIP and free therefore opens the
                    // VIP page.
                    holder.class_item_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail");
                            if ("1".equals(courseItem1.getIf_vip())) {
                                GoToOtherActivity.go2VipVideoCourse((Activity) mContext, courseItem1.getId() + "");
                            } else if ("1".equals(courseItem1.getIs_free())) {
                                GoToOtherActivity.go2CurriculumDetail((Activity) mContext, courseItem1.getId() + "");
                            } else {
                                GoToOtherActivity.go2ChargeCourseDetail((Activity) mContext, courseItem1.getId() + "");
                            }
                        }
                    });
                    //item2
                    if (courseItem2 != null) {
                        // Visibility is restored here because a recycled row may have hidden this
                        // item when it last showed an odd-length tail.
                        holder.class_item_2.setVisibility(View.VISIBLE);
                         strNums = String.format(mContext.getString(R.string.sgk_class_play_view), courseItem2.getBuyer_num());

                        holder.text_nums_2.setText(SGKTextUtil.getSpannableString(strNums, courseItem2.getBuyer_num(), mContext.getResources().getColor(R.color.sgk_class_common)));
                        ImageLoadUtil.displayImageDef(mContext, courseItem2.getHost_pic_ss(), holder.img_class_item_pic_2);
                        holder.text_class_name_2.setText(courseItem2.getSubject());
                        if ("010".equals(SharedPreferencesUtil.getLocationCityCode(mContext))) {
                            String location = courseItem2.getPosition();
                            if ("2".equals(courseItem2.getType()) && !TextUtils.isEmpty(location)) {
                                String[] po = location.split(",");
                                if (po.length != 2) {
                                    holder.img_flag_2.setVisibility(View.INVISIBLE);
                                    holder.text_meter_2.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                holder.img_flag_2.setVisibility(View.INVISIBLE);
                                holder.text_meter_2.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder.img_flag_2.setVisibility(View.INVISIBLE);
                            holder.text_meter_2.setVisibility(View.INVISIBLE);
                        }
                        holder.class_item_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail");
                                if ("1".equals(courseItem2.getIf_vip())) {
                                    GoToOtherActivity.go2VipVideoCourse((Activity) mContext, courseItem2.getId() + "");
                                } else if ("1".equals(courseItem2.getIs_free())) {
                                    GoToOtherActivity.go2CurriculumDetail((Activity) mContext, courseItem2.getId() + "");
                                } else {
                                    GoToOtherActivity.go2ChargeCourseDetail((Activity) mContext, courseItem2.getId() + "");
                                }
                            }
                        });
                    } else {
                        // INVISIBLE keeps the slot's space in the row while the last row shows a
                        // single item.
                        holder.class_item_2.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            default:
                break;

        }

    }

    /**
     * Fills the local status strip of a published local course. State 1 shows progress and the
     * running info text, and state 0 shows the failure text with a retry tap; any other state
     * changes nothing here.
     */
    private void setLocalCourseView(final BeanUserCourseItem localCourseItem, View itemView) {
        Button btRepeatSave = (Button) itemView.findViewById(R.id.bt_repeat_save);
        ProgressBar pbSaving = (ProgressBar) itemView.findViewById(R.id.pb_saving);
        TextView tvLocalCourseStatus = (TextView) itemView.findViewById(R.id.tv_localcourse_status);
        if (1 == localCourseItem.getLocalCourseRunning()) {
            btRepeatSave.setVisibility(View.INVISIBLE);
            pbSaving.setVisibility(View.VISIBLE);
            // The running info text, when set, replaces the default saving message; an empty or
            // null value falls back to the resource string.
            String sumsave = localCourseItem.getLocalCourseRunningInfo();
            if (TextUtils.isEmpty(sumsave)) {
                tvLocalCourseStatus.setText(R.string.sgk_user_course_saving);
            } else {
                tvLocalCourseStatus.setText(sumsave);
            }
            // With the listener removed, taps on the strip do nothing while the save is marked
            // running.
            itemView.setOnClickListener(null);
        } else if (0 == localCourseItem.getLocalCourseRunning()) {
            btRepeatSave.setVisibility(View.VISIBLE);
            pbSaving.setVisibility(View.INVISIBLE);
            tvLocalCourseStatus.setText(R.string.sgk_user_course_save_erroe);
            // Retry runs in this order: the stored running type becomes 1 in CourseDao, the
            // in-memory item becomes 1, and the list redraws with the progress state. The sync is
            // then started with the course's hand_id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseDao.getInstance(mContext).updateCourseSynchronsRunningType(localCourseItem.getHand_id(), 1);
                    localCourseItem.setLocalCourseRunning(1);
                    notifyDataSetChanged();
                    GoToOtherActivity.synchonCourse(mContext, localCourseItem.getHand_id(), "yes");
                }
            });
        }
    }

    /**
     * Binds the parts shared by every type with include frames: cover image, title and the frame
     * tap. It also hides each slot's action overlay, because a recycled row may still show it
     * open.
     */
    private void handleFloatView(final BeanUserCourseItem courseItem1, final BeanUserCourseItem courseItem2, final ViewHolder holder, final int position) {
        // 填充封面
        if (courseType == CourseType.VIDEO_COLLECT) {
            // Video collections load host_pic unchanged; the other types pass host_pic_s through
            // OssImageUrlUtils.magicUrl before loading.
            ImageLoadUtil.displayImageDef(mContext, courseItem1.getHost_pic(),
                    holder.iv_cover1);
            holder.tv_title1.setText(courseItem1.getSubject());
        } else {
            ImageLoadUtil.displayImageDef(mContext,
                    OssImageUrlUtils.magicUrl(mContext, courseItem1.getHost_pic_s(), 12),
                    holder.iv_cover1);
            holder.tv_title1.setText(courseItem1.getSubject());
        }
        // 正在导入的本地课程不响应点击
        if (checkLocalCourse(courseItem1) && 1 == courseItem1.getLocalCourseRunning()) {
            // A published local course whose save is running (state 1) gets no frame tap, so its
            // overlay cannot open; checkLocalCourse limits this to the published tab.
            holder.frameLayout1.setOnClickListener(null);
        } else {
            // The tap passes the row position and isFirst so handleItemClick can compute the
            // item's data index for the overlay tag.
            holder.frameLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(courseItem1, position, true, v);
                }
            });
        }
        // The overlay starts hidden on each bind; an owner's tap on the frame opens it through
        // handleItemClick.
        holder.ll_float1.setVisibility(View.INVISIBLE);
        if (courseItem2 != null) {
            ImageLoadUtil.displayImageDef(mContext, courseItem2.getHost_pic_s(),
                    holder.iv_cover2);
            holder.tv_title2.setText(courseItem2.getSubject());
            // Cover and title for the second slot follow the same source rule as the first slot.
            if (courseType == CourseType.VIDEO_COLLECT) {
                ImageLoadUtil.displayImageDef(mContext, courseItem2.getHost_pic(),
                        holder.iv_cover2);
                holder.tv_title2.setText(courseItem2.getSubject());
            } else {
                ImageLoadUtil.displayImageDef(mContext,
                        OssImageUrlUtils.magicUrl(mContext, courseItem2.getHost_pic_s(), 12),
                        holder.iv_cover2);
                holder.tv_title2.setText(courseItem2.getSubject());
            }

            if (checkLocalCourse(courseItem2) && 1 == courseItem2.getLocalCourseRunning()) {
                holder.frameLayout2.setOnClickListener(null);
            } else {
                holder.frameLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(courseItem2, position, false, v);
                    }
                });
            }

            holder.ll_float2.setVisibility(View.INVISIBLE);
            // VISIBLE must be set again, since a recycled row may have hidden this frame for an
            // odd tail.
            holder.frameLayout2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space on a last row with a single item.
            holder.frameLayout2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only on the published tab for items flagged local; on the other tabs nothing here is
     * treated as a local course.
     */
    private boolean checkLocalCourse(BeanUserCourseItem courseItem1) {
        return courseType == CourseType.PUBLISHED && courseItem1.isLocalCourse();
    }

    /**
     * Dispatches a frame tap by tab. On the course list, status "1" and "-3" open the course, "0"
     * and "-2" show a toast, and any other status does nothing. Video collections always open the
     * course and picture collections open the course detail. Published and draft items toggle the
     * owner's action overlay, or open the detail for other viewers.
     */
    private void handleItemClick(BeanUserCourseItem couserItem, int position, boolean isFirst, View view) {
        if (CourseType.CURRICULUM == courseType) {
            // Analytics events differ for owner and visitor; the route then follows the if_vip,
            // is_free, paid order used in setCourseData.
            if ("1".equals(couserItem.getStatus())) {
                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail");
                }
                if ("1".equals(couserItem.getIf_vip())) {
                    GoToOtherActivity.go2VipVideoCourse((Activity) mContext, couserItem.getId() + "");
                } else if ("1".equals(couserItem.getIs_free())) {
                    GoToOtherActivity.go2CurriculumDetail((Activity) mContext, couserItem.getId() + "");
                } else {
                    GoToOtherActivity.go2ChargeCourseDetail((Activity) mContext, couserItem.getId() + "");
                }
            } else if ("0".equals(couserItem.getStatus())) {
                ToastUtil.show(mContext, "教程审核中,请耐心等待");
            } else if ("-2".equals(couserItem.getStatus())) {
                ToastUtil.show(mContext, "教程未通过,如有疑问请联系管理员");
            } else if ("-3".equals(couserItem.getStatus())) {

                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail");
                }
                if ("1".equals(couserItem.getIf_vip())) {
                    GoToOtherActivity.go2VipVideoCourse((Activity) mContext, couserItem.getId() + "");
                } else if ("1".equals(couserItem.getIs_free())) {
                    GoToOtherActivity.go2CurriculumDetail((Activity) mContext, couserItem.getId() + "");
                } else {
                    GoToOtherActivity.go2ChargeCourseDetail((Activity) mContext, couserItem.getId() + "");
                }
            }
        } else if (CourseType.VIDEO_COLLECT == courseType) {
            if (isSelft) {
                MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail_self");
            } else {
                MobclickAgent.onEvent(mContext, "userhome_goTo_videoCourseDetail");
            }
            if ("1".equals(couserItem.getIf_vip())) {
                GoToOtherActivity.go2VipVideoCourse((Activity) mContext, couserItem.getId() + "");
            } else if ("1".equals(couserItem.getIs_free())) {
                GoToOtherActivity.go2CurriculumDetail((Activity) mContext, couserItem.getId() + "");
            } else {
                GoToOtherActivity.go2ChargeCourseDetail((Activity) mContext, couserItem.getId() + "");
            }
        } else if (CourseType.COLLECT == courseType) {
            GoToOtherActivity.go2CourseDetail((Activity) mContext, couserItem.getHand_id(),
                    "个人主页");
        } else {
            if (isSelft) {
                if (view != null) {
                    // The tapped view is the slot's frame, so the overlay is looked up inside it;
                    // a frame without ll_float leaves the tap without effect.
                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_float);
                    if (null != layout) {
                        // An open overlay closes, and tempEditing returns to -1, meaning no
                        // overlay is recorded as open.
                        if (layout.getVisibility() == View.VISIBLE) {
                            layout.setVisibility(View.INVISIBLE);
                            layout.setTag(null);
                            tempEditing = -1;
                        } else {
                            // Before opening, the overlay opened earlier is looked up by its
                            // Integer tag among the ListView's views and hidden; findViewWithTag
                            // compares with equals, so the boxed index matches. If that row has
                            // been rebound, handleFloatView has already hidden its overlay, and
                            // the lookup may find nothing.
                            if (-1 != tempEditing) {
                                View tempView = mListView.findViewWithTag(tempEditing);
                                if (null != tempView) {
                                    tempView.setVisibility(View.INVISIBLE);
                                    layout.setTag(null);
                                }
                            }
                            // 以数据下标作为标记,便于在列表中找回正在编辑的浮层
                            if (isFirst) {
                                // The tag is the data index, not the row: row 3 gives 6 for the
                                // first slot and 7 for the second.
                                tempEditing = position * 2;
                            } else {
                                tempEditing = position * 2 + 1;
                            }
                            layout.setVisibility(View.VISIBLE);
                            // The cast boxes the index, so the tag is an Integer that the
                            // findViewWithTag lookup above can match.
                            layout.setTag((Integer) tempEditing);
                        }
                    }
                }
            } else {
                // Visitors on the published and draft tabs go straight to the course detail with
                // the profile source label.
                MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail");
                GoToOtherActivity.go2CourseDetail((Activity) mContext, couserItem.getHand_id(),
                        "个人主页");
            }

        }
    }

    /**
     * Undoes what the previous binding of a recycled row may have set: frame taps and the action
     * buttons' listeners. For published and draft rows it also hides the local status strip again.
     */
    private void resetLayouts(ViewHolder holder, int couserType) {
        // Visitor course list rows have no frames bound, so their frame fields are null and are
        // skipped.
        if (couserType != CourseType.CURRICULUM || isSelft) {
            holder.frameLayout1.setOnClickListener(null);
            holder.frameLayout2.setOnClickListener(null);
        }
        switch (couserType) {
            case CourseType.PUBLISHED:// 已发表
                holder.iv_look1.setOnClickListener(null);
                holder.iv_edit1.setOnClickListener(null);
                holder.iv_delete1.setOnClickListener(null);
                holder.iv_look2.setOnClickListener(null);
                holder.iv_edit2.setOnClickListener(null);
                holder.iv_delete2.setOnClickListener(null);
                holder.ll_localStatus1.setOnClickListener(null);
                holder.ll_localStatus2.setOnClickListener(null);
                // setCourseData changes these only for local courses, so the normal state is
                // restored here: status strip gone, counts shown.
                holder.ll_localStatus1.setVisibility(View.GONE);
                holder.ll_localStatus2.setVisibility(View.GONE);
                holder.tv_activity1.setVisibility(View.VISIBLE);
                holder.tv_activity2.setVisibility(View.VISIBLE);
                break;
            case CourseType.DRAFT:// 草稿箱
                holder.iv_edit1.setOnClickListener(null);
                holder.iv_delete1.setOnClickListener(null);
                holder.iv_edit2.setOnClickListener(null);
                holder.iv_delete2.setOnClickListener(null);
                holder.ll_localStatus1.setOnClickListener(null);
                holder.ll_localStatus2.setOnClickListener(null);
                holder.ll_localStatus1.setVisibility(View.GONE);
                holder.ll_localStatus2.setVisibility(View.GONE);
                // Draft rows show the added time again alongside the hidden status strip.
                holder.tv_madetime1.setVisibility(View.VISIBLE);
                holder.tv_madetime2.setVisibility(View.VISIBLE);
                break;
            case CourseType.COLLECT:// 收藏
                // Avatar listeners are not cleared here because setCourseData sets them again for
                // every collected item it binds.
                holder.iv_look1.setOnClickListener(null);
                holder.iv_look2.setOnClickListener(null);
                holder.iv_cancle_collect1.setOnClickListener(null);
                holder.iv_cancle_collect2.setOnClickListener(null);
                break;
            case CourseType.CURRICULUM://视频课程

                // Only the owner's course list rows bind look and delete buttons; visitor rows
                // have none to clear.
                if (isSelft) {
                    //自己
                    holder.iv_look1.setOnClickListener(null);

                    holder.iv_delete1.setOnClickListener(null);

                    holder.iv_look2.setOnClickListener(null);

                    holder.iv_delete2.setOnClickListener(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 已发表1点击事件
     *
     * @param holder
     * @param courseItem1
     * @param position
     */
    private void handleListenerPublished1(ViewHolder holder,
                                          final BeanUserCourseItem courseItem1, int position) {
        // Look opens the course detail with the profile source label, after an analytics event
        // that differs for owner and visitor.
        holder.iv_look1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail");
                }
                GoToOtherActivity.go2CourseDetail((Activity) mContext, courseItem1.getHand_id(),
                        "个人主页");
            }
        });

        // Edit passes true as its first flag, where draft editing passes false.
        holder.iv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToEditCourse(mContext,
                        courseItem1.getHand_id(), true, true);
            }
        });

        // Delete asks for confirmation with the published course text (isCourse true) before any
        // local or server removal.
        holder.iv_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeleteCourse(courseItem1, true);
            }
        });
    }

    /**
     * 已发表2点击事件
     *
     * @param holder
     * @param courseItem2
     * @param position
     */
    private void handleListenerPublished2(ViewHolder holder,
                                          final BeanUserCourseItem courseItem2, int position) {

        // Same three actions as the first slot, bound to the second slot's buttons and item.
        holder.iv_look2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail");
                }
                GoToOtherActivity.go2CourseDetail((Activity) mContext, courseItem2.getHand_id(),
                        "个人主页");
            }
        });

        holder.iv_edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToEditCourse(mContext,
                        courseItem2.getHand_id(), true, true);
            }
        });

        holder.iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeleteCourse(courseItem2, true);
            }
        });
    }

    /**
     * 收藏1点击事件
     *
     * @param holder
     * @param courseItem1
     * @param position
     */
    private void handleListenerCollect1(ViewHolder holder, final BeanUserCourseItem courseItem1, int position) {
        // The avatar opens the home page of the user the collected course belongs to, by that
        // item's user_id.
        holder.iv_avater1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome((Activity) mContext,
                        courseItem1.getUser_id());
            }
        });
        holder.iv_look1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail");
                }
                GoToOtherActivity.go2CourseDetail((Activity) mContext, courseItem1.getHand_id(),
                        "个人主页");
            }
        });
        // Cancelling a collection sends the request at once, with no confirmation.
        holder.iv_cancle_collect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancleCollect(courseItem1);
            }
        });

    }

    /**
     * 收藏2点击事件
     *
     * @param holder
     * @param courseItem2
     * @param position
     */
    private void handleListenerCollect2(ViewHolder holder, final BeanUserCourseItem courseItem2, int position) {
        // Same actions as the first slot, for the second slot's item.
        holder.iv_avater2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome((Activity) mContext,
                        courseItem2.getUser_id());
            }
        });
        holder.iv_look2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelft) {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail_self");
                } else {
                    MobclickAgent.onEvent(mContext, "userhome_goTo_pictureCourseDetail");
                }
                GoToOtherActivity.go2CourseDetail((Activity) mContext, courseItem2.getHand_id(),
                        "个人主页");
            }
        });
        holder.iv_cancle_collect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancleCollect(courseItem2);
            }
        });
    }

    /**
     * 草稿箱1点击事件
     *
     * @param holder
     * @param courseItem1
     * @param position
     */
    private void handleListenerDraft1(ViewHolder holder, final BeanUserCourseItem courseItem1, int position) {
        // Draft edit and delete; false selects the draft prompt in onClickDeleteCourse and the
        // draft flag in goToEditCourse.
        holder.iv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToEditCourse(mContext,
                        courseItem1.getHand_id(), false, true);
            }
        });
        holder.iv_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeleteCourse(courseItem1, false);
            }
        });
    }

    /**
     * 草稿箱2点击事件
     *
     * @param holder
     * @param courseItem2
     * @param position
     */
    private void handleListenerDraft2(ViewHolder holder, final BeanUserCourseItem courseItem2, int position) {
        holder.iv_edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToEditCourse(mContext,
                        courseItem2.getHand_id(), false, true);
            }
        });
        holder.iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeleteCourse(courseItem2, false);
            }
        });
    }

    /**
     * 教程列表1点击事件
     *
     * @param holder
     * @param courseItem1
     * @param position
     */
    private void handleListenerCurriculum1(ViewHolder holder, final BeanUserCourseItem courseItem1, int position) {
    }

    /**
     * 教程列表2点击事件
     *
     * @param holder
     * @param courseItem2
     * @param position
     */
    private void handleListenerCurriculum2(ViewHolder holder, final BeanUserCourseItem courseItem2, int position) {
    }

    /**
     * 删除作品
     *
     * @param courseItem
     */
    private void onClickDeleteCourse(final BeanUserCourseItem courseItem, final boolean isCourse) {
        // The message comes from the course or draft string, chosen by isCourse, and the title is
        // empty.
        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "", mContext
                .getString(isCourse ? R.string.sgk_delete_course : R.string.sgk_delete_draft),
                "delete", new OnDialogClickListener() {

                    // On confirmation, a local course is first deleted from CourseDao and the
                    // list, then the server delete is sent as well; non-local items go only to the
                    // server.
                    @Override
                    public void onClickOk() {
                        //判断是否为本地课程
                        checkDeleteCourse(courseItem);
                        try {
                            // The last item's hand_id goes out as lastid, read after any local
                            // removal. An empty list makes get(-1) throw, which the catch absorbs,
                            // so no request is sent.
                            String lastid = courseItems.get(courseItems.size() - 1).getHand_id();
                            doDeleteCourse(courseItem, lastid, SgkRequestAPI.USERHOME_COURSE_DELETE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onClickCancel() {

                    }
                });

    }

    /**
     * 删除教程
     *
     * @param courseItem
     */
    private void onClickDeleteCurriculum(final BeanUserCourseItem courseItem) {
        // Confirmation dialog for the course list; its title embeds the subject in angle brackets
        // and its width is the screen width. OK sends the delete to CURRICULUM_DELETE with the
        // last item's hand_id as lastid.
        AlertDialogUtil.showDialogCommon(mContext, "删除教程<" + courseItem.getSubject() + ">", mContext.getResources().getString(R.string.sgk_ok), mContext.getResources().getString(R.string.sgk_cancel), DeviceUtil.getScreenWidth(mContext), new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                try {
                    String lastid = courseItems.get(courseItems.size() - 1).getHand_id();
                    doDeleteCourse(courseItem, lastid, SgkRequestAPI.CURRICULUM_DELETE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClickCancel() {

            }
        });

    }

    /**
     * 取消收藏
     *
     * @param cancleCollectItem
     */
    private void onClickCancleCollect(final BeanUserCourseItem cancleCollectItem) {
        try {
            // The last item's lasttime goes with the request; an empty list throws inside the try,
            // and nothing is sent.
            doCancleCollectsCourse(cancleCollectItem, courseItems.get(courseItems.size() - 1).getLasttime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除判断
     *
     * @param item
     */
    private void checkDeleteCourse(BeanUserCourseItem item) {
        //本地删除
        if (item.isLocalCourse()) {
            // Only local courses are removed here; a failed CourseDao delete leaves the list
            // unchanged and shows the failure toast.
            if (CourseDao.getInstance(mContext).deleteCourse(item.getHand_id())) {
                // Removal matches the item with equals, and the list redraws before the server
                // request is sent.
                courseItems.remove(item);
                notifyDataSetChanged();
                ToastUtil.show(mContext, R.string.sgk_user_localcourse_delete_success);
            } else {
                ToastUtil.show(mContext, R.string.sgk_user_localcourse_delete_fail);
            }
        }
    }

    /**
     * 删除草稿箱或者发表套图
     *
     * @param courseItem
     * @param lastId
     */
    private void doDeleteCourse(final BeanUserCourseItem courseItem, final String lastId, String deleteUrl) {
        onDeleteCourse(mContext, courseItem.getHand_id(), lastId, deleteUrl, new onCourseDeleteListener() {

            @Override
            public void onCourseDeleteStart() {
                // The progress dialog opens when the request starts and is closed in the finish
                // callback, which runs after success and failure alike.
                ProgressDialogUtil.showDefaultProgress(mContext, mContext.getString(R.string.sgk_user_course_deleting), true);
            }

            @Override
            public void onCourseDeleteFinish(BeanUserCourseDelete bean) {
                ProgressDialogUtil.dismiss();
                // bean is null when the request failed or the body could not be parsed. That, a
                // status other than 1, or missing data all leave the list as it was.
                if (bean != null && 1 == bean.getStatus()) {
                    BeanUserCourseDeleteData beanUserCurriculumDeleteData = bean.getData();
                    if (beanUserCurriculumDeleteData != null) {
                        // The count from the response is broadcast with user_id and this tab's
                        // course type through updateNavigationInfoCount.
                        String count = beanUserCurriculumDeleteData.getCount();
                        updateNavigationInfoCount(courseType, count);
                        //更新数据
                        String deleteHandId = courseItem.getHand_id();
                        // Matches are gathered first and removed in a second loop, because
                        // removing from courseItems inside its own for-each would throw
                        // ConcurrentModificationException. Every item with the deleted hand_id is
                        // removed, duplicates included.
                        List<BeanUserCourseItem> deleteBean = new ArrayList<BeanUserCourseItem>();
                        for (BeanUserCourseItem beanUserCourse : courseItems) {
                            if (deleteHandId.equals(beanUserCourse.getHand_id())) {
                                deleteBean.add(beanUserCourse);
                            }
                        }
                        for (BeanUserCourseItem beanUserCourse : deleteBean) {
                            courseItems.remove(beanUserCourse);
                        }

                        // Items returned in the response are appended after the removal, and the
                        // list then redraws.
                        List<BeanUserCourseItem> beanCurriculums = beanUserCurriculumDeleteData.getList();
                        if (beanCurriculums != null) {
                            courseItems.addAll(beanCurriculums);
                        }
                        // The redraw recomputes getCount, so items shift slots: removing index 2
                        // of 5 moves the old index 3 into row 1's left slot.
                        notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * 取消收藏
     */
    protected void doCancleCollectsCourse(final BeanUserCourseItem cancleCollectItem, String lastTime) {
        // Un-collect: the progress dialog spans the request, and on status 1 with data the count
        // is broadcast and the item is removed from courseItems.
        onCancleCollectCourse(mContext, cancleCollectItem.getHand_id(), lastTime, new onCourseCancleCollectListener() {

            @Override
            public void onCourseCancleCollectStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, mContext.getString(R.string.sgk_user_course_canclecollecting), true);
            }

            @Override
            public void onCourseCancleCollectFinish(BeanUserCourseDelete bean) {
                ProgressDialogUtil.dismiss();
                // Same guard as for deletes: a null bean, a status other than 1 or missing data
                // change nothing.
                if (bean != null && 1 == bean.getStatus()) {
                    BeanUserCourseDeleteData beanUserCurriculumDeleteData = bean.getData();
                    if (beanUserCurriculumDeleteData != null) {
                        String count = beanUserCurriculumDeleteData.getCount();
                        updateNavigationInfoCount(courseType, count);
                        //更新数据
                        courseItems.remove(cancleCollectItem);
                        beanUserCurriculumDeleteData.getList();
                        notifyDataSetChanged();
                        //数据全部取消后通知fragment
                        if (courseItems.size() == 0) {
                            if (fragmentUserHomeCourseCollect != null) {
                                fragmentUserHomeCourseCollect.cancelCurrentAllItemComplete(tabindex);
                            }

                        }
                    }

                }
            }
        });
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * Broadcasts the new count for this user and tab type through ManagerBroadCast.
     */
    private void updateNavigationInfoCount(int courseType, String num) {
        ManagerBroadCast.sendUpdateUserContentInfo(mContext, user_id, courseType, num);
    }

    /**
     * One holder per row; names ending in 1 belong to the left slot and names ending in 2 to the
     * right. Which fields are set depends on the course type and the owner flag, as chosen in
     * initViewHolder.
     */
    static class ViewHolder {
        FrameLayout frameLayout1, frameLayout2;
        LinearLayout ll_float1, ll_float2;
        ImageView iv_cover1, iv_cover2;
        TextView tv_title1, tv_title2;
        TextView tv_activity1, tv_activity2;
        TextView tv_username1, tv_username2, tv_verifyStatus1, tv_verifyStatus2;
        ImageView iv_avater1, iv_avater2;
        ImageView iv_vip1, iv_vip2;
        TextView tv_madetime1, tv_madetime2;
        ImageView iv_look1, iv_edit1, iv_delete1, iv_cancle_collect1;
        ImageView iv_look2, iv_edit2, iv_delete2, iv_cancle_collect2;
        /**
         * Local save status strips, shown for local courses on published rows and hidden again by
         * resetLayouts.
         */
        LinearLayout ll_localStatus1, ll_localStatus2;
        TextView tv_conceal;

        //class_item_1
        private View class_item_1;
        /**
         * Fields below are bound only for the visitor's course list layout, from the row's two
         * item views.
         */
        private ImageView img_class_item_pic_1;
        private TextView text_class_name_1;
        private TextView text_class_price_1;
        private TextView text_nums_1;
        private TextView text_meter_1;
        private ImageView img_flag_1;
        //class_item_2
        private View class_item_2;
        private ImageView img_class_item_pic_2;
        private TextView text_class_name_2;
        private TextView text_class_price_2;
        private TextView text_nums_2;
        private TextView text_meter_2;
        private ImageView img_flag_2;
    }

    /**
     * 初始化封面宽高
     */
    private void initCoverWidth() {
        // Column width for covers is the screen width less three item paddings (left edge, middle,
        // right edge), halved. For example, 1080px with a 30px padding gives (1080 - 90) / 2 =
        // 495px. The dimension is multiplied by 3 before the cast to int.
        coverWidth = (DeviceUtil.getScreenWidth(mContext) - (int) (mContext
                .getResources().getDimension(R.dimen.sgk_userhome_item_padding) * 3)) / 2;
    }

    /**
     * 设置课程是否可见
     *
     * @param item
     * @param mHolder
     */
    private void setCourseIsCanVisibility(BeanUserCourseItem item, ViewHolder mHolder) {
    }


    /**
     * 删除课程
     */
    public static void onDeleteCourse(final Context ctx, String id, String lastid, String url, final onCourseDeleteListener deleteListener) {

        // Sends the delete as a GET, appending id and lastid with "&", so url must already carry a
        // query string. For example, "...?a=b" becomes "...?a=b&id=42&lastid=17".
        AsyncHttpUtil.doGet(ctx, url + "&id=" + id + "&lastid=" + lastid, new TextHttpResponseHandler() {
            // Holds the parsed response between onSuccess and onFinish. It stays null after a
            // failure or a parse error, which tells the listener nothing succeeded.
            private BeanUserCourseDelete bean = null;

            @Override
            public void onStart() {
                if (deleteListener != null) {
                    deleteListener.onCourseDeleteStart();
                }
            }

            // The handler calls onFinish after onSuccess or onFailure, so the listener receives
            // the bean left by the success branch, or null.
            @Override
            public void onFinish() {
                if (deleteListener != null) {
                    deleteListener.onCourseDeleteFinish(bean);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ToastUtil.show(ctx, responseString);
                LogUtil.e(TAG, responseString);
                // The response is parsed into BeanUserCourseDelete; the toast then shows its info
                // text, or the parse error string if parsing returned null.
                bean = JsonParseUtil.parseBean(responseString, BeanUserCourseDelete.class);
                if (bean != null) {
                    ToastUtil.show(ctx, bean.getInfo());
                } else {
                    ToastUtil.show(ctx, ctx.getResources().getString(R.string.sgk_tip_data_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                LogUtil.e(TAG, responseString);
                // The failure toast shows the response body when there is one, otherwise the
                // network-busy string.
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(ctx, responseString);
                } else {
                    ToastUtil.show(ctx, ctx.getResources().getString(R.string.sgk_tip_network_busy));
                }
            }
        });
    }

    /**
     * Callbacks for onDeleteCourse: start before the request, finish with the parsed bean or null.
     */
    public interface onCourseDeleteListener {
        void onCourseDeleteStart();

        void onCourseDeleteFinish(BeanUserCourseDelete bean);
    }

    public static void onCancleCollectCourse(final Context ctx, String hand_id, String lastTime, final onCourseCancleCollectListener cancleListener) {
        // Same flow as onDeleteCourse against the cancel-collect URL, sending hand_id and lasttime
        // instead of id and lastid.
        AsyncHttpUtil.doGet(ctx, SgkRequestAPI.USERHOME_COURSE_CANCLE_COLLECT + "&hand_id=" + hand_id + "&lasttime=" + lastTime, new TextHttpResponseHandler() {

            // Null unless onSuccess parsed the body; it is passed to the listener in onFinish.
            private BeanUserCourseDelete bean = null;

            @Override
            public void onStart() {
                if (cancleListener != null) {
                    cancleListener.onCourseCancleCollectStart();
                }
            }

            @Override
            public void onFinish() {
                if (cancleListener != null) {
                    cancleListener.onCourseCancleCollectFinish(bean);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                bean = JsonParseUtil.parseBean(responseString, BeanUserCourseDelete.class);
                if (bean != null) {
                    ToastUtil.show(ctx, bean.getInfo());
                } else {
                    ToastUtil.show(ctx, ctx.getResources().getString(R.string.sgk_tip_data_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                LogUtil.e(TAG, responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(ctx, responseString);
                } else {
                    ToastUtil.show(ctx, ctx.getResources().getString(R.string.sgk_tip_network_busy));
                }
            }
        });
    }

    /**
     * Callbacks for onCancleCollectCourse, with the same start and finish contract as
     * onCourseDeleteListener.
     */
    public interface onCourseCancleCollectListener {
        void onCourseCancleCollectStart();

        void onCourseCancleCollectFinish(BeanUserCourseDelete bean);
    }

    /**
     * 课程类型
     */
    public interface CourseType {
        /**
         * 已发表
         */
        int PUBLISHED = 0;
        /**
         * 草稿箱
         */
        int DRAFT = 1;
        /**
         * 收藏
         */
        int COLLECT = 2;
        /**
         * 随工期
         */
        int SGQ = 3;
        /**
         * 随工圈收藏
         */
        int SGQCOLLECT = 4;
        /**
         * 教程列表
         */
        int CURRICULUM = 5;
        /**
         * 收藏小编制作的教程
         */
        int VIDEO_COLLECT = 6;
    }

    /**
     * Declares the call doCancleCollectsCourse makes on the collect fragment, with the same method
     * name and tab argument, once un-collecting empties the list.
     */
    public interface CancelAllItem {
        void cancelCurrentAllItemComplete(int currentTab);
    }

}
