package com.selbemex.crafter.sgkDiscover.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.common.widget.dialog.CommonPublishDialog;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.sgkDiscover.adapter.AdapterDiscover;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscover;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgkDiscover.event.EventBusPraiseAndCollect;
import com.selbemex.crafter.sgkDiscover.presenter.DiscoverPresenter;
import com.selbemex.crafter.sgkDiscover.view.DiscoverView;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * App发现页
 */
public class ActivityDiscover extends BaseActivity implements DiscoverView, AdapterDiscover.ClickDiscoverBottomBtnListener, ShareSuccessListener {

    /**
     * 发现数据
     */
    private BeanDiscover mBeanDiscover;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView mRecyclerViewFind;

    /**
     * 游标ID
     */
    private String mLastId;

    /**
     * item数据
     */
    private BeanDiscoverItem discoverItem;

    /**
     * 发现页适配器
     */
    private AdapterDiscover adapterDiscover;
    private FrameLayout flMsg;
    /**
     * 搜索导航栏
     */
    private View inTitle;
    private View inTitleGone;
    /**
     * 课程状态栏
     */
    private ImageView ivCourse;
    /**
     * 手工圈状态栏
     */
    private ImageView ivCircle;
    private RelativeLayout rlTitleSearchGone;
    private LinearLayoutManager layoutManager;
    private DiscoverPresenter presenter;
    private int clickPosition;
    private boolean hasMore = false;
    private boolean isRefresh = true;
    private int limit;
    /**
     * 未读消息数
     */
    private TextView mTvMsgNum;
    private ImageView ivRelease;
    /**
     * 返回头部
     */
    private ImageView ivGoTop;
    /**
     * 总的滑动距离
     */
    private int totalDy = 0;
    private ImageView imgInviteNewGifts;
    private int screenHeight;
    private AppStartInfoData.Advertising advertisingData = null;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_discover;
    }

    @Override
    protected void onInitView() {
        EventBus.getDefault().register(this);
        screenHeight = DeviceUtil.getScreenHeight(mContext);
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        slideHeight = (screenWidth - DisplayUtil.dip2px(mContext, 12))/5;
        mRecyclerViewFind = (RecyclerView) findViewById(R.id.rl_discover);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_discover);
        flMsg = (FrameLayout) findViewById(R.id.fl_msg);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);
        ivRelease = findViewById(R.id.iv_release);
        ivGoTop = (ImageView) findViewById(R.id.iv_go_top);

        inTitle = findViewById(R.id.in_search);
        inTitleGone = findViewById(R.id.in_search_gone);
        ivCourse = findViewById(R.id.iv_course);
        ivCircle = findViewById(R.id.iv_circle);
        rlTitleSearchGone = (RelativeLayout) findViewById(R.id.rl_search_content_gone);

        imgInviteNewGifts = findViewById(R.id.img_invitenewgifts);
        findViewById(R.id.tv_search).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        adapterDiscover  = new AdapterDiscover(mContext, mBeanDiscover);
        layoutManager = new LinearLayoutManager(mContext);
        ((SimpleItemAnimator) mRecyclerViewFind.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerViewFind.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(mContext, 10), 1, 1, 1));
        mRecyclerViewFind.setLayoutManager(layoutManager);
        mRecyclerViewFind.setAdapter(adapterDiscover);
        presenter = new DiscoverPresenter();
        presenter.attachView(this);
        getDiscoverData();
        setInviteNewGiftData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        inTitle.setOnClickListener(this);
        rlTitleSearchGone.setOnClickListener(this);
        flMsg.setOnClickListener(this);
        ivRelease.setOnClickListener(this);
        ivGoTop.setOnClickListener(this);
        ivCourse.setOnClickListener(this);
        ivCircle.setOnClickListener(this);
        imgInviteNewGifts.setOnClickListener(this);
        if(adapterDiscover != null){
            adapterDiscover.setClickDiscoverBottomBtnListener(this);
        }
        mRecyclerViewFind.addOnScrollListener(new OnLoadMoreListener() {

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dX, int dY) {
                super.onScrolled(recyclerView, dX, dY);
                totalDy -= dY;
                setGoTopAnim(-totalDy);
                setSlideTopAnim(-totalDy);
            }

            @Override
            public void onBottom() {
                if (hasMore == false) {
                    adapterDiscover.endLoadMore(null);
                } else {
                    adapterDiscover.startLoadMore("", null);
                }
                if (isLoading == false && hasMore == true) {
                    isRefresh = false;
                    getDiscoverData();
                }
            }
        });
        mRecyclerViewFind.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)  mRecyclerViewFind.getLayoutManager();
                if(layoutManager != null){
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
                    if(firstVisibleView != null){
                        int locationY = firstVisiblePosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
                        if(locationY > screenHeight){
                            imgInviteNewGifts.setVisibility(View.GONE);
                            imgInviteNewGifts.setEnabled(false);
                        }else{
                            imgInviteNewGifts.setVisibility(View.VISIBLE);
                            imgInviteNewGifts.setEnabled(true);
                        }
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mLastId = "";
                isRefresh = true;
                totalDy = 0;
                getDiscoverData();
            }
        });
    }


    private void setGoTopAnim(int totalDy) {
        //当总距离大于屏幕的两倍时，就显示返回顶部按钮
        if (totalDy >= screenHeight * 2) {
            ivGoTop.setVisibility(View.VISIBLE);
        } else {
            ivGoTop.setVisibility(View.GONE);
        }
    }

    private void  setSlideTopAnim(int totalDy){
        //往上滑动为负，往下滑动为正
        if(totalDy < 0){
            return;
        }
        if(totalDy >= slideHeight){
            slideGone = false;
            //总距离等于或大于课程导航栏高度时，就隐藏课程导航并显示搜索状态栏
            if(!slide){
                ObjectAnimator anim = ObjectAnimator.ofFloat(inTitle, "translationY", 0.F, -slideHeight);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(inTitleGone, "translationY", slideHeight, 0.F);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(anim).with(anim2);
                animatorSet.setDuration(500);
                animatorSet.start();
            }

            slide = true;
        }else{
            slide = false;
            if(!slideGone){
                ObjectAnimator anim  = ObjectAnimator.ofFloat(inTitle, "translationY", -slideHeight, 0.F);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(inTitleGone, "translationY", 0.F, slideHeight);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(anim).with(anim2);
                animatorSet.setDuration(500);
                animatorSet.start();
            }
            slideGone = true;

        }
    }

    /**
     * 课程导航栏是否滑动
     */
    private boolean slide;

    /**
     * 隐藏的导航栏是否滑动
     */
    private boolean slideGone = true;

    /**
     * 滑动的高度
     */
    private int slideHeight;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    @Override
    protected void onRegisterReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.selbemex.crafter.login");
        mIntentFilter.addAction("com.selbemex.crafter.logout");
        mIntentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        mIntentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        registerReceiver(broadcastReceiver, mIntentFilter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.message_receive_hide_dot".equals(action)
                    || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                onResetMsgTipView();
            }
        }
    };

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_search:
            case R.id.rl_search_content_gone:
                ActivityHandover.startActivity(this, new Intent(this, ActivityTabSearchNew.class));
                break;
            case R.id.fl_msg:
                Intent intent = new Intent(mContext, RecentContactsActivity.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;
            case R.id.iv_course:
                HashMap<String, String> mapCoures = new HashMap<>();
                mapCoures.put("link_type", "发现页title栏-教程");
                MobclickAgent.onEvent(mContext, "sgk_discover_title_course", mapCoures);
                //教程
                Intent courseIntent = new Intent(mContext, ActivityTabCourseNew.class);
                courseIntent.putExtra("mCurItem", "0");
                ActivityHandover.startActivity((Activity) mContext, courseIntent);
                break;
            case R.id.iv_circle:
                HashMap<String, String> mapCircle = new HashMap<>();
                mapCircle.put("link_type", "发现页title栏-手工圈");
                MobclickAgent.onEvent(mContext, "sgk_discover_title_circle", mapCircle);
                //手工圈
                Intent circleIntent = new Intent(mContext, ActivityTabSgqNew.class);
                ActivityHandover.startActivity((Activity) mContext, circleIntent);
                break;


            case R.id.iv_release:
                MobclickAgent.onEvent(mContext, "sgk_discover_publish");
                HashMap<String, String> map = new HashMap<>();
                map.put("come_from", "发现页");
                MobclickAgent.onEvent(mContext, "sgk_publish_mouth", map);
                MobclickAgent.onEvent(mContext, "sgk_drafts", map);
                if (publishDialog == null)
                    publishDialog = new CommonPublishDialog();
                publishDialog.show(getSupportFragmentManager());
                break;
            case R.id.iv_go_top:
                mRecyclerViewFind.scrollToPosition(0);
                totalDy = 0;
                ivGoTop.setVisibility(View.GONE);
                break;
            case R.id.img_invitenewgifts:
                if (advertisingData != null) {
                    GoToOtherActivity.gotoInviteNewGift(this, advertisingData.getUrl());
                }
                break;
        }
    }

    private CommonPublishDialog publishDialog;

    @Override
    public void getDiscoverData(BeanDiscover beanDiscover) {
        mLastId = beanDiscover.getList().getLast_id();
        limit = beanDiscover.getList().getLimit();

        if (isRefresh) {
            mBeanDiscover = null;
            mBeanDiscover = beanDiscover;
            adapterDiscover.notifyDiscoverData(beanDiscover);
        } else {
            if (beanDiscover != null && beanDiscover.getList() != null) {
                if (beanDiscover.getList().getList() != null) {
                    mBeanDiscover.getList().getList().addAll(beanDiscover.getList().getList());
                    adapterDiscover.notifyItemData(mBeanDiscover, beanDiscover.getList().getList().size());
                }
            }
        }
        if (beanDiscover.getList().getList().size() < limit) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }


    private void onResetMsgTipView() {
        String msgNumStr = "";
        String msg_pm_new = SgkUserInfoUtil.query(mContext, "pm_new");
        int newNumInt = 0;
        if (TextUtils.isEmpty(msg_pm_new) || "0".equals(msg_pm_new)) {
            mTvMsgNum.setVisibility(View.GONE);
            return;
        }
        try {
            newNumInt = Integer.parseInt(msg_pm_new);
            msgNumStr = newNumInt + "";
            if (newNumInt >= 99) {
                msgNumStr = "99+";
                newNumInt = 99;
            }
        } catch (Exception e) {
            newNumInt = 0;
        }
        mTvMsgNum.setVisibility(newNumInt > 0 ? View.VISIBLE : View.GONE);
        mTvMsgNum.setText(msgNumStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResetMsgTipView();
    }

    @Override
    public void clickPraiseCircleSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override

    public void clickPraiseCancelCircleSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override
    public void clickPraiseCourseSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override
    public void clickPraiseClassSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override
    public void clickCollectCircleSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override
    public void clickCollectCourseSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }

    @Override
    public void clickCollectClassSuccess() {
        if (null != adapterDiscover) {
            adapterDiscover.notifyItemPositionData(discoverItem, clickPosition);
        }
    }



    private boolean isLoading;

    @Override
    public void showLoading() {
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
    }

    /**
     * 获取发现页数据
     */
    private void getDiscoverData() {
        if (presenter != null)
            presenter.getDiscoverData(mContext, mLastId, swipeRefreshLayout);
    }

    /**
     * 点赞 圈子url
     *
     * @param url
     */
    private void aClickPraiseCircle(String url) {
        if (presenter != null)
            presenter.clickPraiseCircle(mContext, url);
    }

    /**
     * 取消点赞 圈子url
     *
     * @param url
     */
    private void aClickPraiseCancelCircle(String url) {
        if (presenter != null)
            presenter.clickPraiseCancelCircle(mContext, url);
    }

    /**
     * 点赞 课程url
     *
     * @param url
     */
    private void aClickPraiseCourse(String url) {
        if (presenter != null)
            presenter.clickPraiseCourse(mContext, url);
    }

    /**
     * 点赞 手艺人url
     *
     * @param url
     */
    private void aClickPraiseClass(String url) {
        if (presenter != null)
            presenter.clickPraiseClass(mContext, url);
    }

    /**
     * 收藏圈子url
     *
     * @param url
     */
    private void aClickCollectCircle(String url) {
        if (presenter != null)
            presenter.clickCollectCircle(mContext, url);
    }

    /**
     * 收藏课程url
     *
     * @param url
     */
    private void aClickCollectCourse(String url) {
        if (presenter != null)
            presenter.clickCollectCourse(mContext, url);
    }

    /**
     * 收藏手艺人url
     *
     * @param url
     */
    private void aClickCollectClass(String url) {
        if (presenter != null)
            presenter.clickCollectClass(mContext, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
        presenter = null;
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }
    /*---------------------------点赞收藏-----------------------------*/

    /**
     * 点击 赞圈子
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickPraiseCircle(BeanDiscoverItem bean, int position, String url) {
        setPraiseData(bean, position, url, 0);
    }

    /**
     * 点击 赞课程
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickPraiseCourse(BeanDiscoverItem bean, int position, String url) {
        setPraiseData(bean, position, url, 1);
    }

    /**
     * 点击 赞手艺人
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickPraiseClass(BeanDiscoverItem bean, int position, String url) {
        setPraiseData(bean, position, url, 2);
    }



    /**
     * 点击 收藏圈子
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickCollectCircle(BeanDiscoverItem bean, int position, String url) {
        setCollectData(bean, position, url, 0);
    }

    /**
     * 点击 收藏教程
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickCollectCourse(BeanDiscoverItem bean, int position, String url) {
        setCollectData(bean, position, url, 1);
    }

    /**
     * 点击 收藏手艺人
     *
     * @param bean
     * @param position
     */
    @Override
    public void mClickCollectClass(BeanDiscoverItem bean, int position, String url) {
        setCollectData(bean, position, url, 2);
    }

    /**
     * 点击分享
     *
     * @param resource circle圈子，course课程，其他为手艺人
     * @param bean
     */
    @Override
    public void clickShare(BeanDiscoverItem bean, String resource) {
        //分享
        BeanShareInfo bsi = new BeanShareInfo(bean.getUname(), bean.getSubject(), bean.getShare_img());
        bsi.webUrl = bean.getShare_url();
        bsi.short_url = bean.getShort_url();
        if (resource.equals("circle")) {
            //圈子
            bsi.share_type = "circle";
        } else if (resource.equals("course")) {
            //教程
            bsi.share_type = "discover_course";
        } else {
            //手艺人
            bsi.share_type = "discover_class";
        }
        GoToOtherActivity.goToShareNew((Activity) mContext, bsi, this);
    }

    /**
     * 设置点赞数据
     *
     * @param bean
     */
    private void setPraiseData(BeanDiscoverItem bean, int position, String url, int state) {
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.goToLogin((Activity) mContext);
            return;
        }
        clickPosition = position;
        if (!TextUtil.isEmpty(bean.getIs_laud())) {
            if (bean.getIs_laud().equals("0")) {
                //点亮
                bean.setIs_laud("1");
                bean.setLaud_num(bean.getLaud_num() + 1);
                if (state == 0) {
                    //圈子
                    aClickPraiseCircle(url);
                } else if (state == 1) {
                    //课程
                    aClickPraiseCourse(url);
                } else {
                    //手艺人
                    aClickPraiseClass(url);
                }
            } else {
                //暗灭
                bean.setIs_laud("0");
                bean.setLaud_num(bean.getLaud_num() - 1);
                if (state == 0) {
                    //圈子
                    aClickPraiseCancelCircle(url);
                } else if (state == 1) {
                    //课程
                    aClickPraiseCourse(url);
                } else {
                    //手艺人
                    aClickPraiseClass(url);
                }
            }
        } else {
            //点亮
            bean.setIs_laud("1");
            bean.setLaud_num(bean.getLaud_num() + 1);
            if (state == 0) {
                //圈子
                aClickPraiseCircle(url);
            } else if (state == 1) {
                //课程
                aClickPraiseCourse(url);
            } else {
                //手艺人
                aClickPraiseClass(url);
            }
        }
        discoverItem = bean;
    }

    /**
     * 设置收藏数据
     *
     * @param bean
     */
    private void setCollectData(BeanDiscoverItem bean, int position, String url, int state) {
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.goToLogin((Activity) mContext);
            return;
        }
        clickPosition = position;
        if (!TextUtil.isEmpty(bean.getIs_collect())) {
            if (bean.getIs_collect().equals("0")) {
                //已经收藏
                bean.setIs_collect("1");
                if (state == 0) {
                    //圈子
                    aClickCollectCircle(url);
                } else if (state == 1) {
                    //课程
                    aClickCollectCourse(url);
                } else {
                    //手艺人
                    aClickCollectClass(url);
                }
            } else {
                //未收藏
                bean.setIs_collect("0");
                if (state == 0) {
                    //圈子
                    aClickCollectCircle(url);
                } else if (state == 1) {
                    //课程
                    aClickCollectCourse(url);
                } else {
                    //手艺人
                    aClickCollectClass(url);
                }
            }
        } else {
            //已经收藏
            bean.setIs_collect("1");
            if (state == 0) {
                //圈子
                aClickCollectCircle(url);
            } else if (state == 1) {
                //课程
                aClickCollectCourse(url);
            } else {
                //手艺人
                aClickCollectClass(url);
            }
        }
        discoverItem = bean;
    }

    @Override
    public void shareSuccess() {

    }


    /**
     * 接收 圈子动弹 点赞或取消点赞
     */
    @Subscribe
    public void getEventBus(EventBusPraiseAndCollect obj) {
        if (adapterDiscover == null) return;
        if (mBeanDiscover == null || mBeanDiscover.getList() == null
                || mBeanDiscover.getList().getList() == null || mBeanDiscover.getList().getList().size() <= 0)
            return;
        // The position counts the label row, which stands first only when the feed has labels.
        int index = obj.getPosition() - (mBeanDiscover.getLabel() != null && mBeanDiscover.getLabel().size() > 0 ? 1 : 0);
        mBeanDiscover.getList().getList().get(index).setIs_collect(obj.getBeanDiscoverItem().getIs_collect());
        mBeanDiscover.getList().getList().get(index).setIs_laud(obj.getBeanDiscoverItem().getIs_laud());
        mBeanDiscover.getList().getList().get(index).setLaud_num(obj.getBeanDiscoverItem().getLaud_num());
        adapterDiscover.notifyItemSgqPositionData(obj.getBeanDiscoverItem(), obj.getPosition());
    }

    public void setInviteNewGiftData() {
        List<AppStartInfoData.Advertising> mAdvertisingList = Utils.getInviteNewGiftData(mContext);
        if(mAdvertisingList != null) {
            for(int i = 0; i < mAdvertisingList.size(); ++i) {
                if(mAdvertisingList.get(i).getType() == 3) {
                    advertisingData = mAdvertisingList.get(i);
                    break;
                }
            }
            if(advertisingData == null) {
                return;
            }
            if(advertisingData.getIs_show() == 1) {
                Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                imgInviteNewGifts.setEnabled(true);
            } else {
                imgInviteNewGifts.setEnabled(false);
                imgInviteNewGifts.setVisibility(View.GONE);
            }
        }
    }
}
