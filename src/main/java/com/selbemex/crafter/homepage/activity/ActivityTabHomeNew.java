package com.selbemex.crafter.homepage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.common.widget.dialog.CommonPublishDialog;
import com.selbemex.crafter.homepage.adapter.AdapterTabHomeRecommend;
import com.selbemex.crafter.homepage.adapter.AdapterTabHomeTop;
import com.selbemex.crafter.homepage.bean.BeanEvents;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.bean.BeanNavs;
import com.selbemex.crafter.homepage.bean.EventBusHomeGoTop;
import com.selbemex.crafter.homepage.fragment.FragmentHomeBottom;
import com.selbemex.crafter.homepage.presenter.HomePresenter;
import com.selbemex.crafter.homepage.view.HomeView;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：新版首页
 */
public class ActivityTabHomeNew extends BaseActivity implements HomeView , AdapterTabHomeRecommend.HomeRecommendClickListener, AdapterTabHomeTop.TopInformationListener {
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivRelease, ivGoTop;
    protected Boolean isShowInviteNewGift = false;
    private FrameLayout flMsg;
    private RelativeLayout rlSearch;
    private TextView mTvMsgNum;
    private TextView tvSearch;
    private HomePresenter presenter;
    private BeanHome beanHome;
    private CommonPublishDialog publishDialog;
    private BeanLabel labelBean = new BeanLabel();
    private AdapterTabHomeTop mAdapter;
    private AppBarLayout appBarLayout;
    private AppStartInfoData.Advertising advertisingData = null;
    private ImageView imgInviteNewGifts;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_home_new;
    }

    @Override
    protected void onInitView() {
        ivGoTop = findViewById(R.id.iv_go_top);
        appBarLayout = findViewById(R.id.app_bar_layout);
        ivRelease = findViewById(R.id.iv_home_release);
        recyclerView = findViewById(R.id.rv_home_top);
        tabLayout = findViewById(R.id.tl_tab_home);
        viewPager = findViewById(R.id.vp_tab_home);
        flMsg = findViewById(R.id.fl_msg);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        rlSearch = findViewById(R.id.rl_search_content);
        tvSearch = findViewById(R.id.tv_search);
        imgInviteNewGifts = findViewById(R.id.img_invitenewgifts);
    }

    @Override
    protected void onInitData() {
        initSignIn();
        presenter = new HomePresenter();
        presenter.attachView(this);
        setInviteNewGiftData();
        getHomeData();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        ivRelease.setOnClickListener( this);
        flMsg.setOnClickListener( this);
        rlSearch.setOnClickListener( this);
        tvSearch.setOnClickListener( this);
        ivGoTop.setOnClickListener( this);
        imgInviteNewGifts.setOnClickListener(this);
        // This second listener replaces the shared click handler set on ivGoTop just above, so a
        // tap on it never reaches onClick and is handled only here.
        ivGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof  AppBarLayout.Behavior){
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    // Resetting the offset to 0 expands the app bar back to full height, so the
                    // header list shows again before the pages are told to scroll to their tops.
                    if(appBarLayoutBehavior.getTopAndBottomOffset() != 0){
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                // Each bottom page scrolls its own list to the top; the app bar only handles the
                // collapsing header.
                EventBus.getDefault().post(new EventBusHomeGoTop(true));
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        filter.addAction("com.selbemex.crafter.sign_in");
        filter.addAction("com.selbemex.crafter.message_receive_show_dot");
        filter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        filter.addAction("com.selbemex.crafter.broadcase_show_hide_advertising");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_release://发布作品弹框
                if(publishDialog == null){
                    publishDialog = new CommonPublishDialog();
                }
                publishDialog.show(getSupportFragmentManager());
                break;
            case R.id.fl_msg://消息中心
                Intent intent = new Intent(mContext, RecentContactsActivity.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;
            case R.id.tv_search://搜索
            case R.id.rl_search_content:
                Intent searchIntent = new Intent(this, ActivityTabSearchNew.class);
                ActivityHandover.startActivity(this, searchIntent);
                break;
            case R.id.img_invitenewgifts://邀请有礼
                if (advertisingData != null) {
                    GoToOtherActivity.gotoInviteNewGift(this, advertisingData.getUrl());
                }
                break;
         }
    }

    @Override
    public void getHomeDataSuccess(BeanHome beanHome) {
        this.beanHome = beanHome;
        mAdapter = new AdapterTabHomeTop(mContext, beanHome);
        mAdapter.setHomeRecommendClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTopInformationListener(this);
        // Both specs are UNSPECIFIED with size 0, so the list measures to its natural content
        // height rather than to the space the layout gives it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(w, h);
        // Captured once per data load and used by the offset listener below; a later change in the
        // header's content does not update it.
        int height =recyclerView.getMeasuredHeight();
        // A new listener is added on every successful load and earlier ones are never removed, so
        // repeated loads stack listeners that each use their own captured height.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero or negative while the bar collapses. With a height of 600
                // the button shows once i reaches -600, which is when the header list has scrolled
                // fully out of view.
                if(height + i <= 0){
                    ivGoTop.setVisibility(View.VISIBLE);
                }else{
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
        if(beanHome.getNavs() != null && beanHome.getNavs().getList() != null
                && beanHome.getNavs().getList().size() > 0){
            HomeVPAdapter homeVPAdapter = new HomeVPAdapter(getSupportFragmentManager(),
                    beanHome.getNavs().getList());
            viewPager.setAdapter(homeVPAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Keeps up to three pages on each side alive, so switching between nearby tabs does
            // not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
            // The index comes from the server and is also used below to style that tab, so it must
            // fall within the tab list.
            viewPager.setCurrentItem(beanHome.getNavs().getIndex());
            for(int i = 0; i < tabLayout.getTabCount(); i++){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab != null){
                    // Custom views must be set after setupWithViewPager, because that call
                    // recreates the tabs from the adapter's page titles.
                    tab.setCustomView(getTabView(i, beanHome.getNavs().getList()));
                }
            }
            // The starting tab is styled by hand because the selection listener is only attached
            // afterwards and is not called for it.
            View view = tabLayout.getTabAt(beanHome.getNavs().getIndex()).getCustomView();
            if(view != null && view instanceof TextView){
                TextView textView = (TextView) view;
                // Selected tabs use 16sp bold text and unselected tabs use 14sp regular; both use
                // the same color. These values must match the listener below.
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_333333));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    View customView = tab.getCustomView();
                    if (customView != null && customView instanceof TextView) {
                        TextView tabSelect = (TextView) customView;
                        tabSelect.setTextSize(16);
                        tabSelect.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_333333));
                        tabSelect.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null && customView instanceof TextView) {
                        TextView tabSelect = (TextView) customView;
                        tabSelect.setTextSize(14);
                        tabSelect.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_333333));
                        tabSelect.setTypeface(Typeface.DEFAULT);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Inflated with no parent, so the root view's layout params from the XML are not applied; the
     * tab gives it its own params.
     */
    private View getTabView(int index, List<BeanNavs.ListBean> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_textview, null);
        ((TextView) view.findViewById(R.id.tab_item_textview)).setText(list.get(index).getName());
        return view;
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void getSignInDataError(BeanSignInInfo signInInfo) {

    }

    @Override
    public void getSignInDataSuccess(BeanSignInInfo signInInfo) {
        //将签到信息保存本地
        SgkUserInfoUtil.saveUserSginInInfo(mContext, signInInfo);
        initSignIn();
        //签到成功，提示音播放
        SoundPool sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        final int soundId = sp.load(mContext, R.raw.sgk_sgb_receivegold, 1);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool1, int sampleId, int status) {
                soundPool1.play(soundId, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    public void showLoading() {

    }
    /**
     * TabAdapter
     */
    public class HomeVPAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;
        private List<BeanNavs.ListBean> navsList;
        public HomeVPAdapter(FragmentManager fm, List<BeanNavs.ListBean> list) {
            super(fm);
            this.navsList = list;
            // All pages are created at once in constructor order, so getItem always returns the
            // same instance for a position. The invite flag is read at this moment, which is why
            // setInviteNewGiftData runs before getHomeData in onInitData.
            fragments = new Fragment[list.size()];
            for(int i = 0; i < list.size(); i++){
                fragments[i] = FragmentHomeBottom.newInstance(list.get(i).getId(), isShowInviteNewGift);
            }
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // A null list gives zero pages; the constructor would already have failed on a null
            // list anyway.
            return navsList == null ? 0 : navsList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The fallback title is only reached when the list is empty, and with an empty list
            // there are no pages to ask for.
            return navsList != null && navsList.size() != 0 ? navsList.get(position).getName() : "推荐";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResetMsgTipView();
        if(mAdapter != null){
            mAdapter.startTextBanner();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mAdapter != null){
            mAdapter.stopTextBanner();
        }
    }

    /*------------------------------------------- 自定义 ------------------------------------------------*/
    /**
     * 获取首页数据
     */
    private void getHomeData() {
        if (presenter != null) {
            presenter.getHomeData(mContext,"", null);
        }
    }
    /**
     * 签到
     */
    private void signInIng() {
        if (presenter != null) {
            presenter.signInClick(mContext);
        }
    }

    /**
     * 监听连续两次返回按钮退出程序
     */
    private static Boolean isExit = false;
    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(mContext, R.string.sgk_exit_warnning);
            // A second back press within 2000 ms exits the app. The timer thread clears the flag
            // on its own, and each first press starts a new Timer.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // If any shutdown step throws, the screen is still finished. realFinish is called both
            // in the catch block and after it, so on failure it runs twice.
            try {
                ImageLoadUtil.stop();
                ((CrafterApplication) getApplicationContext()).getManagerCache().onClose();
                // Other screens that listen for this action are expected to close themselves when
                // it arrives.
                sendBroadcast(new Intent("com.selbemex.crafter.action_exit_app"));
            } catch (Exception e) {
                realFinish();
            }
            realFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // The presenter is set to null so that signInIng and getHomeData do nothing if they are
        // reached after the screen is destroyed.
        presenter = null;
    }

    /**
     * 点击首页推荐区的按钮
     * @param bean 对象
     */
    @Override
    public void btnClick(BeanLabel bean) {
        if(bean == null){
            return;
        }
        // Buttons without a link type are ignored entirely, and no analytics event is recorded for
        // them.
        if (!TextUtils.isEmpty(bean.getLink_type())) {
            HashMap<String, String> map = new HashMap<>();
            // The "link_type" key is given the button's name, not its link type.
            map.put("link_type", bean.getName());
            MobclickAgent.onEvent(mContext, "sgk_home_menu", map);
            // The sign-in button opens the points mall directly; every other type is routed by
            // GoToOtherActivity.
            if (bean.getLink_type().equals("sign")) {
                Intent intent = new Intent(mContext, ActivityIntegralMall.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
            } else {
                GoToOtherActivity.homeRecommendGoOtherActivity(mContext, bean);
            }
        }
    }

    /**
     * 广播接收
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                int loginTag = intent.getIntExtra("LOGIN_TAG", -1);
                // A tag of 1001 means the login should also trigger a sign-in request, but only if
                // the user has not signed in today.
                if (loginTag == 1001) {//今日未签到时请求签到
                    if(!SgkUserInfoUtil.isSginToday(context)){
                        signInIng();
                    }else {
                        initSignIn();
                    }
                }else{
                    initSignIn();
                }
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                //退出登录
                initSignIn();
            }else if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                onResetMsgTipView();
            }else if ("com.selbemex.crafter.sign_in".equals(action)) {
                initSignIn();
            }else if("com.selbemex.crafter.broadcase_show_hide_advertising".equals(action)){
                // Only broadcasts tagged "homePage" change the invite entry; other tags belong to
                // other screens; a sender that omits the tag is ignored.
                String tag = intent.getStringExtra("advertisingTag");
                if ("homePage".equals(tag)) {
                    boolean isShow = intent.getBooleanExtra("isShow", true);
                    imgInviteNewGifts.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    imgInviteNewGifts.setEnabled(isShow);
                }
            }
        }
    };
    private void initSignIn() {
        // Reapplied on every refresh so the label always stays the sign-in type; the adapter then
        // redraws its label data.
        labelBean.setLink_type("sign");
        if(mAdapter != null){
            mAdapter.notifyLabelData();
        }
    }
    /**
     * 更新消息小红点的状态
     */
    private void onResetMsgTipView() {
        // The stored count is a string. Empty or "0" hides the badge.
        String pm_new = SgkUserInfoUtil.query(mContext, "pm_new");
        if(!TextUtils.isEmpty(pm_new) && !"0".equals(pm_new)){
            int num = 0;
            try {
                // Values of 99 or more show "99+". Text that is not a number sets the text to
                // empty, but num is still 0 in that case, so the badge is hidden. For example,
                // "150" shows "99+", "7" shows "7", and "-3" is hidden.
                num = Integer.parseInt(pm_new);
                pm_new = "" + num;
                if (num >= 99) {
                    pm_new = "99+";
                    num = 99;
                }
            } catch (Exception e) {
                pm_new = "";
            }
            mTvMsgNum.setVisibility(num<=0? View.GONE: View.VISIBLE);
            mTvMsgNum.setText(pm_new);
        } else {
            mTvMsgNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickInformation(int index) {
        // The list is only checked for being non-empty; index itself is passed through as given by
        // the adapter.
        if(beanHome == null || beanHome.getEvents() == null || beanHome.getEvents().size() <= 0){
            return;
        }
        BeanEvents events = beanHome.getEvents().get(index);
        GoToOtherActivity.goToDimensionDoor((Activity)mContext,events.getLink_type(),events.getDetail());
    }
    /**
     * 初始化邀请有礼入口数据，有数据且活动开启时展示，否则隐藏。
     */
    public void setInviteNewGiftData() {
        List<AppStartInfoData.Advertising> data = Utils.getInviteNewGiftData(mContext);
        if (data!= null) {
            for (int i = 0; i < data.size(); i++) {
                // Only the first entry with type 1 is used as the invite entry; any later entries
                // of that type are ignored.
                if (data.get(i).getType() == 1) {
                    advertisingData = data.get(i);
                    break;
                }
            }
            // When no type 1 entry exists, the image keeps its layout visibility and enabled
            // state, and isShowInviteNewGift stays false.
            if (advertisingData!= null) {
                if (advertisingData.getIs_show() == 1) { //活动开启
                    // The entry is shown by loading its icon. The view's visibility is not set
                    // here, so it relies on the layout or on the advertising broadcast.
                    Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                    imgInviteNewGifts.setEnabled(true);
                    isShowInviteNewGift = true;
                } else {
                    imgInviteNewGifts.setEnabled(false);
                    imgInviteNewGifts.setVisibility(View.GONE);
                    isShowInviteNewGift = false;
                }
            }
        }
    }
}
