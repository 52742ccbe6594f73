/*
 * Shows the detail page of a paid video course: it reads the course id from the launching intent,
 * loads the course details and its comments over HTTP, and fills the cover carousel, price,
 * rating, teacher card, related courses, material package and the buy and comment controls.
 * detailInfo holds the loaded course and stays null until the detail request succeeds, so most
 * click handlers test it first. The buy state strings "0" to "3" decide both the buy button label
 * and whether the comment entry shows. A single-thread scheduler broadcasts a "next cover" action
 * every four seconds, and the receiver registered here advances the ViewPager on the main thread.
 * The same receiver takes order-state changes sent from other screens and updates the buy state
 * and the comment list in place.
 */
package com.selbemex.crafter.course.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.BeanVideoClassDetail;
import com.selbemex.crafter.course.bean.ClassDetailInfo.BeanPraiseOrCollect;
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean;
import com.selbemex.crafter.course.bean.VideoClassDetailInfo;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailComment;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailImges;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifComment;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifCommentItem;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.FixedSpeedScroller;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.FillListView;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 付费视频教程课程详情页.<br/>
 */
public class ActivityChargeCourseDetail extends BaseActivity implements ShareSuccessListener {
    /**购买状态:未购买**/
    public static final String BUY_STATE_NOBUY = "0";
    /**购买状态:未支付**/
    public static final String BUY_STATE_NOPAY = "1";
    /**购买状态:购买未评价**/
    public static final String BUY_STATE_NOCOMMENT = "2";
    /**购买状态:已购买完成**/
    public static final String BUY_STATE_COMPLETE = "3";
    private TextView price;
    private TextView prime_price;
    private TextView apply_number;
    private TextView tv_view;
    private RatingBar course_praise;
    private TextView praise_percent;
    private RatingBar rb_praise;
    private TextView tv_praise_value;
    private TextView courseTitle;
    private TextView courseDescribe;
    private TextView tv_need_material;
    private TextView tv_need_tools;
    private TextView tv_selling_package;
    private TextView tv_package_price;
    private LinearLayout ll_material_package;
    private RoundedImageView class_host_head;
    private ImageView class_host_vip;
    private TextView class_host_name;
    private TextView tv_teacher_course_count;
    private TextView tv_teacher_video_count;
    private TextView tv_teacher_circle_count;
    private TextView author_brief;
    private Button add_attention;
    /**购买材料包**/
    private TextView tv_buyMaterial;
    /**立即购买/支付/已完成**/
    private TextView tv_buyProduct;
    private LinearLayout otherClass;
    private LinearLayout ll_gotoComment;
    /**添加评论**/
    private TextView tv_comentStatus;
    private ProgressBar progressBar;
    /**
     * Cover image URLs from the last detail load; executePeriodTask does nothing while this is
     * null, so the carousel timer cannot start before data arrives.
     */
    private List<String> imges;
    /**评论数据列表**/
    private List<BeanCurriculumDetailBreifCommentItem> commentsInfo;
    /**
     * Wraps the same commentsInfo list instance; every change to the list is followed by
     * notifyDataSetChanged with that list, so the list must never be swapped for a new object.
     */
    private AdapterCurriculumDetailComment adaperCurriculum;
    protected FillListView listview;
    private  LoadingView loadingView;
    private  NestedScrollView nestedScrollView;
    public  ViewPager mCoverViewPager;
    private RadioGroup radioGroup;
    /**
     * Replacement scroller put into the ViewPager by reflection in controlViewPagerSpeed; stays
     * null if that reflection fails.
     */
    FixedSpeedScroller mScroller = null;
    /**
     * Last selected carousel page; initRadioGroup uses it to pre-check the matching indicator dot
     * when the indicators are rebuilt.
     */
    private int covers_index = 0;
    /**
     * Null means no carousel timer is running; onStop shuts it down and nulls it so that the next
     * executePeriodTask call creates a fresh one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private String class_id;
    /**
     * Set only by a successful detail response and never cleared; updateUserOrderState changes its
     * buy state and order id in place.
     */
    private VideoClassDetailInfo detailInfo;
    private RelativeLayout teacher_header_icon;
    private ImageView iv_back;
    private LinearLayout go_to_host_store;
    private View store_bottom;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_charge_course_detail;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        nestedScrollView = (NestedScrollView)findViewById(R.id.nsv_charge_course);
        loadingView = (LoadingView)findViewById(R.id.view_loading);
        mCoverViewPager = (ViewPager) findViewById(R.id.vp_covers);
        // The scroller swap is done right after lookup and before any adapter is set, so every
        // page change, including the timed ones, uses the slower fixed duration.
        controlViewPagerSpeed( mCoverViewPager);
        radioGroup = (RadioGroup) findViewById(R.id.rg_vpindex);
        price = (TextView) findViewById(R.id.tv_price);
        prime_price = (TextView) findViewById(R.id.tv_prime_price);
        apply_number = (TextView) findViewById(R.id.tv_apply_number);
        tv_view = (TextView) findViewById(R.id.tv_view);
        course_praise = (RatingBar) findViewById(R.id.rb_course_praise);
        praise_percent = (TextView) findViewById(R.id.tv_praise_course_value);
        rb_praise = (RatingBar) findViewById(R.id.rb_praise);
        tv_praise_value = (TextView) findViewById(R.id.tv_praise_value);
        courseTitle = (TextView) findViewById(R.id.tv_charge_video_course_title);
        courseDescribe = (TextView) findViewById(R.id.tv_charge_video_course_describe);
        tv_need_material = (TextView) findViewById(R.id.tv_need_material);
        tv_need_tools = (TextView) findViewById(R.id.tv_need_tools);
        tv_selling_package = (TextView) findViewById(R.id.tv_selling_package);
        tv_package_price = (TextView) findViewById(R.id.tv_package_price);
        ll_material_package = (LinearLayout) findViewById(R.id.ll_material_package);
        teacher_header_icon= (RelativeLayout)findViewById(R.id.teacher_header_icon);
        class_host_head = (RoundedImageView) findViewById(R.id.riv_class_host);
        class_host_vip = (ImageView)findViewById(R.id.riv_class_host_vip);
        class_host_name = (TextView) findViewById(R.id.tv_class_host_name);
        tv_teacher_course_count = (TextView) findViewById(R.id.tv_teacher_course_count);
        tv_teacher_video_count = (TextView) findViewById(R.id.tv_teacher_video_count);
        tv_teacher_circle_count = (TextView) findViewById(R.id.tv_teacher_circle_count);
        add_attention = (Button) findViewById(R.id.bt_add_attention);

        progressBar = (ProgressBar) findViewById(R.id.progress_charge_course_item);
        author_brief = (TextView) findViewById(R.id.tv_author_brief);

        otherClass = (LinearLayout) findViewById(R.id.view_other_class);
        ll_gotoComment = (LinearLayout)findViewById(R.id.ll_gotocomment);
        tv_comentStatus = (TextView) findViewById(R.id.tv_comment_status);
        listview = (FillListView) findViewById(R.id.lv_comment);
        // A transparent selector removes the pressed highlight from comment rows.
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.sgk_transparent)));
        tv_buyMaterial = (TextView) findViewById(R.id.tv_material);
        tv_buyProduct = (TextView) findViewById(R.id.tv_product);
        // Default label shown until the detail response sets the real buy state.
        tv_buyProduct.setText("买教程");
        toCollect = (ImageView) findViewById(R.id.img_collect);
        rl_toCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        // Collect and share are hidden here, although onSetListener still attaches click handling
        // to them.
        rl_toCollect.setVisibility(View.GONE);
        rl_shared = (RelativeLayout) findViewById(R.id.rl_shared);
        rl_shared.setVisibility(View.GONE);
        iv_back= (ImageView)findViewById(R.id.iv_userhome_back);

        go_to_host_store = (LinearLayout) findViewById(R.id.ll_go_to_host_store);
        store_bottom = findViewById(R.id.v_go_to_store_bottom);
    }

    @Override
    protected void onInitData() {
        // The course id comes only from the "curriculum_id" extra; with a null or empty id the
        // page closes right away and no request is sent.
        class_id = getIntent().getStringExtra("curriculum_id");
        if(TextUtils.isEmpty(class_id)) {
            ToastUtil.show(mContext ,"获取教程数据失败,请重新点击进入...");
            finish();
            return;
        }
        // The list is created before either request starts, because the comment response and local
        // comment updates both write into it.
        commentsInfo = new ArrayList<BeanCurriculumDetailBreifCommentItem>();
        this.adaperCurriculum = new AdapterCurriculumDetailComment(mContext ,commentsInfo);
        listview.setAdapter(adaperCurriculum);
        // 请求界面数据
        getVideoClassInfo();
        // 评论数据
        getCommontData();
    }

    /**
     * 设置购买状态
     *
     * @param buy_state
     */
    private void setBuyButtonState(String buy_state,String videoPlayId) {
        // 0=未购买,1=未付款,2=未评论,3=已完成
        if(BUY_STATE_NOBUY.equals(buy_state)) {
            // State "0" shows "买教程" and state "1" shows "去付款"; any other unknown value leaves the
            // label as it was.
            tv_buyProduct.setVisibility(View.VISIBLE);
            tv_buyProduct.setText("买教程");
            tv_buyProduct.setEnabled(true);
        }
        else if(BUY_STATE_NOPAY.equals(buy_state)) {
            tv_buyProduct.setVisibility(View.VISIBLE);
            tv_buyProduct.setText("去付款");
            tv_buyProduct.setEnabled(true);
        }
        else if(BUY_STATE_NOCOMMENT.equals(buy_state) || BUY_STATE_COMPLETE.equals(buy_state)) {
            // For states "2" and "3" the label depends on the group id: for example state "3" with
            // an empty group id shows "查看订单", while a non-empty group id shows "观看视频".
            if(!TextUtils.isEmpty(videoPlayId)) {
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("观看视频");
                tv_buyProduct.setEnabled(true);
            }else {
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("查看订单");
                tv_buyProduct.setEnabled(true);
            }
        }
        // Each call replaces the button's click listener; the installed listener only shows a
        // toast, and only once detailInfo has been loaded, whatever the label says.
        tv_buyProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != detailInfo){
                    ToastUtil.show(mContext, "该教程已下架");
                }
            }
        });
    }

    /**教程订单状态变化后,更新订单状态和评论
     * @param order_state 订单状态
     * @param curriculumOrderId 订单id
     */
    private void updateUserOrderState(String order_state,String curriculumId,String curriculumOrderId,String commentContent,String commentScore,boolean isModifyComment) {
        // Broadcasts for other courses are ignored, so one order change only touches the page
        // showing that course.
        if(!TextUtils.isEmpty(curriculumId) && curriculumId.equals(class_id)) {
            // 更新订单id
            if(!TextUtils.isEmpty(curriculumOrderId) && detailInfo != null)
                detailInfo.setOrder_id(curriculumOrderId);
            // Stays null when order_state matches none of the branches; setBuyButtonState then
            // changes no label and setCommentStatus hides the comment entry.
            String buy_state = null;
            // 已评价,追加评论
            if("yipingjia".equals(order_state)) {
                // 评论信息
                BeanCurriculumDetailBreifCommentItem curriculumComment = new BeanCurriculumDetailBreifCommentItem();
                // Builds the new comment locally from the broadcast text and score plus the stored
                // user profile, with add time "刚刚", so it appears without refetching the comment
                // list.
                curriculumComment.setClass_id(curriculumId);
                curriculumComment.setAdd_time("刚刚");
                curriculumComment.setContent(commentContent);
                curriculumComment.setFace_pic(SgkUserInfoUtil.getUserAvatar(mContext));
                curriculumComment.setIs_daren(SgkUserInfoUtil.query(mContext, "hand_daren"));
                curriculumComment.setPraise(commentScore);
                curriculumComment.setUid(SgkUserInfoUtil.getUserId(mContext));
                curriculumComment.setUname(SgkUserInfoUtil.getUserName(mContext));
                addCommentData(curriculumComment,isModifyComment);//刷新当前的评论
                // A finished evaluation maps to state "3", which turns the comment entry into the
                // modify action.
                buy_state = "3";
            }
            // 0=未购买,1=未付款,2=未评论,3=已完成
            else if("daifukuan".equals(order_state)) {
                // Order states map to buy states as "daifukuan" to "1", "yiquxiao" to "0" and
                // "daifahuo" to "2".
                buy_state = "1";
            }else if("yiquxiao".equals(order_state)) {
                buy_state = "0";
            } else if("daifahuo".equals(order_state)) {
                buy_state = "2";
            }
            // The state is written back into detailInfo because the comment entry click reads it
            // later to choose between commenting and modifying.
            detailInfo.setBuy_state(buy_state);
            setBuyButtonState(buy_state,detailInfo.getGroup_id());
            setCommentStatus(buy_state);
        }
    }

    /**
     * 追加评论区域
     *
     * @param curriculumComment
     */
    public void addCommentData(BeanCurriculumDetailBreifCommentItem curriculumComment,boolean isModifyComment) {
        // A null comment leaves the list untouched.
        if(null == curriculumComment)
            return;
        //当评论列表里面只是显示提示文字时,先清空
        if(commentsInfo.size() == 1 && (3 == commentsInfo.get(0).getDataType() || 2 == commentsInfo.get(0).getDataType())) {
            // Drops the single hint entry (data type 2 or 3) so that the real comment is not shown
            // next to it.
            commentsInfo.clear();
            adaperCurriculum.notifyDataSetChanged(commentsInfo);
        }
        //如果是修改评论,那么在添加评论之前移除本人评论
        if(isModifyComment){
            // Removes the entry stored in selfComment by the comment entry click; if it is null or
            // no longer in the list nothing is removed and the new comment is still appended.
            commentsInfo.remove(selfComment);
        }
        // New and modified comments always go to the end of the list, whatever their earlier
        // position.
        commentsInfo.add(curriculumComment);
        adaperCurriculum.notifyDataSetChanged(commentsInfo);
    }

    /**
     * 设置activity数据
     *
     * @param data
     */
    private void setActivityData(final VideoClassDetailInfo data) {
        // Covers are stored in a field before the carousel starts because executePeriodTask checks
        // that field, not the argument.
        imges = data.getPic();
        if(imges != null) {
            // With no cover list the carousel, indicator dots and timer are never set up.
            initCoversInfo(imges);
        }
        // 价格显示
        if(!TextUtils.isEmpty(data.getOriginal_price())) {
            // The original price is drawn with a strike-through next to the current price; an
            // empty original price leaves that view untouched.
            prime_price.setText(data.getOriginal_price());
            prime_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Current price is shown with a "￥" prefix whatever its format.
        price.setText("￥" + data.getPrice());
        // 报名人数
        apply_number.setText(data.getBuyer_num() + "人已报名");
        // 浏览次数
        tv_view.setText(data.getView() + "人气");

        // 通过好评率设置心形评价状态
        if("0".equals(data.getNew_praise())) {
            course_praise.setVisibility(View.GONE);
            praise_percent.setVisibility(View.GONE);
            rb_praise.setVisibility(View.GONE);
            tv_praise_value.setVisibility(View.GONE);
        } else {
            // The praise value is halved to fit the star rating, for example "9" gives 4.5 stars,
            // while the raw value is shown as text; "0" instead hides both ratings and both
            // labels.
            float rating = Float.valueOf(data.getNew_praise()) / 2;
            course_praise.setRating(rating);
            praise_percent.setText(data.getNew_praise());
            rb_praise.setRating(rating);
            tv_praise_value.setText(data.getNew_praise());
        }
        // 课程标题
        courseTitle.setText(data.getSubject());
        // 课程描述
        courseDescribe.setText(data.getContent());
        // 所需材料
        tv_need_material.setText(data.getMaterial());
        // 所需工具
        tv_need_tools.setText(data.getTools());
        // A value of 0 hides the whole material package block; any other value fills the package
        // name and its "￥" price.
        if(data.getIf_sale_material() == 0){
            ll_material_package.setVisibility(View.GONE);
        }else {
            tv_selling_package.setText(data.getMaterial_tools());
            tv_package_price.setText("￥"+data.getMaterial_price());
        }
        // 老师头像
        ImageLoadUtil.displayAvatar(mContext,data.getFace_pic(),class_host_head);
        // is_daren is turned into a string by concatenation before it decides the vip badge.
        SgkUserInfoUtil.initDarenVip(data.getIs_daren() + "" , class_host_vip);
        teacher_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the teacher avatar area opens that teacher's home page by uid.
                GoToOtherActivity.goToUserHome((Activity)mContext,data.getUid());
            }
        });
        // 老师名称
        class_host_name.setText(data.getUname());
        // 老师图文教程个数
        tv_teacher_course_count.setText(data.getTeacher_course_count() + "个图文教程");
        // 老师视频教程个数
        tv_teacher_video_count.setText(data.getTeacher_video_count() + "个视频教程");
        // 老师手工圈条数
        tv_teacher_circle_count.setText(data.getTeacher_circle_count() + "条手工圈");
        // 老师介绍
        author_brief.setText(data.getTeacher_des());
        // 初始化老师关注数据
        initAttentionData(data);
        // 其他课程数据
        if(data.getOther_class() == null || data.getOther_class().size() == 0) {
            // An empty or missing related course list hides the whole section instead of leaving
            // an empty block.
            otherClass.setVisibility(View.GONE);
        } else {
            otherClass.setVisibility(View.VISIBLE);
            initOtherClass(data.getOther_class());
        }
        String buyState = data.getBuy_state();
        // Buy button and comment entry are both driven by the same buy state so they stay
        // consistent.
        setBuyButtonState(buyState , data.getGroup_id());
        //添加评论
        setCommentStatus(buyState);
        // Only the value 1 counts as collected; every other value shows the normal icon and clears
        // isCollect.
        if(data.getIs_collect() == 1) {
            isCollect = true;
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
        } else {
            isCollect = false;
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
        }
        //材料包售卖状态，1售卖
        if(data.getIf_sale_material() == 1) {
            // When materials are on sale the button is enabled, but it is shown only when
            // material_sale_state is 1, compared as a string so a numeric field also matches;
            // INVISIBLE keeps its space in the bar.
            tv_buyMaterial.setEnabled(true);
            tv_buyMaterial.setVisibility(View.VISIBLE);
            if("1".equals(data.getMaterial_sale_state() + "")) {
                tv_buyMaterial.setVisibility(View.VISIBLE);
            }else {
                tv_buyMaterial.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_buyMaterial.setEnabled(false);
            tv_buyMaterial.setVisibility(View.INVISIBLE);
        }
        // 去往小店,填充淘宝店铺地址
        if(TextUtils.isEmpty(data.getTbk())) {
            // With no shop link both the shop entry and its divider are removed from the layout.
            go_to_host_store.setEnabled(false);
            go_to_host_store.setVisibility(View.GONE);
            store_bottom.setVisibility(View.GONE);
        } else {
            go_to_host_store.setEnabled(true);
            go_to_host_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop link is read from data at click time, inside the listener created
                    // for this load.
                    BCGoToUtil.goToTBWeb((Activity)mContext,data.getTbk(),true);
                }
            });
        }
        // Jumps back to the top so a refreshed page never opens partly scrolled.
        nestedScrollView.scrollTo(0,0);
    }

    /**初始化老师关注数据
     * @param data
     */
    private void initAttentionData(final VideoClassDetailInfo data) {
        //是否关注 0 未关注 1 已关注 2 相互关注
        if(data.getIs_guan() == 0){
            // is_guan 0 shows the red follow style; any other value, including 1 and 2, shows the
            // gray followed style.
            add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
            add_attention.setText(R.string.sgk_add_attention);
            add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
        } else {
            add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_gray_text));
            add_attention.setText(R.string.sgk_attentioned);
            add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
        }
        add_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注
                showProgress(add_attention,progressBar,true);
                // The button is hidden behind the progress bar while the follow request runs, and
                // restored when the result arrives.
                Common.onAttention(mContext, data.getUid(), new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int attntion) {
                        showProgress(add_attention,progressBar,false);
                        // Only results 0, 1 and 2 update the stored flag and the button; any other
                        // result restores the button but keeps its previous look.
                        if(attntion == 0 || attntion == 1 || attntion == 2) {
                            data.setIs_guan(attntion);
                            initAttention(mContext, add_attention, attntion);
                        }
                    }
                });
            }
        });
    }
    /**请求评论数据
     */
    private void getCommontData() {
        // The course id is appended as an extra "&id=" query parameter to the comment endpoint.
        String url = SgkRequestAPI.CURRICULUM_DETAIL_COMMENT+"&id="+class_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A response that fails to parse, or has a status other than 1, leaves the current
                // list unchanged; status -110603 is matched but does nothing.
                BeanCurriculumDetailBreifComment curriculumComment = JsonParseUtil.getBean(s, BeanCurriculumDetailBreifComment.class);
                if(curriculumComment != null) {
                    if(1 == curriculumComment.getStatus()) {
                        List<BeanCurriculumDetailBreifCommentItem> commentsInfoTmp = curriculumComment.getData();
                        //没有评论数据时,不刷新.
                        boolean isDefaultData = commentsInfoTmp == null || commentsInfoTmp.size() == 0;
                        //显示真正的评论
                        if(!isDefaultData){
                            // The list is replaced only when the server sends at least one
                            // comment, so hint entries or locally added comments survive an empty
                            // response.
                            commentsInfo.clear();
                            commentsInfo.addAll(commentsInfoTmp);
                            adaperCurriculum.notifyDataSetChanged(commentsInfo);
                            // Scrolls back to the top because the list grows after the page is
                            // already laid out.
                            nestedScrollView.scrollTo(0,0);
                        }
                    } else if(-110603 == curriculumComment.getStatus()) {}
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**获取视频教程数据,并填充
     *
     */
    protected void getVideoClassInfo() {
        // 数据
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id, new TextHttpResponseHandler(){
            // Per-request flag read in onFinish; it becomes true only when a status 1 response
            // with non-null data has been applied.
            boolean success = false;
            @Override
            public void onStart() {
                // The loading overlay covers the page while the request is in flight.
                loadingView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network failures are only reported to the error log; the loading overlay stays
                // because success is still false.
                GoToOtherActivity.go2UploadErrorLog(mContext,null,SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id,s,null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(s);
                BeanVideoClassDetail beanGot = JsonParseUtil.getBean(s, BeanVideoClassDetail.class);
                // An unparseable body is both logged and reported to the user as a network
                // failure.
                if(beanGot == null){
                    GoToOtherActivity.go2UploadErrorLog(mContext,null,SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id,s,null);
                    ToastUtil.showNetWorkFailed(mContext);
                }else {
                    if(1 == beanGot.getStatus()) {
                        final VideoClassDetailInfo data = beanGot.getData();
                        if(data != null) {
                            // detailInfo is assigned before setActivityData so that listeners
                            // created during that call can already rely on it.
                            detailInfo = data;
                            setActivityData(data);
                            success = true;
                        }
                    } else {
                        GoToOtherActivity.go2UploadErrorLog(mContext,null,SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id,s,null);
                        // A non-1 status shows the server's info text and keeps the overlay in
                        // place.
                        ToastUtil.show(mContext, beanGot.getInfo());
                    }
                }
            }

            @Override
            public void onFinish() {
                // The overlay is hidden only after a successful load; on any failure it stays over
                // the page.
                if(success) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void onSetListener() {
        // This activity is the single click listener for these views and picks the action by view
        // id in onClick.
        rl_shared.setOnClickListener(this);
        rl_toCollect.setOnClickListener(this);
        ll_gotoComment.setOnClickListener(this);
        tv_buyMaterial.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }
    /**
     * Local collect flag; set from the detail response and flipped by onRefreshCollect after a
     * successful collect request.
     */
    private boolean isCollect;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_userhome_back:
                finish();
                break;
            // 评论
            case R.id.ll_gotocomment:
                // State "2" opens the comment screen with the stored order id; state "3" looks for
                // the user's own comment to modify; other states do nothing.
                if(BUY_STATE_NOCOMMENT.equals(detailInfo.getBuy_state())) {
                    GoToOtherActivity.go2CurriculumComment((Activity)mContext, class_id,detailInfo.getOrder_id());
                }else if(BUY_STATE_COMPLETE.equals(detailInfo.getBuy_state())){
                    if(commentsInfo == null)
                        return;
                    // The own comment is found by comparing the stored "uid" with each comment's
                    // uid; with an empty stored uid no comment matches and nothing opens.
                    String selfId = SgkUserInfoUtil.query(mContext, "uid");
                    for (int i = 0; i < commentsInfo.size(); i++) {
                        String uid = commentsInfo.get(i).getUid();
                        if(!TextUtils.isEmpty(selfId) && selfId.equals(uid)){
                            // The match is kept in selfComment so that addCommentData can remove
                            // it when the modified comment comes back by broadcast.
                            selfComment = commentsInfo.get(i);
                            GoToOtherActivity.go2CurriculumModifyComment((Activity)mContext,class_id,detailInfo.getOrder_id(),selfComment.getId(),selfComment.getContent(),selfComment.getPraise());
                            break;
                        }
                    }
                }
                break;
            case R.id.rl_collect:
                // The shake animation plays at once, before the collect request returns and even
                // when login is still needed.
                onViewAnimation(toCollect);
                // The course id is appended to the collect URL and also sent as the "class_id"
                // parameter by onClickPraiseOrCollect.
                onClickPraiseOrCollect(SgkRequestAPI.VIDEO_CLASS_COLLECT + class_id);
                break;
            case R.id.rl_shared:
                if(detailInfo != null){
                    // Share data is built only after details load, from the title, content, host
                    // picture, share URL and price, with share type "class".
                    BeanShareInfo shareBodyInfo = new BeanShareInfo(detailInfo.getSubject(), detailInfo.getContent(), detailInfo.getHost_pic_ss());
                    shareBodyInfo.webUrl = detailInfo.getShare_url();
                    shareBodyInfo.share_type = "class";
                    shareBodyInfo.share_val = class_id;
                    shareBodyInfo.price = detailInfo.getPrice();
                    GoToOtherActivity.goToShareNew((Activity)mContext, shareBodyInfo ,this);
                }
                break;
            case R.id.tv_material:
                if(detailInfo != null) {
                    // Buying the material package needs a logged-in user; otherwise the login
                    // screen opens and the order page does not.
                    if(!SgkUserInfoUtil.userHasLogin(mContext)) {
                        GoToOtherActivity.goToLogin((Activity) mContext);
                        return;
                    }
                    GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity)mContext,class_id,"material");
                }
                break;
        }
    }

    /**
     * Nothing happens on a successful share.
     */
    @Override
    public void shareSuccess() {

    }

    /**改变收藏状态
     * @param isRefresh true表示只需要将收藏的图片反转一下;false表示按当前的收藏状态直接设置
     */
    private void onRefreshCollect(boolean isRefresh) {
        // Before details are loaded the icon is never changed.
        if(checkNull()) {
            return;
        }
        // With true the flag is flipped first; with false the icon is only redrawn from the
        // current flag, so a failed request leaves it as it was.
        if(isRefresh){
            isCollect = !isCollect;
        }
        if(isCollect){
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
        } else {
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
        }
    }
    /**检查数据是否已经获取**/
    boolean checkNull(){
        // True until the detail request has succeeded.
        return detailInfo == null;
    }

    /**
     * 点击收藏
     */
    private void onClickPraiseOrCollect(final String url) {
        // Without login the request is never sent and the login screen opens instead.
        if(!SgkUserInfoUtil.userHasLogin(this)) {
            GoToOtherActivity.go2Login(this);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("class_id" , class_id);
        AsyncHttpUtil.doGet(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // This parses with parseBean, unlike the other requests here which use getBean.
                BeanPraiseOrCollect praiseOrCollect = JsonParseUtil.parseBean(s ,BeanPraiseOrCollect.class);
                if(praiseOrCollect == null){
                    ToastUtil.showNetWorkFailed(mContext);
                    GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                }else {
                    // Only status 1 flips the collect state; for example status -10002 redraws the
                    // current icon without changing it.
                    onRefreshCollect(1 == praiseOrCollect.getStatus());
                    // Statuses 1 and -10002 are accepted quietly; any other status is sent to the
                    // error log.
                    if(1 == praiseOrCollect.getStatus() || -10002 == praiseOrCollect.getStatus()){


                    }else {
                        GoToOtherActivity.go2UploadErrorLog(ActivityChargeCourseDetail.this,null,url,s,null);
                    }
                }
            }
        });
    }

    private RelativeLayout rl_shared;
    private RelativeLayout rl_toCollect;
    private ImageView toCollect;
    /**
     * 点赞动画效果
     */
    private void onViewAnimation(View view) {
        // Plays the shake animation on the collect icon as click feedback.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sgk_view_shake));
    }
    /**
     * 激活viewpager界面
     */
    private void initCoversInfo(final List<String> covers) {
        // A new adapter and page listener are set on every detail load, replacing the previous
        // ones.
        AdapterCurriculumDetailImges viewpagerImgAdapter = new AdapterCurriculumDetailImges(covers ,mContext);
        mCoverViewPager .setAdapter(viewpagerImgAdapter);
        // One indicator dot is made per cover before the listener can try to check one.
        initRadioGroup(covers.size());
        mCoverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // covers_index keeps the raw page position, not the reduced one.
                covers_index = position;
                // The position is reduced modulo the cover count so pages past the last cover map
                // back onto a dot, for example with 3 covers page 7 checks dot 1.
                int index = position % covers.size();
                radioGroup.check(index);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The timer starts here because onStart ran before the covers existed and so could not
        // start it.
        executePeriodTask();
    }
    /**
     * 激活底部指示器
     */
    private void initRadioGroup(int size) {
        // Old dots are removed first so that reloading details does not add a second set.
        radioGroup.removeAllViews();
        RadioButton radioButton;
        for (int i = 0; i < size; i++) {
            radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(
                    R.layout.sgk_layout_radio_item_translucencel, null);
            // Each dot is a 5 dp square converted to pixels for the current screen density.
            int dip2px = DensityUtil.dip2px(mContext, 5);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dip2px,
                    dip2px);
            // The left margin is 20 raw pixels, not dp, so the gap between dots changes with
            // screen density.
            layoutParams.setMargins(20, 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            // The dot id equals its index, which is what lets radioGroup.check(index) in
            // onPageSelected select the right dot.
            radioButton.setId(i);

            // Pre-checks the dot that matches the last selected page, so a rebuild keeps the
            // indicator in place.
            if (covers_index == i) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
    }

    /**
     * viewpager自动切换的定时器
     */
    private void executePeriodTask() {
        // Without covers there is nothing to rotate, so no scheduler is created.
        if (imges == null) {
            return;
        }
        try {
            // A running scheduler is reused; this keeps repeated calls from onStart and
            // initCoversInfo from stacking timers.
            if (scheduledExecutorService == null) {
                scheduledExecutorService = Executors
                        .newSingleThreadScheduledExecutor();
                // First tick after 2 seconds, then every 4 seconds at a fixed rate.
                scheduledExecutorService.scheduleAtFixedRate(viewPagerTask, 2,
                        4, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the scheduler thread, so it does not touch the ViewPager itself; it broadcasts, and
     * the receiver changes the page on the main thread.
     */
    private Runnable viewPagerTask = new Runnable() {
        @Override
        public void run() {
            try {

                mContext.sendBroadcast(new Intent(
                        BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Action used only between the carousel timer and this activity's receiver.
     */
    private final String BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT = "com.selbemex.crafter.broadcase_action_curriculumdetail_covers_next";

    /**
     * 控制viewpager的切换速度
     */
    private void controlViewPagerSpeed(final ViewPager viewPager) {
        try {
            Field mField;
            // Replaces ViewPager's private scroller by reflection; if the field cannot be found or
            // set the exception is printed and the default scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(mContext, new AccelerateDecelerateInterpolator());
            // 400 ms per page change.
            mScroller.setmDuration(400);
            mField.set(viewPager, mScroller);// 设置切换的速率
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制关注
     */
    private void initAttention(Context mContext, TextView add_attention, int isAttention) {
        // 0 shows the red follow style, 1 and 2 the gray followed style; any other value leaves
        // the button unchanged.
        switch (isAttention) {
            case 0:
                add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
                add_attention.setText(R.string.sgk_add_attention);
                add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                break;
            case 1:
            case 2:
                add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_gray_text));
                add_attention.setText(R.string.sgk_attentioned);
                add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                break;
        }
    }

    /**
     * 关注加载状态
     */
    private void showProgress(View btn, ProgressBar progress, boolean isLoading) {
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift while
        // loading.
        if(isLoading) {
            btn.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 其他课程
     */
    private void initOtherClass(List<OtherClassBean> otherClassBeans) {
        LinearLayout parent_class = (LinearLayout) otherClass.findViewById(R.id.parent_class_recommend);
        // Rows are the item count divided by two, rounded up, for example 5 courses give 3 rows.
        int otherClassSize =  otherClassBeans.size() % 2 == 0 ? otherClassBeans.size() / 2 : otherClassBeans.size() / 2 + 1;
        parent_class.removeAllViews();
        for (int i = 0; i < otherClassSize; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_class_horizontal, null);
            ViewGroup parent = (ViewGroup) view;
            for (int j = 0; j < 2; j++) {
                // Each inflated row is expected to have two cells, filled left then right.
                View childAt = parent.getChildAt(j);
                int screenWidth = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30);
                // Each cell is a square half the screen width minus 30 dp, for example a 1080 px
                // screen at density 3 gives (1080 - 90) / 2 = 495 px.
                int itemWidth = screenWidth >> 1;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                // Only the right cell gets a 10 dp left margin, which spaces the two cells apart.
                if(j == 1) {
                    layoutParams.setMargins(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                childAt.setLayoutParams(layoutParams);
                int index = i * 2 + j;
                OtherClassBean classItemBean = null;
                // An odd count makes the last index one past the end; the exception is caught and
                // the null item hides that cell.
                try {
                    classItemBean = otherClassBeans.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Index i * 2 + j walks the list row by row, so row 1 shows items 2 and 3.
                initClassItem(classItemBean,childAt);
            }
            parent_class.addView(view);
        }
    }

    /**
     * 其他课程条目
     */
    private void initClassItem(final OtherClassBean item, View view) {
        if(item == null) {
            // INVISIBLE keeps the empty cell's space so the lone left cell keeps its half width.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextView text_price = (TextView) view.findViewById(R.id.text_class_price);
        ImageView img_item = (ImageView) view.findViewById(R.id.img_class_item_pic);
        TextView text_name = (TextView) view.findViewById(R.id.text_class_name);
        TextView nums = (TextView) view.findViewById(R.id.text_nums);
        TextView meter = (TextView) view.findViewById(R.id.text_meter);
        ImageView flag = (ImageView) view.findViewById(R.id.img_flag);
        text_price.setText("￥" + item.getPrice());
        ImageLoadUtil.displayWithoutImageDef(mContext, item.getHost_pic(), img_item);
        text_name.setText(item.getSubject());
        nums.setText(SGKTextUtil.getSpannableString(String.format(mContext.getString(R.string.sgk_class_sing_up),item.getBuyer_num()), item.getBuyer_num(), mContext.getResources().getColor(R.color.sgk_class_common)));
        // The distance label and flag end up invisible in every branch, whatever the city code,
        // type or position.
        if("010".equals(SharedPreferencesUtil.getLocationCityCode(mContext))){
            flag.setVisibility(ImageView.INVISIBLE);
            meter.setVisibility(TextView.INVISIBLE);
        }else {
            String position = item.getPosition();
            if("2".equals(item.getType())){
                if(!TextUtils.isEmpty(position)){
                    String[] split = position.split(",");
                    meter.setVisibility(TextView.INVISIBLE);
                    flag.setVisibility(ImageView.INVISIBLE);
                }else {
                    meter.setVisibility(TextView.INVISIBLE);
                    flag.setVisibility(ImageView.INVISIBLE);
                }
            }else {
                flag.setVisibility(ImageView.INVISIBLE);
                meter.setVisibility(TextView.INVISIBLE);
            }
        }
        // The item is read at click time: if_vip "1" opens the vip video course page, anything
        // else opens the regular course detail page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是不是会员课程(0表示不是1表示是)
                if("1".equals(item.getIf_vip())){
                    GoToOtherActivity.go2VipVideoCourse(ActivityChargeCourseDetail.this,item.getId());
                }else {
                    GoToOtherActivity.go2CurriculumDetail(ActivityChargeCourseDetail.this ,item.getId());
                }
            }
        });
    }
    /**
     * The user's own comment found by the last comment entry click; stays set until the next such
     * click.
     */
    private BeanCurriculumDetailBreifCommentItem selfComment;
    /**设置评论状态是否显示评论按钮**/
    public void setCommentStatus(String buy_state){
        // State "2" offers "评价课程", state "3" offers "修改评论"; every other state, including null,
        // hides the entry but keeps its space.
        if(BUY_STATE_NOCOMMENT.equals(buy_state)){
            ll_gotoComment.setVisibility(View.VISIBLE);
            tv_comentStatus.setText("评价课程");
            tv_comentStatus.setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
        }else if(BUY_STATE_COMPLETE.equals(buy_state)){
            ll_gotoComment.setVisibility(View.VISIBLE);
            tv_comentStatus.setText("修改评论");
            tv_comentStatus.setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
        }else {
            ll_gotoComment.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        // Restarts the carousel timer after onStop shut it down; before covers exist this returns
        // without doing anything.
        executePeriodTask();//开始自动轮播
        super.onStart();
    }

    @Override
    protected void onStop() {
        if(scheduledExecutorService != null){
            try {
                // The scheduler is shut down and nulled so the next onStart builds a new one,
                // since a shut-down executor cannot take new tasks.
                scheduledExecutorService.shutdown();
                scheduledExecutorService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }
    @Override
    protected void onRegisterReceiver() {
        // Both the carousel timer action and order-state changes arrive through one receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT);
        intentFilter.addAction("broadcase_action_curriculumorder_statechanged");
        // The receiver is registered without a handler, so onReceive runs on the main thread and
        // may update views directly.
        registerReceiver(showKeyBoradListener, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (showKeyBoradListener != null){
            unregisterReceiver(showKeyBoradListener);
        }
    }
    private BroadcastReceiver showKeyBoradListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT.equals(intent
                    .getAction())) {
                try {
                    if (mCoverViewPager != null) {
                        int currentItem = mCoverViewPager
                                .getCurrentItem();
                        // Moves one page forward from the current item on each timer tick.
                        mCoverViewPager.setCurrentItem(currentItem + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if("broadcase_action_curriculumorder_statechanged"
                    .equals(intent.getAction())) {
                // All order details travel as string extras, and the modify flag defaults to false
                // when it is missing.
                String order_state = intent.getStringExtra(
                        "curriculum_orderstate_type");
                String curriculum_id = intent.getStringExtra(
                        "curriculum_id");
                String curriculum_order_id = intent.getStringExtra(
                        "curriculumorder_id");
                String curriculum_comment_content = intent.getStringExtra(
                        "curriculum_commentcontent");
                String curriculum_comment_score = intent.getStringExtra(
                        "curriculum_commentscore");
                boolean isModifyComment = intent.getBooleanExtra("curriculum_comment_is_modify", false);
                // updateUserOrderState itself checks that the broadcast refers to the course shown
                // here.
                updateUserOrderState(order_state, curriculum_id,curriculum_order_id,curriculum_comment_content,curriculum_comment_score,isModifyComment);

            }else if("broadcase_action_curriculumorder_statechanged_form_zero_class".equals(intent.getAction())){
                // Shows "观看视频" and opens the classroom with the loaded course's group id, id and
                // teacher uid.
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("观看视频");

                LogUtil.i("video","______________________"+detailInfo.getGroup_id());
                GoToOtherActivity.go2CurriculumClassRoom((Activity)mContext ,detailInfo.getGroup_id(),detailInfo.getId() ,detailInfo.getUid());
            }else if("broadcase_action_curriculumorder_statechanged_form_offline_class".equals(intent.getAction())){
                // Only the label changes to "查看订单"; the click listener is left as it was.
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("查看订单");
            }
        }
    };

}
