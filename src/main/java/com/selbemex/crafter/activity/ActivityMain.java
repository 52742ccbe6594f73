/*
 * Hosts the app's five main screens as embedded tab activities under a custom bottom bar, and
 * keeps that bar's icons, text colours and one-time guide overlays in step with the current tab.
 * onCreate adds the tabs, creates the agreement presenter, styles the bar, and then wires
 * listeners, a broadcast receiver and an EventBus subscriber. Those can all switch tabs through
 * onSelected. It also re-shows the user agreement dialog whenever the stored agreement version
 * differs from the newest one, checks the server for a newer app version, and gives RxJava streams
 * a lifecycle subject so they can stop on destroy.
 */
package com.selbemex.crafter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.activity.presenter.UserAgreementPresenter;
import com.selbemex.crafter.activity.view.UserAgreementView;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.bean.EventBusGuide;
import com.selbemex.crafter.bean.TabInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanAppVersion;
import com.selbemex.crafter.homepage.activity.ActivityTabCourse;
import com.selbemex.crafter.homepage.activity.ActivityTabHomeNew;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;
import com.selbemex.crafter.sgkDiscover.activity.ActivityDiscover;
import com.selbemex.crafter.sgk_shop.activity.ActivityTabShopping;
import com.selbemex.crafter.tabmy.activity.ActivityTabMineNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.LoginUtils;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UpdateVersionUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 主界面（TAB页）
 *
 */
public class ActivityMain extends TabActivity implements LifecycleProvider, View.OnClickListener, OnDialogClickListener, UserAgreementView {

    private static final int PERMISSIONS_REQUEST_CODE = 0;
    // 定制界面常量
    private static final int TAB_HOME = 0;//首页
    /**
     * These indices follow the order in which onCreate adds tabs to the TabHost, and each one is
     * also the slot for that tab in lls, imgs, tvs and imgs_select, so changing the order means
     * changing all of them together.
     */
    private static final int TAB_SHOPPING = 1; //分类
    private static final int TAB_COMMUNITY = 2; //社区
    private static final int TAB_MARKET = 3; //市场
    private static final int TAB_MINE = 4; // 我的

    private final String TAG = getClass().getCanonicalName();

    /**
     * Assigned from getTabHost() in onCreate before any tab is added; onSelected and onResume read
     * its current tab to decide whether a selection is a switch or a re-tap.
     */
    private TabHost mHost = null;
    private LinearLayout main_bottom_menu;
    /**
     * Every array is indexed by tab index 0 to 4. imgs holds the normal icon and imgs_select the
     * selected icon, overlapping in the layout, and onSelected shows exactly one of each pair.
     */
    private LinearLayout[] lls = new LinearLayout[5];
    private ImageView[] imgs = new ImageView[5];
    private TextView[] tvs = new TextView[5];
    private ImageView[] imgs_select = new ImageView[5];
    /**
     * These are colour strings from TabInfo, left null when there is no TabInfo; onSelected then
     * keeps the resource colours. They are parsed with Color.parseColor on every selection, and a
     * parse failure falls back to the resources.
     */
    private String tabNameColorDefault, tabNameColorSelect;
    private String[] imgs_url = new String[5];
    private String[] imgs_url_select = new String[5];
    /**
     * Holds the detail of the most recent global advertising broadcast; it is overwritten each
     * time one arrives.
     */
    private Detail detail = null;
    private View userHomeTip = null;
    private View sgqTip = null;
    private View discoveryTip = null;
    private View courseTabTip = null;
    private FrameLayout flHomeGuide;//首页新增引导图
    private FrameLayout flDiscoverGuide;//发现页新增引导图
    private FrameLayout flMeGuide;//我的页面新增引导图
    private Context mContext;
    private ImageView ivGuideCollect;//定制界面引导我的收藏小红人

    private View view_black_translucence = null;

    /**
     * Registered in onRegistReceiver and unregistered in onDestroy, so it only acts while this
     * activity exists; most branches just call onSelected with a fixed tab index.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                // After a login the agreement check runs again, so a newly logged-in user whose
                // stored agreement version is out of date sees the dialog.
                onInitData();
            } else if ("com.selbemex.crafter.logout".equals(action) ||
                    "com.selbemex.crafter.message_receive_hide_dot".equals(action) ||
                    "com.selbemex.crafter.message_receive_hide_dot".equals(action) ||
                    "com.selbemex.crafter.message_receive_show_dot".equals(action)) {//接收到消息时

            } else if ("com.selbemex.crafter.back_to_tab_discover".equals(action)) {
                // Both the discover and class actions select index 0, which is the home tab in the
                // order onCreate adds tabs.
                onSelected(0);

            } else if ("com.selbemex.crafter.back_to_tab_market".equals(action)) {
                // 跳回市场tab
                onSelected(3);

            }else if ("com.selbemex.crafter.back_to_tab_class".equals(action)) {
                onSelected(0);

                // Home is selected first so the home tab is showing, then the original extras are
                // relayed under a new action for whatever listens for it to act on.
                Intent intent2 = new Intent("com.selbemex.crafter.orientation_video_course");
                intent2.putExtras(intent.getExtras());
                context.sendBroadcast(intent2);

            } else if ("com.selbemex.crafter.back_to_tab_course_topic".equals(action)){
                onSelected(0);

                // Only the topic_tag_id extra is copied here, unlike the class branch, which
                // forwards all extras.
                Intent intent2 = new Intent("com.selbemex.crafter.orientation_course_topic");
                intent2.putExtra("topic_tag_id", intent.getStringExtra("topic_tag_id"));
                context.sendBroadcast(intent2);

            }
            else if ("location_to_tab_market_ActivityTabMarketHome".equals(action)){
                //市场tab
                onSelected(3);
            } else if ("broadcast_2_couser_activity_show_pop".equals(action)) {
                //课程页
                onSelected(2);

            }else if("show_black_transparence_view".equals(action)){//显示黑色半透明蒙板
                //黑色半透明蒙板
                view_black_translucence.setVisibility(View.VISIBLE);
            }else if("hide_black_transparence_view".equals(action)){//隐藏黑色半透明蒙板
                //黑色半透明蒙板
                view_black_translucence.setVisibility(View.GONE);
            } else if ("com.selbemex.crafter.broadcase_global_advertising".equals(action)){//全局广告来了
                // The advertisement is routed by substrings of its URL: an invite URL opens the
                // invite screen, a lottery URL opens the daily luck-draw page with the URL as an
                // extra, and anything else goes to the generic router with the notification type.
                BeanNotification beanNotification = (BeanNotification) intent.getSerializableExtra("global_advertising");
                if (beanNotification != null) {
                    detail = beanNotification.getDetail();
                    // The come-from tag is written onto the detail before routing, so every
                    // destination receives it marked as a global advert.
                    detail.setCome_from("全局广告");
                    String url = detail.getUrl();
                    if (url.contains("m=Invite")) {
                        GoToOtherActivity.gotoInviteNewGift(ActivityMain.this, url);
                    } else if (url.contains("m=Lottery")) {
                        Intent intent2 = new Intent(ActivityMain.this, ActivityEveryDayLuckDrawH5.class);
                        intent2.putExtra("everyDayLuckDrawUrl", url);
                        ActivityHandover.startActivity(ActivityMain.this, intent2);
                    } else {
                        GoToOtherActivity.goToDimensionDoor((Activity) context, beanNotification.getType(), detail);
                    }
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // A relaunch delivering an "index" extra switches to that tab, and a missing extra means
        // home; selecting the current tab only restyles it.
        onSelected(intent.getIntExtra("index", TAB_HOME));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Third-party services are initialised before any layout or tab is created.
        CrafterApplication.initThirdService();
        setContentView(R.layout.sgk_activity_main);
        mContext = this;
        Utils.setLightStatusBar(this);
        view_black_translucence = findViewById(R.id.view_black_translucence);
        userHomeTip = findViewById(R.id.view_user_home_tip);
        sgqTip = findViewById(R.id.view_sgk_sgq_tip);
        discoveryTip = findViewById(R.id.view_tab_discovery_tip);
        courseTabTip = findViewById(R.id.view_tab_course_tip);
        flHomeGuide = (FrameLayout) findViewById(R.id.fl_guide_home);
        flDiscoverGuide = (FrameLayout) findViewById(R.id.fl_guide_discover);
        flMeGuide = (FrameLayout) findViewById(R.id.fl_guide_me);
        ivGuideCollect = (ImageView) findViewById(R.id.iv_guide_collect);

        // Tabs must be added before onInitView runs, because onInitView ends with onSelected,
        // which calls setCurrentTab on this host.
        mHost = getTabHost();

        //========首页
        mHost.addTab(mHost
                .newTabSpec(String.valueOf(0))
                .setIndicator(getString(R.string.sgk_store_home_page))
                .setContent(new Intent(this, ActivityTabHomeNew.class)));

        //========商城
        mHost.addTab(mHost
                .newTabSpec(String.valueOf(1))
                .setIndicator(getString(R.string.sgk_tab_shopping))
                .setContent(new Intent(this,
                        ActivityTabShopping.class)));
        //========发现
        mHost.addTab(mHost
                .newTabSpec(String.valueOf(2))
                .setIndicator(getString(R.string.sgk_tab_course))
                .setContent(new Intent(this,
                        ActivityDiscover.class)));

        //========市场
        mHost.addTab(mHost
                .newTabSpec(String.valueOf(3))
                .setIndicator(getString(R.string.sgk_tab_curriculum))//培训营
                .setContent(new Intent(this, ActivityTabCourse.class)));  // 课程 培训营
        //========我的
        mHost.addTab(mHost
                .newTabSpec(String.valueOf(4))
                .setIndicator(getString(R.string.sgk_tab_mine))
                .setContent(new Intent(this,
                        ActivityTabMineNew.class)));

        // The presenter is created and attached before onInitData, because the agreement dialog's
        // OK button calls into it and the presenter reports back through getUserAgreementRecord.
        presenter = new UserAgreementPresenter();
        presenter.attachView(this);

        // 初始化底部按钮
        onInitView();
        // 初始化数据
        onInitData();
        // 设置监听
        onSetListener();
        // 注册广播
        onRegistReceiver();
        requestSgkPermissions();//动态申请权限  android6.0以下  默认是授予 android6.0以上  弹框 让用户授予
        // onCreate already runs on the UI thread, so this Runnable executes immediately rather
        // than being deferred.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 根据bucket获取所在地域值,然后拼接出endpoint url
                OssUploadUtil.setImageEndPointAndBucketName();
            }
        });
        // The version check is asynchronous; its result only arrives later through the HTTP
        // callback.
        checkoutVersion();
    }

    /**
     * Remembers the newest agreement version read in onInitData, so getUserAgreementRecord can
     * store exactly that value once the server confirms the record.
     */
    private String appVersionNew;
    private void onInitData() {
        // The agreement check only applies to logged-in users; a logged-out user never gets the
        // dialog from here.
        boolean users = SgkUserInfoUtil.userHasLogin(mContext);
        if (users) {
            String appVersionString = SharedPreferencesUtil.getAppVersion(mContext);
            appVersionNew = SharedPreferencesUtil.getAppVersionNew(mContext);
            // Example: stored version "3" and newest "4" show the dialog, while equal values skip
            // it. Tapping OK sends the record, and only the presenter callback saves "4", so a
            // failed request shows the dialog again next time.
            if (!appVersionNew.equals(appVersionString)) {
                AlertDialogUtil.showProtocolUsageDialog(mContext, SharedPreferencesUtil.getUserAgreement(mContext), new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        if (presenter != null) {
                            presenter.getUserAgreementRecord(mContext,SharedPreferencesUtil.getAppVersionNew(mContext));
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });

            }
        }
    }

    /**
     * 请求权限  适配android6.0的权限管理机制
     */
    private void requestSgkPermissions() {
        //判断是否需要检查，建议23
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= 23) {
            // Only READ_PHONE_STATE is asked for, on API 23 and later, and only when it is not
            // granted yet. Request code 100101 is passed, and onRequestPermissionsResult ignores
            // the outcome.
            requestPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE
            }, 100101);
        }
    }

    private void onInitView() {
        main_bottom_menu = (LinearLayout) findViewById(R.id.ll_activity_main_bottom_menu);
        lls[0] = (LinearLayout) findViewById(R.id.ll_activity_main_home);
        // Home starts out selected in the layout state; the onSelected call at the end of this
        // method then applies the full styling for the tab requested by the intent.
        lls[0].setSelected(true);
        lls[1] = (LinearLayout) findViewById(R.id.ll_activity_main_zone);
        lls[2] = (LinearLayout) findViewById(R.id.ll_activity_main_shop);
        lls[3] = (LinearLayout) findViewById(R.id.ll_activity_main_training_camp);
        lls[4] = (LinearLayout) findViewById(R.id.ll_activity_main_mine);

        imgs_select[0] = (ImageView) findViewById(R.id.img_home_select);
        imgs_select[1] = (ImageView) findViewById(R.id.img_zone_select);
        imgs_select[2] = (ImageView) findViewById(R.id.img_shop_select);
        imgs_select[3] = (ImageView) findViewById(R.id.img_shop_select_training_camp);
        imgs_select[4] = (ImageView) findViewById(R.id.img_mine_select);

        imgs[0] = (ImageView) findViewById(R.id.img_home);
        // The home icon starts enabled and the other four disabled, mirroring the enabled and
        // disabled state that onSelected later sets per tab.
        imgs[0].setEnabled(true);
        tvs[0] = (TextView) findViewById(R.id.tv_home);
        tvs[0].setTextColor(getResources().getColor(R.color.sgk_red_common_bg));

        imgs[1] = (ImageView) findViewById(R.id.img_zone);
        tvs[1] = (TextView) findViewById(R.id.tv_zone);
        imgs[1].setEnabled(false);
        imgs[2] = (ImageView) findViewById(R.id.img_shop);
        tvs[2] = (TextView) findViewById(R.id.tv_shop);
        imgs[2].setEnabled(false);
        imgs[3] = (ImageView) findViewById(R.id.img_shop_training_camp);
        tvs[3] = (TextView) findViewById(R.id.tv_shop_training_camp);
        imgs[3].setEnabled(false);
        imgs[4] = (ImageView) findViewById(R.id.img_mine);
        tvs[4] = (TextView) findViewById(R.id.tv_mine);
        imgs[4].setEnabled(false);

        // Without server tab settings, the icons, colours and background keep their layout
        // defaults and only onSelected's resource colours apply.
        TabInfo tabInfo = SgkUserInfoUtil.getTabInfo(mContext);
        if (tabInfo != null) {
            imgs_url[0] = tabInfo.getIcon_0_normal();
            imgs_url[1] = tabInfo.getIcon_1_normal();
            imgs_url[2] = tabInfo.getIcon_2_normal();
            imgs_url[3] = tabInfo.getIcon_3_normal();
            imgs_url[4] = tabInfo.getIcon_4_normal();
            imgs_url_select[0] = tabInfo.getIcon_0_select();
            imgs_url_select[1] = tabInfo.getIcon_1_select();
            imgs_url_select[2] = tabInfo.getIcon_2_select();
            imgs_url_select[3] = tabInfo.getIcon_3_select();
            imgs_url_select[4] = tabInfo.getIcon_4_select();
            // Normal and selected icons are loaded into separate views; the last two arguments
            // pass the tab index and whether this is the selected variant.
            GlideUtils.loadTab(getApplicationContext(), imgs_url[0], imgs[0], 0, false);
            GlideUtils.loadTab(getApplicationContext(), imgs_url[1], imgs[1], 1, false);
            GlideUtils.loadTab(getApplicationContext(), imgs_url[2], imgs[2], 2, false);
            GlideUtils.loadTab(getApplicationContext(), imgs_url[3], imgs[3], 3, false);
            GlideUtils.loadTab(getApplicationContext(), imgs_url[4], imgs[4], 4, false);


            GlideUtils.loadTab(getApplicationContext(), imgs_url_select[0], imgs_select[0], 0, true);
            GlideUtils.loadTab(getApplicationContext(), imgs_url_select[1], imgs_select[1], 1, true);
            GlideUtils.loadTab(getApplicationContext(), imgs_url_select[2], imgs_select[2], 2, true);
            GlideUtils.loadTab(getApplicationContext(), imgs_url_select[3], imgs_select[3], 3, true);
            GlideUtils.loadTab(getApplicationContext(), imgs_url_select[4], imgs_select[4], 4, true);
            // Home is the initially selected tab, so only its selected icon stays visible; the
            // other selected icons are hidden but keep their layout space.
            imgs_select[1].setVisibility(View.INVISIBLE);
            imgs_select[2].setVisibility(View.INVISIBLE);
            imgs_select[3].setVisibility(View.INVISIBLE);
            imgs_select[4].setVisibility(View.INVISIBLE);
            tabNameColorDefault = tabInfo.getTextColor_default();
            tabNameColorSelect = tabInfo.getTextColor_select();

            // A malformed colour string makes parseColor throw. The catch then applies fixed
            // fallback colours to all five labels, overriding any label already set from a valid
            // string.
            try {
                if (!TextUtils.isEmpty(tabNameColorDefault)) {
                    tvs[1].setTextColor(Color.parseColor(tabNameColorDefault));
                    tvs[2].setTextColor(Color.parseColor(tabNameColorDefault));
                    tvs[3].setTextColor(Color.parseColor(tabNameColorDefault));
                    tvs[4].setTextColor(Color.parseColor(tabNameColorDefault));
                }
                if (!TextUtils.isEmpty(tabNameColorSelect)) {
                    tvs[0].setTextColor(Color.parseColor(tabNameColorSelect));
                }

            } catch (Exception e) {
                tvs[0].setTextColor(Color.parseColor("#222222"));
                tvs[1].setTextColor(Color.parseColor("#888888"));
                tvs[2].setTextColor(Color.parseColor("#888888"));
                tvs[3].setTextColor(Color.parseColor("#888888"));
                tvs[4].setTextColor(Color.parseColor("#888888"));

            }

            //背景，判断是颜色值还是图片
            if (!TextUtils.isEmpty(tabInfo.getBackground_color())) {//背景颜色
                // A background colour takes priority over a background picture; an unparsable
                // colour falls back to the white resource.
                try {
                    main_bottom_menu.setBackgroundColor(Color.parseColor(tabInfo.getBackground_color()));
                } catch (Exception e) {
                    main_bottom_menu.setBackgroundResource(R.color.sgk_white);
                }
            } else if (!TextUtils.isEmpty(tabInfo.getBackground_pic())) {//背景图片，用glide回调设置
                try {
                    // The picture is applied when the bitmap arrives asynchronously, so the bar
                    // keeps its layout background until then; the catch only covers exceptions
                    // thrown while starting the request.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(tabInfo.getBackground_pic()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Drawable supportDrawable = new BitmapDrawable(mContext.getResources(), resource);

                            main_bottom_menu.setBackgroundDrawable(supportDrawable);
                        }
                    });
                } catch (Exception e) {
                    main_bottom_menu.setBackgroundResource(R.color.sgk_white);
                }
            }
        }

        // The "index" extra picks the starting tab, with home as the default. At this point the
        // host's current tab is 0, so requesting 0 takes the restyle branch of onSelected, and any
        // other index switches tabs.
        onSelected(getIntent().getIntExtra("index", TAB_HOME));
    }

    private void onSetListener() {

        // Each tab button and each tip or guide view routes to onClick, which tells them apart by
        // view id.
        findViewById(R.id.ll_activity_main_training_camp).setOnClickListener(this);
        findViewById(R.id.ll_activity_main_home).setOnClickListener(this);
        findViewById(R.id.ll_activity_main_zone).setOnClickListener(this);
        findViewById(R.id.ll_activity_main_shop).setOnClickListener(this);
        findViewById(R.id.ll_activity_main_mine).setOnClickListener(this);
        userHomeTip.setOnClickListener(this);
        sgqTip.setOnClickListener(this);
        discoveryTip.setOnClickListener(this);
        courseTabTip.setOnClickListener(this);
        flHomeGuide.setOnClickListener(this);
        flDiscoverGuide.setOnClickListener(this);
        flMeGuide.setOnClickListener(this);
    }

    @Subscribe
    public void getEventGuide(EventBusGuide event) {
        // A positive height from the posted event moves the collect guide image down to that top
        // margin, then shows the guide overlays as if the Mine tab (index 4) were selected. The
        // overlay only appears if its preference has not been cleared yet.
        if (event.getHeight() > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGuideCollect.getLayoutParams();
            params.topMargin = event.getHeight();
            setGuideShowStatus(4);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void onRegistReceiver() {
        // This filter lists the actions the receiver can be delivered; an action handled in
        // onReceive but missing here never reaches it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        filter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        filter.addAction("com.selbemex.crafter.message_receive_show_dot");
        filter.addAction("com.selbemex.crafter.back_to_tab_discover");
        filter.addAction("com.selbemex.crafter.back_to_tab_market");
        filter.addAction("com.selbemex.crafter.back_to_tab_class");
        filter.addAction("location_to_tab_market_ActivityTabMarketHome");//去市场tab tabactivity

        filter.addAction("com.selbemex.crafter.back_to_tab_course_topic");
        filter.addAction("broadcast_2_couser_activity_show_pop");
        filter.addAction("show_black_transparence_view");
        filter.addAction("hide_black_transparence_view");
        registerReceiver(receiver, filter);
    }

    private void onUnRegistReceiver() {
        // Called from onDestroy so the receiver registered in onCreate does not outlive the
        // activity.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {

        // Re-selecting the current tab reapplies the bar styling and guide visibility, which may
        // have changed in shared preferences while another screen was in front.
        onSelected(mHost.getCurrentTab());
        // 已登录但未绑定手机号的用户退出登录
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            // A logged-in user with neither a phone number in the user info nor a locally saved
            // binding phone is logged out each time this activity resumes.
            if (TextUtils.isEmpty(SgkUserInfoUtil.getUserInfo(mContext).getPhone_mob())
                    && TextUtils.isEmpty(SharedPreferencesUtil.getBindingPhone(mContext))) {
                LoginUtils.LoginOut(mContext);
            }
        }
        super.onResume();
    }

    /**
     * 版本检查，是否有更新
     */
    private void checkoutVersion() {
        // The request has no parameters, and failures are ignored, so the app simply continues
        // without an update prompt.
        AsyncHttpUtil.doPost(this, SgkRequestAPI.CHECK_VERSION, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e("ActivityMain", s);
                BeanAppVersion bean = JsonParseUtil.getBean(s, BeanAppVersion.class);
                // An unparsable response gives a null bean and ends here; only status 1 goes on to
                // compare the installed version name with the server's Android version.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 1) {
                    int versionNum = PackageUtil.getVersionCode(mContext);
                    String versionStr = PackageUtil.getVersion(mContext);
                    LogUtil.e("TAG", "versionNum==" + versionNum + "  versionStr===" + versionStr);
                    // 比较版本字符串
                    compareVersionName(versionStr, bean.getData().getVersion_android(), bean.getData().getType(), bean.getData().getApp_url());
                } else if (bean.getStatus() == 0) {
                }
            }
        });
    }

    /*
     * 比较版本名或版本号
     * */

    public void compareVersionName(String curVersionName, String newVersionName, int type, String apk_url) {

        // curVersions is split from the server version and netVersions from the installed one, so
        // an update is offered only when the installed version is lower. Both strings must have at
        // least three dot-separated integer parts, or Integer.valueOf or the array index throws.
        if (newVersionName != null) {
            LogUtil.i("netVersion=" + newVersionName);
            String[] curVersions = newVersionName.split("\\.");
            if (curVersions.length != 0) {
                int curBigVersion = Integer.valueOf(curVersions[0]);
                int curSmallVersion = Integer.valueOf(curVersions[1]);
                int curPatchVersion = Integer.valueOf(curVersions[2]);
                String[] netVersions = curVersionName.split("\\.");
                int netBigVersion = Integer.valueOf(netVersions[0]);
                int netSmallVersion = Integer.valueOf(netVersions[1]);
                int netPatchVersion = Integer.valueOf(netVersions[2]);

                // Example: installed "2.3.1" against server "2.4.0" has equal majors, minors 3 and
                // 4 differ with 3 below 4, so the update dialog opens. Installed "2.5.0" against
                // the same server version has minor 5 above 4 and does nothing.
                if (curBigVersion == netBigVersion) {
                    if (curSmallVersion == netSmallVersion) {
                        if (netPatchVersion < curPatchVersion) {//确认版本更新
                            checkAppUpdate(apk_url, type);
                        }
                    } else if (netSmallVersion < curSmallVersion) {//确认版本更新
                        checkAppUpdate(apk_url, type);
                    }
                } else if (netBigVersion < curBigVersion) {//确认版本更新
                    checkAppUpdate(apk_url, type);
                }

            }
        }
    }

    /**
     * 检查是否需要更新app
     */
    private void checkAppUpdate(String apk_url, Integer apkType) {
        //更新apk
        UpdateVersionUtil updateVersionUtil = new UpdateVersionUtil(ActivityMain.this, this);
        // The activity is passed both as the context and as the dialog listener, so the dialog's
        // buttons reach onClickOk and onClickCancel below. The install callback then starts the
        // install intent returned by the utility.
        updateVersionUtil.createdUpdateDiaLog(apk_url, apkType);
        updateVersionUtil.setInstallIntentCallBack(new UpdateVersionUtil.InstallIntentCallBack() {
            @Override
            public void setinstallcallback(Intent intent) {
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab button logs an analytics event and selects its tab with scrollTop true, so
        // tapping the tab that is already current can ask that page to scroll to the top.
        switch (v.getId()) {
            case R.id.ll_activity_main_home:
                MobclickAgent.onEvent(mContext, "sgk_tab_homePage");
                onSelected(TAB_HOME, true);
                break;
            case R.id.ll_activity_main_zone:
                MobclickAgent.onEvent(mContext, "sgk_tab_category");
                onSelected(TAB_SHOPPING, true);

                break;
//社区
            case R.id.ll_activity_main_shop:
                MobclickAgent.onEvent(mContext, "sgk_tab_discover");
                onSelected(TAB_COMMUNITY, true);

                break;
// 市场 -- 》 课程 培训营
            case R.id.ll_activity_main_training_camp:
                MobclickAgent.onEvent(mContext, "sgk_tab_camp");
                onSelected(TAB_MARKET, true);

                break;
// 我的
            case R.id.ll_activity_main_mine:
                MobclickAgent.onEvent(mContext, "sgk_tab_mine");
                onSelected(TAB_MINE, true);


                break;

            case R.id.view_sgk_sgq_tip:
                sgqTip.setVisibility(View.GONE);
                // Each tip is hidden and its preference flag is set to false, so it is not shown
                // again.
                SharedPreferencesUtil.getSharedPreferences(ActivityMain.this).edit().putBoolean("key_show_circle_tip", false).apply();
                break;
            case R.id.view_user_home_tip:
                userHomeTip.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(ActivityMain.this).edit().putBoolean("key_show_user_home_tip", false).apply();
                break;
            case R.id.view_tab_discovery_tip:
                discoveryTip.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(ActivityMain.this).edit().putBoolean("key_show_discovery_tip", false).apply();
                break;
            case R.id.view_tab_course_tip:
                courseTabTip.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(this).edit().putBoolean("key_show_focus_tip", false).apply();
                break;
            //home引导图
            case R.id.fl_guide_home:
                // Guide overlays work the same way: the flag cleared here is the one
                // setGuideShowStatus reads, with a default of true, so each guide appears once
                // until it is tapped.
                flHomeGuide.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(this).edit().putBoolean("key_home", false).apply();
                break;
            //发现引导图
            case R.id.fl_guide_discover:
                flDiscoverGuide.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(this).edit().putBoolean("key_discover", false).apply();
                break;
            //我的引导图
            case R.id.fl_guide_me:
                flMeGuide.setVisibility(View.GONE);
                SharedPreferencesUtil.getSharedPreferences(this).edit().putBoolean("key_me", false).apply();
                break;
            default:
                break;

        }
    }

    /**
     * 选中指定的TAB
     */
    private void onSelected(int curSelected) {
        // Programmatic selections from broadcasts, intents and onResume never request
        // scroll-to-top.
        onSelected(curSelected, false);
    }

    /**
     * @param curSelected
     * @param scrollTop   再次点击当前TAB时，是否通知页面回到顶部
     */
    private void onSelected(int curSelected, boolean scrollTop) {
        // Switching to a different tab calls setCurrentTab first; tapping the current tab skips it
        // and only restyles, and only that re-tap case can trigger scroll-to-top.
        if (curSelected != mHost.getCurrentTab()) {
            mHost.setCurrentTab(curSelected);

            // Guide overlays are reevaluated for the new tab, so leaving a tab hides its guide
            // without clearing its flag.
            setGuideShowStatus(curSelected);

            // Each label first gets the resource colour and then, if a server colour string
            // exists, that colour, with the resource colour restored on a parse failure. The
            // selected tab shows only its selected icon, and every other tab shows only its normal
            // icon.
            for (int i = 0; i < lls.length; i++) {
                if (curSelected == i) {
                    tvs[i].setTextColor(getResources().getColor(R.color.sgk_red_common_bg));

                    if (!TextUtils.isEmpty(tabNameColorSelect)) {
                        try {
                            tvs[i].setTextColor(Color.parseColor(tabNameColorSelect));
                        } catch (Exception e) {
                            tvs[i].setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
                        }
                    }
                    imgs[i].setEnabled(true);
                    lls[i].setSelected(true);
                    imgs[i].setVisibility(View.GONE);
                    imgs_select[i].setVisibility(View.VISIBLE);
                } else {
                    tvs[i].setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));

                    if (!TextUtils.isEmpty(tabNameColorDefault)) {
                        try {
                            tvs[i].setTextColor(Color.parseColor(tabNameColorDefault));
                        } catch (Exception e) {
                            tvs[i].setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                        }
                    }
                    imgs[i].setEnabled(false);
                    lls[i].setSelected(false);
                    imgs[i].setVisibility(View.VISIBLE);
                    imgs_select[i].setVisibility(View.INVISIBLE);


                }
            }

        } else {//点击当前TAB 刷新
            // This branch restyles the bar exactly like the switch branch, which covers the first
            // selection after onCreate, where the host already reports tab 0.
            setGuideShowStatus(curSelected);
            for (int i = 0; i < lls.length; i++) {
                if (curSelected == i) {
                    tvs[i].setTextColor(getResources().getColor(R.color.sgk_red_common_bg));

                    if (!TextUtils.isEmpty(tabNameColorSelect)) {
                        try {
                            tvs[i].setTextColor(Color.parseColor(tabNameColorSelect));
                        } catch (Exception e) {
                            tvs[i].setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
                        }
                    }
                    imgs[i].setEnabled(true);
                    lls[i].setSelected(true);
                    imgs[i].setVisibility(View.GONE);
                    imgs_select[i].setVisibility(View.VISIBLE);
                } else {
                    tvs[i].setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));

                    if (!TextUtils.isEmpty(tabNameColorDefault)) {
                        try {
                            tvs[i].setTextColor(Color.parseColor(tabNameColorDefault));
                        } catch (Exception e) {
                            tvs[i].setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                        }
                    }
                    imgs[i].setEnabled(false);
                    lls[i].setSelected(false);
                    imgs[i].setVisibility(View.VISIBLE);
                    imgs_select[i].setVisibility(View.INVISIBLE);


                }
            }
            // Only the home tab has a scroll-to-top action; the other cases leave action null, so
            // no broadcast is sent.
            if (scrollTop) {
                String action = null;
                switch (curSelected) {
                    case TAB_HOME:
                        action = "com.selbemex.crafter.action_scrollableview_recover_tab_class";
                        break;
                    case TAB_SHOPPING:// 商城
                        break;
                    case TAB_COMMUNITY:// 圈子
                        break;
                    case TAB_MARKET:// 课程
                        break;
                    case TAB_MINE:// 我的
                        break;
                }
                if (!TextUtils.isEmpty(action))
                    ManagerBroadCast.sendScrollViewScrollToTop(this, action);
            }

        }
    }

    /**
     * Each guide is visible only when its tab is the current one and its preference flag is still
     * true (the default when the flag was never written). Any other tab index hides all three.
     */
    private void setGuideShowStatus(int curSelected) {
        //首页引导
        if (TAB_HOME == curSelected && SharedPreferencesUtil.getSharedPreferences(this).getBoolean("key_home", true)) {
            flHomeGuide.setVisibility(View.VISIBLE);
        } else {
            flHomeGuide.setVisibility(View.GONE);
        }
        //发现引导
        if (TAB_COMMUNITY == curSelected && SharedPreferencesUtil.getSharedPreferences(this).getBoolean("key_discover", true)) {
            flDiscoverGuide.setVisibility(View.VISIBLE);
        } else {
            flDiscoverGuide.setVisibility(View.GONE);
        }
        //我的引导
        if (TAB_MINE == curSelected && SharedPreferencesUtil.getSharedPreferences(this).getBoolean("key_me", true)) {
            flMeGuide.setVisibility(View.VISIBLE);
        } else {
            flMeGuide.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the currently displayed embedded tab activity receives the result, and only if it
        // implements OnTabActivityResultListener.
        Activity curActivity = getLocalActivityManager().getCurrentActivity();
        if (curActivity instanceof OnTabActivityResultListener) {
            ((OnTabActivityResultListener) curActivity).onTabActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emitting DESTROY ends every stream composed with bindUntilEvent(LifeEvent.DESTROY).
        // EventBus, the receiver and the presenter are then released so none of them calls back
        // into this activity.
        lifeSubject.onNext(LifeEvent.DESTROY);
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        onUnRegistReceiver();

        // The presenter is detached and nulled, so the agreement dialog's OK handler, which checks
        // for null, does nothing after destroy.
        if(presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 对权限申请进行回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     *  判断是否获取到权限
     */
    private List<String> findDeniedPermissions(String[] permissions){
        // A permission is collected when it is not granted, or when the system says a rationale
        // should be shown; an empty list means none of them needs a request.
        List<String> needRquestPremissonList = new ArrayList<String>();
        for(String perm : permissions){
            if(ContextCompat.checkSelfPermission(this,perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,perm)){
                needRquestPremissonList.add(perm);
            }
        }
        return needRquestPremissonList;
    }

    @Override
    public void onClickOk() {
        // Called from the update dialog, since the activity registers itself as that dialog's
        // listener; it only shows a toast.
        ToastUtil.show(this,"点击了立即升级App");
    }

    @Override
    public void onClickCancel() {

    }

    /*****************Rxjava_Request_Loading相关代码*****************/
    private UserAgreementPresenter presenter;
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The presenter calls this after the agreement record request succeeds, storing appVersionNew
     * as the accepted version so onInitData stops showing the dialog.
     */
    @Override
    public void getUserAgreementRecord() {
        //保存当前最新协议版本号
        SharedPreferencesUtil.saveAppVersion(mContext,appVersionNew);
    }

    /*****************_Life相关代码*****************/
    protected final BehaviorSubject<LifeEvent> lifeSubject = BehaviorSubject.create();

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent bindEvent) {
        // A BehaviorSubject replays its latest event to new subscribers, so binding after DESTROY
        // has already been emitted matches at once. takeFirst stops after the first matching
        // event.
        final Observable<LifeEvent> compareLifeObservable = lifeSubject.takeFirst(new Func1<LifeEvent, Boolean>() {
            @Override
            public Boolean call(LifeEvent event) {
                return event == bindEvent;
            }
        });

        // Example: with bindEvent DESTROY, the upstream keeps emitting until onDestroy pushes
        // DESTROY into lifeSubject, then takeUntil completes it and unsubscribes.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upStream) {
                return upStream.takeUntil(compareLifeObservable);
            }
        };
    }
}
