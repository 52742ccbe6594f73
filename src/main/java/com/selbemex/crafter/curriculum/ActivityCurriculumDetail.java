/*
 * Shows the detail screen for one course, whose id comes from the "curriculum_id" intent extra,
 * and lets the user buy it, pay, enter its classroom or view orders. updateUserbaseInfo fetches
 * the course and stores the result in curriculumDetailInfo. setActivityData then fills the cover
 * carousel, the material button and the buy button, and setFragementBaseInfo pushes the same data
 * into the three tab fragments. Page turns of the carousel are timed on a background executor but
 * done on the main thread through a self-addressed broadcast. That same receiver also reacts to
 * order-state, login and reply-request broadcasts. A keyboard-aware layout swaps the bottom
 * navigation bar for a discussion input bar.
 */
package com.selbemex.crafter.curriculum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseFragmentActivity;
import com.selbemex.crafter.adapters.CommonFragmentAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailImges;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetail;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifCommentItem;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifDiscussItem;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailData;
import com.selbemex.crafter.curriculum.fragment.BaseCurriculumDetailFragment;
import com.selbemex.crafter.curriculum.fragment.FragmentCurriculumDetailBreif;
import com.selbemex.crafter.curriculum.fragment.FragmentCurriculumDetailComment;
import com.selbemex.crafter.curriculum.fragment.FragmentCurriculumDetailDirectory;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.ActivityOldOfflineCourseOrderList;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.DialogTools;
import com.selbemex.crafter.utils.FixedSpeedScroller;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.GuideLayerHelper;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;
import com.selbemex.crafter.widgets.ViewGroupScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 作用：课程详情
 * <p>
 * 参数：curriculum_id 课程ID
 */
public class ActivityCurriculumDetail extends BaseFragmentActivity implements FragmentAdapterProvider, ViewPager.OnPageChangeListener, PagerSlidingTabStrip.TabClickListener, RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener, ShareSuccessListener {
    protected static final int ACCESS_TO_ORDERINFO = 0;
    /**
     * 订单部分，0 没买状态--开始报名
     */
    public static final String BUY_STATE_NOBUY = "0";
    /**
     * 订单部分，1未付款
     */
    public static final String BUY_STATE_NOPAY = "1";
    /**
     * 订单部分，2 已买--去评价
     */
    public static final String BUY_STATE_NOCOMMENT = "2";
    /**
     * 订单部分，3 已买--已评价
     */
    public static final String BUY_STATE_COMPLETE = "3";
    private static final int PAGER_COUNT_LIMIT = 3;
    /**
     * 当前显示的页面索引
     */
    public static int current_page;
    /**
     * Built in code in onInitView, not from the layout. It holds upView at index 0 and downView at
     * index 1, and moveToDest and curIndex refer to those indexes.
     */
    public ViewGroupScrollView myScrollView;
    public ViewPager mViewPager;
    /**
     * upView holds the title, cover carousel and refresh/share controls; downView holds the tab
     * strip and the fragment pager.
     */
    private View upView, downView;
    private TextView tv_title;
    private TextView tv_buyProduct, tv_buyMaterial;
    private TextView tv_share;
    private View view_includeBottom;
    private RadioGroup radioGroup;
    private RelativeLayout rl_collect, rl_shared;
    private ImageView iv_back, iv_refresh;
    private ViewPager mCoverViewPager;
    private CommonFragmentAdapter mAdapter;
    private RelativeLayoutKeyboardListener rl_keyboradListener;
    private RelativeLayout bottom_navi;
    private LinearLayout bottom_input;
    private EditText et_input;
    private TextView bt_send;
    private InputMethodManager imm;
    private ImageView iv_sendBack;
    private ProgressBar pb_send;
    private ProgressBar progressBar;
    /**
     * Cover image URLs from the last successful fetch. executePeriodTask refuses to start the
     * timer while this is null, so the carousel never auto-advances before data has arrived.
     */
    private List<String> imges;
    // 课程信息
    private String curriculum_id;
    /**
     * Null until the first successful fetch and replaced on every later one. Most click handlers
     * return early while it is null. getItem also serializes it into fragment arguments, so
     * fragments created before the fetch receive null there and get the data later through
     * initBaseInfo.
     */
    BeanCurriculumDetailData curriculumDetailInfo;
    /**
     * True only between onStart and onFinish of the detail request, through setProgressVisible. A
     * second updateUserbaseInfo during that window shows a busy toast instead of sending a
     * duplicate request.
     */
    private boolean isNetRunning;
    /**
     * The timer thread must not touch views. It only broadcasts this action, and
     * showKeyBoradListener, registered for it in onRegisterReceiver, advances mCoverViewPager from
     * the main thread.
     */
    private final String BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT = "com.selbemex.crafter.broadcase_action_curriculumdetail_covers_next";
    /**
     * Null whenever no carousel timer is running. executePeriodTask creates it; onStop shuts it
     * down and nulls it so the next onStart can create a fresh one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Runs on the executor thread every 4 seconds. Any failure is only logged, so one bad tick
     * does not cancel the fixed-rate schedule.
     */
    private Runnable viewPagerTask = new Runnable() {

        @Override
        public void run() {
            try {
                mContext.sendBroadcast(new Intent(BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Dispatches on the intent action. Every action handled here is added to the filter in
     * onRegisterReceiver, so a new branch needs a matching addAction there.
     */
    private BroadcastReceiver showKeyBoradListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcase_action_curriculumdetail_showinputmethod".equals(intent.getAction())) {
                // The extra may be absent. handleDisscussPrepare treats null as a new top-level
                // discussion and non-null as a reply to that item.
                BeanCurriculumDetailBreifDiscussItem serializableExtra = (BeanCurriculumDetailBreifDiscussItem) intent.getSerializableExtra("curriculum_detailinfo_disscussitem");
                handleDisscussPrepare(serializableExtra);
            } else if ("broadcase_action_curriculumorder_statechanged".equals(intent.getAction())) {// 订单状态变化广播
                String orderState = intent.getStringExtra("curriculum_orderstate_type");
                String curriculumId = intent.getStringExtra("curriculum_id");
                String orderId = intent.getStringExtra("curriculumorder_id");
                String commentContent = intent.getStringExtra("curriculum_commentcontent");
                String commentScore = intent.getStringExtra("curriculum_commentscore");
                boolean isModify = intent.getBooleanExtra("curriculum_comment_is_modify", false);
                // updateUserOrderState ignores the broadcast unless curriculumId matches this
                // screen's course.
                updateUserOrderState(orderState, curriculumId, orderId, commentContent, commentScore, isModify);
            } else if ("com.selbemex.crafter.login".equals(intent.getAction())) {// 登录注册成功接收广播
                // Re-fetches after login so buy_state and the own-course check reflect the newly
                // logged-in user.
                updateUserbaseInfo();
            } else if (BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT.equals(intent.getAction())) {
                try {
                    if (mCoverViewPager != null) {
                        // The index only grows; the carousel's onPageSelected folds it back onto a
                        // dot with a modulo. With 3 covers, going from item 6 to 7 checks dot 7 %
                        // 3 = 1.
                        int currentItem = mCoverViewPager.getCurrentItem();
                        mCoverViewPager.setCurrentItem(currentItem + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("broadcase_action_curriculumorder_statechanged_form_zero_class".equals(intent.getAction())) {//零元课程订单状态变化
                // Zero-price enrolment finished: the button becomes the classroom entry and the
                // classroom opens at once. This uses group, course and owner ids from
                // curriculumDetailInfo, so it relies on a completed fetch.
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("进入课堂");
                LogUtil.i("video", "______________________" + curriculumDetailInfo.getGroup_id());
                GoToOtherActivity.go2CurriculumClassRoom((Activity) mContext, curriculumDetailInfo.getGroup_id(), curriculumDetailInfo.getId(), curriculumDetailInfo.getUid());
            } else if ("broadcase_action_curriculumorder_statechanged_form_offline_class".equals(intent.getAction())) {//线下课程订单状态变化
                // Offline-course order placed: the button switches to the order-viewing label.
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("查看订单");
            }
        }

    };
    private boolean isInClassroom = false;
    /**
     * Tab titles loaded in initBottomView; getCount reports 0 while this is null.
     */
    private String[] mPagetitles = null;
    /**
     * Last selected carousel position, unbounded like the pager index. initRadioGroup pre-checks
     * the dot whose id equals it when the dots are rebuilt.
     */
    private int covers_index = 0;

    @Override
    @SuppressLint("InflateParams")
    protected void onInitView() {
        // Without a course id nothing can be fetched, so the screen shows an error toast and
        // finishes. The return skips all view setup, so no later code here runs for that instance.
        Intent intent = getIntent();
        curriculum_id = intent.getStringExtra("curriculum_id");
        if (TextUtils.isEmpty(curriculum_id)) {
            ToastUtil.show(mContext, R.string.sgk_curriculumapply_error_parameter_null);
            finish();
            return;
        }
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_shared = (RelativeLayout) findViewById(R.id.rl_shared);
        // Collect and share icons of the container start hidden; INVISIBLE keeps their space in
        // the layout.
        rl_collect.setVisibility(View.INVISIBLE);
        rl_shared.setVisibility(View.INVISIBLE);
        myScrollView = new ViewGroupScrollView(mContext);

        // Inflated with a null parent because they are attached to myScrollView below rather than
        // to a layout parent.
        upView = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_curriculumdetail_up, null);
        downView = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_curriculumdetail_down, null);
        rl_keyboradListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboardlistener);
        view_includeBottom = findViewById(R.id.include_botttom);
        iv_back = (ImageView) findViewById(R.id.iv_userhome_back);
        tv_buyMaterial = (TextView) findViewById(R.id.tv_material);
        tv_buyProduct = (TextView) findViewById(R.id.tv_product);
        // Same view as view_includeBottom, kept under a second name for swapping with bottom_input
        // when the keyboard shows or hides.
        bottom_navi = (RelativeLayout) findViewById(R.id.include_botttom);
        bottom_input = (LinearLayout) findViewById(R.id.include_bottom_input);

        // Must follow the lookup of bottom_input, since the input, send button, progress bar and
        // back arrow are searched inside it.
        initBottomEditView();
        // Order matters: upView must be child 0 and downView child 1, because moveToDest(0) and
        // moveToDest(1) and the curIndex check in needScrollToViewTop rely on it.
        myScrollView.addView(upView);
        myScrollView.addView(downView);

        intTopView();

        initBottomView();

        ((LinearLayout) findViewById(R.id.ll_container)).addView(myScrollView);

    }

    /**
     * Finds the discussion bar's controls inside bottom_input. Its send and back views are wired
     * in onSetListener and handled in onClick.
     */
    private void initBottomEditView() {
        this.et_input = (EditText) bottom_input.findViewById(R.id.edit_common_bottom);
        this.pb_send = (ProgressBar) bottom_input.findViewById(R.id.progress_bar_send);
        this.bt_send = (TextView) bottom_input.findViewById(R.id.btn_common_send);
        this.iv_sendBack = (ImageView) bottom_input.findViewById(R.id.img_back);
    }

    private PagerSlidingTabStrip mTab = null;

    /**
     * 加载底部ViewPager及索引菜单
     */
    private void initBottomView() {
        // The length of this array decides the tab count through getCount. getItem only builds
        // fragments for positions 0 to 2, so the array is expected to hold three titles.
        mPagetitles = getResources().getStringArray(R.array.activity_curriculumdetail_index);
        mTab = (PagerSlidingTabStrip) downView.findViewById(R.id.pagerslidingtabstrip_navigation);
        mTab.setUnderlineColor(getResources().getColor(R.color.sgk_gray_userhome_separate));
        mTab.setUnderlineHeight(1);
        mTab.setShouldExpand(true);
        mTab.setIndicatorColor(getResources().getColor(R.color.sgk_black));
        XUtils.setPagerHeight(mTab, mContext);
        mTab.setDividerColor(getResources().getColor(R.color.sgk_gray_userhome_separate));

        mViewPager = (ViewPager) downView.findViewById(R.id.vp_curriculumdetail);
        // With three tabs, a limit of 3 keeps every fragment alive. setFragementBaseInfo,
        // handleDiscussPublish and updateUserOrderState find fragments by scanning getFragments,
        // so a page that was destroyed would miss those updates.
        mViewPager.setOffscreenPageLimit(3);// 保留前后三个item

        // The adapter gets this activity as its FragmentAdapterProvider, so its pages, count and
        // titles come from getItem, getCount and getTitle below.
        mAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        // 绑定PagerSlidingTabStrip控件与viewPager控件
        mTab.setViewPager(mViewPager);

        mTab.setTabClickListener(this);
    }

    /**
     * 加载顶部ViewPager(标题，封面等)
     */
    private void intTopView() {
        tv_title = (TextView) upView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) upView.findViewById(R.id.progress_bar);
        iv_refresh = (ImageView) upView.findViewById(R.id.iv_refresh);
        tv_share = (TextView) upView.findViewById(R.id.tv_share);
        mCoverViewPager = (ViewPager) upView.findViewById(R.id.vp_covers);
        // Done before any adapter is set, so the slower custom scroller is in place for every
        // automatic and manual page turn of the covers.
        controlViewPagerSpeed(mCoverViewPager);
        radioGroup = (RadioGroup) upView.findViewById(R.id.rg_vpindex);

    }

    @Override
    protected void onInitData() {
        imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        tv_title.setText(R.string.sgk_curriculumdetail);
        updateUserbaseInfo();
    }

    /**
     * Called on every successful fetch. It replaces the adapter, rebuilds one dot per image,
     * reinstalls the page listener and starts the timer if it is not already running.
     */
    private void initCoversInfo(final List<String> imgesInfo) {
        AdapterCurriculumDetailImges adapter = new AdapterCurriculumDetailImges(imgesInfo, mContext);
        mCoverViewPager.setAdapter(adapter);
        initRadioGroup(imgesInfo.size());
        mCoverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                covers_index = position;
                // Dot ids are 0..size-1 from initRadioGroup. With 4 images, position 9 checks dot
                // 9 % 4 = 1. An empty list would make this modulo divide by zero.
                radioGroup.check(position % imgesInfo.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        executePeriodTask();

    }

    /**
     * Kept in a field after being injected by reflection; its duration sets the cover turn time.
     */
    FixedSpeedScroller mScroller = null;

    /**
     * 通过反射替换ViewPager的Scroller来改变翻页速度
     */
    private void controlViewPagerSpeed(ViewPager mPager) {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(mContext, new AccelerateDecelerateInterpolator());
            mScroller.setmDuration(400);
            mField.set(mPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onStart and from initCoversInfo. The null check on the executor means repeated
     * calls never stack timers. The first tick comes 2 seconds after scheduling and then one every
     * 4 seconds until onStop.
     */
    private void executePeriodTask() {
        if (imges == null) {
            return;
        }

        try {
            if (scheduledExecutorService == null) {
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(viewPagerTask, 2, 4, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one 5dp-square dot per cover. The left margin is 20 raw pixels, not converted from
     * dp. Each dot's view id is its index, which lets radioGroup.check(position % size) select it.
     */
    private void initRadioGroup(int size) {
        radioGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton radioItem = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_radio_item_translucencel, null);
            int height = DensityUtil.dip2px(mContext, 5);
            int width = height;
            RadioGroup.LayoutParams layParas = new RadioGroup.LayoutParams(width, height);
            int margin = 20;
            layParas.setMargins(margin, 0, 0, 0);
            radioItem.setLayoutParams(layParas);
            radioItem.setId(i);
            if (covers_index == i) {
                radioItem.setChecked(true);
            }
            radioGroup.addView(radioItem);
        }
    }

    /**
     * Pushes fresh data into every course-detail fragment already attached. Fragments created
     * later get it through getItem's arguments instead. Failures while scanning are only logged.
     */
    private void setFragementBaseInfo(BeanCurriculumDetailData curriculumDetailInfo) {
        try {
            List<Fragment> baseFragments = getSupportFragmentManager().getFragments();

            if (baseFragments != null) {
                for (Fragment baseFragment : baseFragments) {
                    if (baseFragment instanceof BaseCurriculumDetailFragment) {
                        ((BaseCurriculumDetailFragment) baseFragment).initBaseInfo(curriculumDetailInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setActivityData(BeanCurriculumDetailData curriculumDetailInfo) {
        // 封面
        imges = curriculumDetailInfo.getPic();
        if (imges != null) {
            initCoversInfo(imges);
        }

        // 购买材料
        if ("1".equals(curriculumDetailInfo.getIf_sale_material())) {
            tv_buyMaterial.setVisibility(View.VISIBLE);
            // 材料在售状态0--不在售 1--在售
            if ("1".equals(curriculumDetailInfo.getMaterial_sale_state())) {
                tv_buyMaterial.setEnabled(true);
            } else {
                tv_buyMaterial.setEnabled(false);
            }
        } else {
            tv_buyMaterial.setVisibility(View.INVISIBLE);
        }

        // 购买课程/付款/报名参数：
        String lesson_buystate = curriculumDetailInfo.getBuy_state();// 购买参数
        String gid = curriculumDetailInfo.getClass_hx_gid();// 群组参数
        // The chat-group id decides, together with type, whether a bought course opens a classroom
        // or the order list.
        setBuyButtonState(lesson_buystate, gid);
    }

    /**
     * Runs on each fetch and each order-state change. It replaces the click listener every time,
     * and the new one captures lesson_buystate and gid, so clicks always follow the latest state.
     * A state that matches no branch leaves the label as it was, and its listener only checks
     * login.
     */
    private void setBuyButtonState(final String lesson_buystate, final String gid) {
        if (BUY_STATE_NOBUY.equals(lesson_buystate)) { // 0
            // 没买状态--可以购买
            tv_buyProduct.setVisibility(View.VISIBLE);
            tv_buyProduct.setText("购买课程");
            tv_buyProduct.setEnabled(true);
            // 零元课程
            if (curriculumDetailInfo != null && curriculumDetailInfo.getIs_free() != null) {
                if (Integer.valueOf(curriculumDetailInfo.getIs_free()) == 1) {
                    tv_buyProduct.setText("立刻报名");
                }
            }
        } else if (BUY_STATE_NOPAY.equals(lesson_buystate)) {// 1
            // 已买未付款状态
            tv_buyProduct.setVisibility(View.VISIBLE);
            tv_buyProduct.setText("去付款");
            tv_buyProduct.setEnabled(true);
        } else if (BUY_STATE_NOCOMMENT.equals(lesson_buystate) || BUY_STATE_COMPLETE.equals(lesson_buystate)) {
            // 已买已成团／已买已开课
            if (!TextUtils.isEmpty(gid) && "1".equals(curriculumDetailInfo.getType())) {
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("进入课堂");
                tv_buyProduct.setEnabled(true);
            } else {// 已买了不成团的
                tv_buyProduct.setVisibility(View.VISIBLE);
                tv_buyProduct.setText("查看订单");
                tv_buyProduct.setEnabled(true);
            }

        }

        tv_buyProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is done until a fetch has succeeded; the data supplies the owner id,
                // free flag and specs used below.
                if (curriculumDetailInfo == null)
                    return;
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    if (BUY_STATE_NOBUY.equals(lesson_buystate)) {
                        // The course owner may not buy or pay for their own course; getUid is
                        // assumed non-null here.
                        if (curriculumDetailInfo.getUid().equals(SgkUserInfoUtil.getUserId(mContext))) {
                            ToastUtil.show(mContext, "不能购买自己的课程");
                            return;
                        }
                        //是否为零元课程
                        if (curriculumDetailInfo.getIs_free() != null) {
                            // Free courses skip specification choice and order filling: the order
                            // is posted directly with the course id and "android" as source.
                            if (Integer.valueOf(curriculumDetailInfo.getIs_free()) == 1) {//零元课程->走零元课程下单流程，不选择课程规格
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", curriculumDetailInfo.getId());
                                params.put("source", "android");
                                AsyncSubmitOrderInfo(ConstantsPayApi.URL_ZERO_CLASS_ORDER_MAKE, params);
                            } else if ("2".equals(curriculumDetailInfo.getType()) && curriculumDetailInfo.getSpec_list_new() != null && curriculumDetailInfo.getSpec_list_new().size() != 0) {//多规格线下课程
                                //弹出选择规格弹窗

                                DialogTools.getCourseTypeDialog(mContext, new DialogTools.CourseTypeSelectListener() {
                                    @Override
                                    public void courseMsg(String name, String id, int position) {
                                        //跳转到课程订单提交界面
                                        GoToOtherActivity.gotoCurriculumLessonsOrderFill((Activity) mContext, curriculum_id, name, id, position);
                                    }
                                }, curriculumDetailInfo.getSpec_list_new());

                            } else {//非零元课程
                                //跳转到课程订单提交界面
                                GoToOtherActivity.gotoCurriculumLessonsOrderFill((Activity) mContext, curriculum_id);
                            }
                        } else {//非零元课程
                            //跳转到课程订单提交界面
                            GoToOtherActivity.gotoCurriculumLessonsOrderFill((Activity) mContext, curriculum_id);
                        }
                    } else if (BUY_STATE_NOPAY.equals(lesson_buystate)) {
                        if (curriculumDetailInfo.getUid().equals(SgkUserInfoUtil.getUserId(mContext))) {
                            ToastUtil.show(mContext, "不能购买自己的课程");
                            return;
                        }
                        //跳转到订单详情
                        if (TextUtils.isEmpty(curriculumDetailInfo.getOrder_id())) {
                            Intent mIntent = new Intent(mContext, ActivityOldOfflineCourseOrderList.class);
                            ActivityHandover.startActivity((Activity) mContext, mIntent);
                        } else {
                            GoToOtherActivity.go2CurriculumOrderDetail((Activity) mContext, curriculumDetailInfo.getOrder_id());
                        }
                    } else if (BUY_STATE_NOCOMMENT.equals(lesson_buystate)
                            || BUY_STATE_COMPLETE.equals(lesson_buystate)) {
                        // 已买了gid存在-成团状态:进入课堂
                        if (!TextUtils.isEmpty(gid) && "1".equals(curriculumDetailInfo.getType())) {
                            LogUtil.i("video","______________________"+curriculumDetailInfo.getGroup_id());
                            GoToOtherActivity.go2CurriculumClassRoom(
                                    (Activity) mContext, curriculumDetailInfo.getGroup_id(),
                                    curriculumDetailInfo.getId(),
                                    curriculumDetailInfo.getUid());

                        } else {//跳转到订单列表
                            Intent mIntent = new Intent(mContext, ActivityOldOfflineCourseOrderList.class);
                            ActivityHandover.startActivity(ActivityCurriculumDetail.this, mIntent);

                        }
                    }

                } else {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                }

            }
        });
    }

    /**
     * Fetches the course detail for curriculum_id. The base URL already carries a query, hence
     * "&id=". Refresh and share are hidden while loading; onFinish shows share after success or
     * the refresh icon after any failure, so the user can retry.
     */
    protected void updateUserbaseInfo() {
        if (isNetRunning) {
            ToastUtil.show(mContext, R.string.sgk_tip_network_busy);
            return;
        }
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.CURRICULUM_DETAIL + "&id=" + curriculum_id, new TextHttpResponseHandler() {
            // One flag per request, since each call creates a new handler; only the fully valid
            // branch of onSuccess sets it.
            boolean success = false;

            @Override
            public void onStart() {
                iv_refresh.setVisibility(View.INVISIBLE);
                tv_share.setVisibility(View.INVISIBLE);
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(int arg0, Header[] headers, String arg2) {
                LogUtil.e(arg2);
                BeanCurriculumDetail bean = JsonParseUtil.getBean(arg2, BeanCurriculumDetail.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        BeanCurriculumDetailData curriculumDetailInfo = bean.getData();
                        if (curriculumDetailInfo != null) {
                            // The field is set before setActivityData because setBuyButtonState
                            // and the click handlers read the field, not the parameter.
                            ActivityCurriculumDetail.this.curriculumDetailInfo = curriculumDetailInfo;
                            setActivityData(curriculumDetailInfo);
                            setFragementBaseInfo(curriculumDetailInfo);
                            success = true;
                        }
                    } else {
                        // Status other than 1: the URL and raw response are sent to the error-log
                        // upload and the server's info message is shown.
                        GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.CURRICULUM_DETAIL + "&id=" + curriculum_id, arg2, null);
                        ToastUtil.show(mContext, bean.getInfo());
                    }
                } else {
                    // Unparseable response: logged like a bad status, but with the generic
                    // network-failure toast.
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.CURRICULUM_DETAIL + "&id=" + curriculum_id, arg2, null);
                    ToastUtil.showNetWorkFailed(mContext);
                }

            }

            @Override
            public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
                // Transport failure only uploads the log; onFinish still runs and shows the
                // refresh icon.
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.CURRICULUM_DETAIL + "&id=" + curriculum_id, arg1, null);
            }

            @Override
            public void onFinish() {
                setProgressVisible(false);
                if (!success) {
                    iv_refresh.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.GONE);
                } else {
                    iv_refresh.setVisibility(View.GONE);
                    tv_share.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 零元课程提交订单
     */
    private void AsyncSubmitOrderInfo(String URL, HashMap<String, String> data) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        AsyncHttpUtil.doPost(mContext, URL, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
                    }

                    @Override
                    public void onFinish() {
                        PromptManager.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        LogUtil.e(arg2);
                        OrderInfo bean = JsonParseUtil.getBean(arg2, OrderInfo.class);
                        if (bean != null) {
                            ManagerBroadCast.sendOrderStateChanged(mContext, "daifahuo", curriculumDetailInfo.getId(), curriculumDetailInfo.getOrder_id());
                            GoToOtherActivity.gotoOrderPaySuccess((Activity) mContext,
                                    curriculumDetailInfo
                                            .getOpenIm_id(),
                                    curriculumDetailInfo.getId(),
                                    curriculumDetailInfo
                                            .getGroup_id(), bean
                                            .getOrder_sn(),
                                    bean.getAddress(), bean
                                            .getClass_type(),
                                    curriculumDetailInfo
                                            .getUid(), bean
                                            .getSubject(), bean
                                            .getConsignee(), bean
                                            .getMobile(), bean
                                            .getAdd_time(), bean
                                            .getOrder_status(), bean
                                            .getContact_way(), true);
                        } else {
                            ToastUtil.showNetWorkFailed(mContext);
                            // A body that does not parse as OrderInfo counts as failure; the
                            // posted params, URL and body go to the error-log upload.
                            GoToOtherActivity.go2UploadErrorLog(mContext, params.toString(), URL, arg2, null);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        GoToOtherActivity.go2UploadErrorLog(mContext, params.toString(), URL, arg2, null);
                    }
                });
    }

    /**
     * 更新订单参数，实时更新
     *
     * @param orderId
     */
    private void updateUserOrderState(String orderState, String curriculumId, String orderId, String commentContent, String commentScore, boolean isModify) {
        if (TextUtils.isEmpty(curriculumId) || !curriculumId.equals(curriculum_id)) {
            return;
        }
        String currcititumOrderState = null;
        if (!TextUtils.isEmpty(orderId) && curriculumDetailInfo != null) {
            curriculumDetailInfo.setOrder_id(orderId);
        }
        FragmentCurriculumDetailComment tempFragment = null;

        try {
            List<Fragment> baseFragments = getSupportFragmentManager().getFragments();
            if (baseFragments != null) {
                for (Fragment baseFragment : baseFragments) {
                    if (baseFragment instanceof FragmentCurriculumDetailComment) {
                        tempFragment = (FragmentCurriculumDetailComment) baseFragment;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new review is added to the comment list locally, built from the current user's stored
        // profile, so it appears without a re-fetch; isModify tells the fragment whether it
        // replaces an existing review.
        if ("yipingjia".equals(orderState)) {
            currcititumOrderState = BUY_STATE_COMPLETE;
            BeanCurriculumDetailBreifCommentItem item = new BeanCurriculumDetailBreifCommentItem();
            item.setClass_id(curriculumId);
            // A fixed relative-time label stands in for the server timestamp until the next
            // reload.
            item.setAdd_time("刚刚");
            item.setContent(commentContent);
            item.setFace_pic(SgkUserInfoUtil.getUserAvatar(mContext));
            item.setIs_daren(SgkUserInfoUtil.query(mContext, "hand_daren"));
            item.setPraise(commentScore);
            item.setUid(SgkUserInfoUtil.getUserId(mContext));
            item.setUname(SgkUserInfoUtil.getUserName(mContext));
            if (tempFragment != null) {
                tempFragment.addCommentData(item, isModify);
            }
        } else if ("daifukuan".equals(orderState)) {
            currcititumOrderState = BUY_STATE_NOPAY;
        } else if ("yiquxiao".equals(orderState)) {
            currcititumOrderState = BUY_STATE_NOBUY;
        } else if ("daifahuo".equals(orderState)) {
            currcititumOrderState = BUY_STATE_NOCOMMENT;
        }

        // Written back into the model so later reads of buy_state agree with the button.
        curriculumDetailInfo.setBuy_state(currcititumOrderState);
        setBuyButtonState(currcititumOrderState, curriculumDetailInfo.getClass_hx_gid());
        if (tempFragment != null) {
            tempFragment.setCommentStatus(currcititumOrderState);
        }
    }

    @Override
    protected void onSetListener() {
        mTab.setOnPageChangeListener(this);
        iv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        view_includeBottom.setOnClickListener(this);
        tv_buyMaterial.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        iv_sendBack.setOnClickListener(this);
        rl_keyboradListener.setOnSoftKeyboardChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userhome_back://封面界面返回
                finish();
                break;
            case R.id.iv_refresh://刷新课程详情数据
                updateUserbaseInfo();
                break;
            case R.id.tv_material://购买材料包
                // Material purchase needs loaded data and a logged-in user; otherwise the login
                // screen opens.
                if (curriculumDetailInfo != null) {
                    if (SgkUserInfoUtil.userHasLogin(mContext)) {
                        GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext, curriculum_id, "material");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) mContext);
                    }
                }
                break;
            case R.id.tv_share://分享课程
                if (curriculumDetailInfo != null) {
                    // Share content comes from the loaded course: subject, content, cover image
                    // and share URL. This activity is passed as the ShareSuccessListener.
                    BeanShareInfo shareInfo = new BeanShareInfo(curriculumDetailInfo.getSubject(), curriculumDetailInfo.getContent(), curriculumDetailInfo.getHost_pic_ss());
                    shareInfo.webUrl = curriculumDetailInfo.getShare_url();
                    GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, this);
                }
                break;

            case R.id.btn_common_send://发送留言按钮
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    // Trimmed first, so whitespace-only input counts as empty and is rejected with
                    // a toast.
                    String discussContent = et_input.getText().toString().trim();
                    if (TextUtils.isEmpty(discussContent)) {
                        ToastUtil.show(mContext, "内容不能为空!");
                    } else {
                        // The tag set by handleDisscussPrepare decides the target: null posts a
                        // new discussion, an item posts a reply to it.
                        Object tag = et_input.getTag();
                        handleDiscussPublish((BeanCurriculumDetailBreifDiscussItem) tag, discussContent);
                        // Hiding the keyboard here lets the keyboard listener call
                        // onSoftKeyboardDown, which clears the text and restores the navigation
                        // bar.
                        if (rl_keyboradListener.isKeyBoardUp()) {
                            //隐藏软键盘
                            imm.hideSoftInputFromWindow(et_input.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } else {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                }

                break;
            case R.id.img_back:// 点击返回键
                // The back arrow of the input bar only dismisses the keyboard; the bars swap in
                // onSoftKeyboardDown.
                if (rl_keyboradListener.isKeyBoardUp()) {// 如果键盘显示则隐藏
                    imm.hideSoftInputFromWindow(et_input.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }

    }

    @Override
    public void onSoftKeyboardUp() {
        bottom_input.setVisibility(View.VISIBLE);
        bottom_navi.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSoftKeyboardDown() {
        // Text is cleared and focus dropped so the next opening starts empty; the reply tag is
        // left for handleDisscussPrepare to reset.
        et_input.setText(null);
        et_input.clearFocus();
        bottom_input.setVisibility(View.INVISIBLE);
        bottom_navi.setVisibility(View.VISIBLE);
    }

    /**
     * 提问或回复
     */
    private void handleDisscussPrepare(BeanCurriculumDetailBreifDiscussItem data) {
        if (rl_keyboradListener.isKeyBoardUp()) {
            et_input.setText(null);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (data == null) {
            et_input.setTag(null);
            et_input.setHint("和同学们讨论这堂课");
        } else {
            et_input.setTag(data);
            et_input.setHint("回复" + data.getUname());
        }

        et_input.requestFocus();
    }

    /**
     * Forwards the text and reply target to the brief fragment's sendDiscuss, found among attached
     * fragments. If that fragment is not attached, nothing is sent and no error is shown.
     */
    private void handleDiscussPublish(BeanCurriculumDetailBreifDiscussItem data, String discussContent) {
        try {
            List<Fragment> baseFragments = getSupportFragmentManager().getFragments();
            if (baseFragments != null) {
                for (Fragment baseFragment : baseFragments) {
                    if (baseFragment instanceof FragmentCurriculumDetailBreif) {
                        ((FragmentCurriculumDetailBreif) baseFragment).sendDiscuss(data, null, discussContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 活动生命周期
    @Override
    protected void onStart() {
        // Restarts the carousel timer stopped in onStop; executePeriodTask does nothing until
        // covers have loaded.
        executePeriodTask();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops the carousel timer while the screen is not visible. Nulling the field lets
        // executePeriodTask create a new executor on the next onStart.
        if (scheduledExecutorService != null) {
            try {
                scheduledExecutorService.shutdown();
                scheduledExecutorService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_curriculumdetail;
    }

    @Override
    protected void onRegisterReceiver() {
        // One receiver serves six actions, including the carousel tick, so removing an action here
        // silently disables that branch of onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcase_action_curriculumdetail_showinputmethod");
        filter.addAction("broadcase_action_curriculumorder_statechanged");
        filter.addAction(BROADCASE_ACTION_CURRICULUMDETAIL_COVERS_NEXT);
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("broadcase_action_curriculumorder_statechanged_form_zero_class");
        filter.addAction("broadcase_action_curriculumorder_statechanged_form_offline_class");
        registerReceiver(showKeyBoradListener, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Unregisters the receiver added in onRegisterReceiver.
        if (showKeyBoradListener != null) {
            unregisterReceiver(showKeyBoradListener);
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public String getTitle(int position) {
        // Index into the titles from initBottomView; positions beyond the array throw.
        return mPagetitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        BaseCurriculumDetailFragment mFragment = null;
        Bundle b = new Bundle();
        switch (position) {
            case 0:
                mFragment = new FragmentCurriculumDetailBreif();
                b.putInt("index", position);
                break;
            case 1:
                mFragment = new FragmentCurriculumDetailDirectory();
                b.putInt("index", position);
                break;
            case 2:
                mFragment = new FragmentCurriculumDetailComment();
                b.putInt("index", position);
                break;
        }
        b.putSerializable("curriculum_detailinfo", curriculumDetailInfo);
        b.putString("curriculum_id", curriculum_id);
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public int getCount() {
        // No titles yet means no pages, so the pager stays empty until initBottomView has run.
        return mPagetitles == null ? 0 : mPagetitles.length;
    }

    @Override
    public void onPageSelected(int which) {
        if (rl_keyboradListener.isKeyBoardUp()) {
            imm.hideSoftInputFromWindow(et_input.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 保存当前item
        current_page = which;
        if (!myScrollView.isViewChang()) {
            myScrollView.moveToDest(1);
        }
        BaseCurriculumDetailFragment fragment = (BaseCurriculumDetailFragment) mAdapter.instantiateItem(mViewPager, which);
        fragment.updateParentsViewArgument(myScrollView);

    }

    /**
     * Also drives isNetRunning, so the progress bar and the duplicate-request guard always agree.
     */
    protected void setProgressVisible(boolean isRun) {
        isNetRunning = isRun;
        if (isRun) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        if (rl_keyboradListener.isKeyBoardUp()) {
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (!needScrollToViewTop()) {
            super.onBackPressed();
        }
    }

    /**
     * curIndex not 0 means downView is showing. If the list is already at its top, the view moves
     * to upView; otherwise the current fragment scrolls to its top. Either way back is consumed.
     * Any exception leaves false, so back finishes the screen.
     */
    private boolean needScrollToViewTop() {
        boolean needScrollToViewTop = false;
        try {

            if (myScrollView.curIndex != 0) {
                if (myScrollView.isListviewTop()) {
                    myScrollView.moveToDest(0);
                } else {
                    BaseCurriculumDetailFragment fragment = (BaseCurriculumDetailFragment) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.scrollToTop();
                    }

                }
                needScrollToViewTop = true;
            } else {
                needScrollToViewTop = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needScrollToViewTop;

    }

    @Override
    public void onTabClickListener(int position) {

    }

    @Override
    public void onmLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Shows a one-time guide image over the buy button, keyed by this class name and the image
     * resource. The layout is a translucent full-screen FrameLayout added to the parent of
     * rl_keyboardlistener; its empty click listener swallows taps. Tapping the image removes the
     * layer and marks it as seen.
     */
    private void onBuyButtonViewLayout(final int guideButtonResid) {
        final GuideLayerHelper instance = GuideLayerHelper.getInstance(mContext);
        if (instance.isGuideLayerShouldShow(getClass().getCanonicalName(), guideButtonResid)) {
            View rootView = getWindow().getDecorView();
            View rl_keyboradListener = rootView.findViewById(R.id.rl_keyboardlistener);
            if (rl_keyboradListener != null) {
                ViewParent parent = rl_keyboradListener.getParent();
                if (parent != null) {
                    final FrameLayout frameLayoutParent = (FrameLayout) parent;
                    int screenWidth = DeviceUtil.getScreenWidth(mContext);
                    int top = tv_buyProduct.getHeight();
                    int left = tv_buyProduct.getWidth();
                    int right = tv_buyProduct.getRight();
                    int bottom = tv_buyProduct.getBottom();
                    // top holds the button height and left its width. With screen 1080, right
                    // 1000, width 300: x_dis = 1080 - 1000 + 150 = 230. With bottom 1900, height
                    // 120: y_dis = 1900 - 60 = 1840.
                    int x_dis = screenWidth - right + left / 2;
                    int y_dis = bottom - top / 2;
                    ImageView imageViewGuide = new ImageView(mContext);
                    imageViewGuide.setImageResource(guideButtonResid);
                    FrameLayout.LayoutParams paramsTOP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    paramsTOP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    paramsTOP.rightMargin = x_dis;
                    paramsTOP.bottomMargin = y_dis;
                    imageViewGuide.setLayoutParams(paramsTOP);

                    final FrameLayout layoutBg = new FrameLayout(mContext);
                    layoutBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.sgk_black_translucence));
                    layoutBg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    layoutBg.addView(imageViewGuide);
                    imageViewGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameLayoutParent.removeView(layoutBg);
                            instance.setIsGuided(ActivityCurriculumDetail.this.getClass().getCanonicalName(), guideButtonResid);
                        }
                    });
                    layoutBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    frameLayoutParent.addView(layoutBg);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            curriculum_id = getIntent().getStringExtra("curriculum_id");
            if (!TextUtils.isEmpty(curriculum_id)) {
                updateUserbaseInfo();
            }
        }
    }


    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty callback for the share screen; a successful share changes nothing on this screen.
     */
    @Override
    public void shareSuccess() {
    }

}
