/*
 * Runs the teacher's side of a live class. It previews the camera, pushes the stream through
 * AlivcLivePusher, adds beauty and filter effects, and shows a goods panel next to the group chat
 * from BaseActivityGroupChat. onInitView builds the views, the effect panel and a portrait,
 * front-camera pusher. onInitData reloads the course, works out the end time, fetches the push URL
 * and starts the countdown that enables the play button. startPush begins streaming, pusher
 * callbacks switch the layout, and finish tears the pusher down in an order that depends on
 * whether a push is running.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Consumer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.beauty.BeautyFactory;
import com.alivc.live.beauty.BeautyInterface;
import com.alivc.live.beauty.constant.BeautySDKType;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.selbemex.crafter.R;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.TimerUtils;
import com.selbemex.crafter.live.adapter.AdapterGoods;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.live.view.VoicePlayingIcon;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shared state ties the flow together: model is replaced by the server copy once it loads, liveUrl
 * arrives asynchronously, and isPlaying is set by the first pushed frame. The seek bar is a single
 * listener (this) whose tag selects which Effect it adjusts.
 */
public class ActivityTeacherLive extends BaseActivityGroupChat implements SeekBar.OnSeekBarChangeListener {
    /**
     * Intent extra key. The whole LiveCourseBean is passed under it, not just an id.
     */
    private static final String _CLASS_ID_KEY = "_class_id_key";

    /**
     * Panels toggled between the pre-live and playing layouts. goods_panel and xg_panel fade in
     * and out, and empty_wrap replaces the goods list when a page reports zero items.
     */
    private LinearLayout before_toolbar, playing_toolbar, live_top_info, live_model_info, goods_panel,
            xg_panel,    //特效面板
            empty_wrap;

    private RecyclerView sv_chat_message, sv_goods;
    private ChatRecyclerViewAdapter chatRecyclerViewAdapter;

    private ImageView nav_close, nav_power, camera1, screen_horizontal, mei_yuan, mei_yuan1, microphone,
            shop_cart,    //购物车
            goods_panel_close,   //关闭购物车面板
            camera2, icon_reset;

    private TextView time_info, online_info, reciprocal, text_reset;
    /**
     * startTime is set on the first pushed frame and kept across resumes. endTime stays null when
     * remarkLastTime cannot parse the end time.
     */
    private Long startTime, endTime;
    private SurfaceView m_surfaceView;
    /**
     * Tracks the preview surface lifecycle. The preview is started only on the UNINITED to CREATED
     * step in surfaceHolderCallback.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    /**
     * Set once the course detail has loaded. The predicate passed to TimerUtils.interval in
     * onAttachedToWindow reads it.
     */
    private boolean isLoaded = false;
    /**
     * True from the first pushed frame until finish or endBeforeFinish clears it. It drives the
     * elapsed-time ticker and decides whether finish asks for confirmation.
     */
    private boolean isPlaying = false;

    /**
     * Starts as the bean from the intent and is overwritten by loadLiveDetail, so later reads of
     * live_scene and status see server values.
     */
    private LiveCourseBean model;
    private CheckedTextView play_button;
    protected AlivcLivePusher alivcLivePusher;

    protected AlivcLivePushConfig alivcLivePushConfig;
    private BeautyInterface mBeautyManager;
    private AdapterGoods adapterGoods;
    /**
     * Filled asynchronously by HttpUtils.getPushUrl in onInitData; startPush refuses to run while
     * it is still null.
     */
    private LiveCourseBean.LiveUrl liveUrl;
    /**
     * Paging state for the goods list. It is null until the panel first loads or a refresh
     * recreates it through initPageInfo.
     */
    private ResultGoodsData.GoodsPageInfo goodsPageInfo;
    /**
     * Camera type copied from the push config in initAlivc and swithCamera, and passed to the
     * beauty manager with every detected frame.
     */
    private int mCameraId;
    private VoicePlayingIcon icon_play;
    private SwipeRefreshLayout goods_panel_swipeRefresh;    //购物车面板下拉刷新
    private SeekBar seek_bar;
    private ViewPageAdapter viewPageAdapter;
    private FrameLayout xg_close;    //特效面板关闭按钮
    /**
     * Kept so onDestroy can stop the pre-start countdown. The elapsed-time ticker in onPlayingView
     * is not stored here.
     */
    private Subscription countdownSubscription;

    /**
     * Casts the context to Activity, so callers must pass an Activity rather than an application
     * context.
     */
    public static void startActivity(Context context, LiveCourseBean liveCourseBean) {
        Intent intent = new Intent(context, ActivityTeacherLive.class);
        intent.putExtra(_CLASS_ID_KEY, liveCourseBean);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    /**
     * Runs before onInitData and onSetListener, which use the views found here. The goods panel
     * views are looked up first, followed by the course header, both toolbars, the surface and the
     * effect panel, and the pusher is built last.
     */
    @Override
    protected void onInitView() {
        //购物车面板
        goods_panel = findViewById(R.id.goods_panel);
        goods_panel_close = findViewById(R.id.goods_panel_close);
        goods_panel_swipeRefresh = findViewById(R.id.goods_panel_swipeRefresh);
        sv_goods = findViewById(R.id.sv_goods);
        empty_wrap = findViewById(R.id.empty_wrap);

        // Every later read of model depends on this line. getLive_type and other getters are
        // called right after it, so the extra must be present.
        model = (LiveCourseBean) getIntent().getSerializableExtra(_CLASS_ID_KEY);
        setStatusBar();
        nav_close = findViewById(R.id.nav_close); //关闭
        nav_close.setVisibility(View.VISIBLE);
        nav_power = findViewById(R.id.nav_power); //关闭
        live_model_info = findViewById(R.id.live_model_info); //直播间信息
        live_model_info.setVisibility(View.VISIBLE);

        TextView live_type = findViewById(R.id.live_type);
        // A live_type of 1 shows the public label in the primary colour. Any other value shows the
        // private label, disabled and in blue.
        if (model.getLive_type() == 1) {
            live_type.setText("公开课");
            live_type.setTextColor(getResources().getColor(com.selbemex.crafter.R.color.colorPrimary));
        } else {
            live_type.setText("私密课");
            live_type.setEnabled(false);
            live_type.setTextColor(getResources().getColor(com.selbemex.crafter.R.color.sgk_3BABF2));
        }
        TextView live_start_time = findViewById(R.id.live_start_time);
        live_start_time.setText(model.getStart_date());
        TextView live_title = findViewById(R.id.live_title);
        live_title.setText(model.getLive_class_title());

        TextView user_count = findViewById(R.id.user_count);
        user_count.setText(model.getUser_count());

        //直播前工具 toolbar
        before_toolbar = findViewById(R.id.before_toolbar);
        camera1 = findViewById(R.id.camera1);
        mei_yuan = findViewById(R.id.mei_yuan);
        mei_yuan1 = findViewById(R.id.mei_yuan1);
        screen_horizontal = findViewById(R.id.screen_horizontal);
        play_button = findViewById(R.id.play_button);
        reciprocal = findViewById(R.id.reciprocal);
        before_toolbar.setVisibility(View.VISIBLE);
        //直播中 toolbar
        playing_toolbar = findViewById(R.id.playing_toolbar);
        sv_chat_message = findViewById(R.id.sv_chat_message);
        camera2 = findViewById(R.id.camera2);
        microphone = findViewById(R.id.microphone);
        shop_cart = findViewById(R.id.shop_cart);

        live_top_info = findViewById(R.id.live_top_info);
        online_info = findViewById(R.id.online_info);
        icon_play = findViewById(R.id.icon_play);
        time_info = findViewById(R.id.time_info);

        //直播surfaceView
        m_surfaceView = findViewById(R.id.m_surfaceView);
        // The callback starts the preview only when the surface is first created and
        // alivcLivePusher is already non-null. The init call at the end of this method is what
        // builds the pusher.
        m_surfaceView.getHolder().addCallback(surfaceHolderCallback);
        setFinishOnTouchOutside(false);

        // Builds the tabs and both effect lists before the pusher exists. Beauty calls made before
        // mBeautyManager is created are ignored through its null checks.
        initEffectPanel();   //特效面板

        Log.e(TAG, "onInitView: >>>开始初始化");
        // The first pusher always uses a portrait preview and the front camera. reInit later
        // rebuilds it for landscape and keeps the camera facing.
        init(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT, AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);

    }

    /**
     * 初始化特效面板
     */
    private void initEffectPanel() {
        // Wires the effect panel. Each ViewPager page hosts a MeiYuanAdapter grid, and every grid
        // shares the same seek bar, title and wrapper, so only one effect can be adjusted at a
        // time.
        xg_panel = findViewById(R.id.xg_panel);
        xg_close = findViewById(R.id.xg_close);
        icon_reset = findViewById(R.id.icon_reset);
        text_reset = findViewById(R.id.text_reset);

        LinearLayout seek_bar_wrap = findViewById(R.id.seek_bar_wrap);    //进度条包裹层
        TextView seek_bar_title = findViewById(R.id.seek_bar_title);
        seek_bar = findViewById(R.id.seek_bar);

        TabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager tab_view_pager = findViewById(R.id.tab_view_pager);

        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.sgk_ED554D));
        tab_layout.setSelectedTabIndicatorColor(getResources().getColor(R.color.sgk_ED554D));

        List<EffectType> effectTypeList = initEffectData();

        // Receives events from every MeiYuanAdapter. onFocus applies filter lookups from the
        // second tab, and onClick applies beauty switches from the first tab, ignoring both until
        // mBeautyManager exists.
        MeiYuanItemFocus focus = new MeiYuanItemFocus() {
            @Override
            public void onFocus(View view, Effect effect) {
                // Only filter items get a material path, which is set in
                // MeiYuanAdapter.onFocusChange before this is called, so beauty items never reach
                // setFilterParams.
                if (mBeautyManager != null && effect != null && !TextUtils.isEmpty(effect.getMaterialPath()))
                    mBeautyManager.setFilterParams(effect.getMaterialPath());
            }

            @Override
            public void onClick(View view, Effect effect) {
                Log.e("ROCK","onClick: >>>>"+effect.getLabel().name());
                if (mBeautyManager == null || effect == null) return;
                // Clears the activated state of every other first-tab icon, so at most one beauty
                // item stays highlighted. The clicked icon keeps the state MeiYuanAdapter.onClick
                // just toggled.
                List<Effect> effectList = effectTypeList.get(0).getEffectList();
                for (Effect effect1 : effectList) {
                    if (effect1.getLabel() != effect.getLabel()) {
                        effect1.getIcon().setActivated(false);
                    }
                }
                // The view's activated state, already flipped by the adapter, decides on or off.
                // The two labels tab1_mo_pi and tab1_zh share type code 0.
                if (effect.getLabel() == MeiYuan.tab1_auto_face) {
                    mBeautyManager.setBeautyType(21, view.isActivated());
                } else if (effect.getLabel() == MeiYuan.tab1_mo_pi || effect.getLabel() == MeiYuan.tab1_zh) {
                    mBeautyManager.setBeautyType(0, view.isActivated());
                } else if (effect.getLabel() == MeiYuan.tab1_mei_bai) {
                    mBeautyManager.setBeautyType(4, view.isActivated());
                } else if (effect.getLabel() == MeiYuan.tab1_big_red) {
                    // tab1_big_red goes through setBeautyParams rather than setBeautyType: it
                    // sends the effect's current value when activated and 0 when deactivated.
                    mBeautyManager.setBeautyParams(14, view.isActivated() ? effect.getValue() : 0);
                }
            }
        };

        viewPageAdapter = new ViewPageAdapter(effectTypeList, seek_bar_wrap, seek_bar_title, seek_bar, focus);
        tab_view_pager.setAdapter(viewPageAdapter);
        tab_layout.setupWithViewPager(tab_view_pager);
    }

    /**
     * Called from onConfigurationChanged while not pushing. It tears down the current pusher and
     * builds a new one for the new orientation, then restarts the preview synchronously on the
     * same surface.
     */
    private void reInit(AlivcPreviewOrientationEnum previewOrientationEnum) {
        alivcLivePusher.stopPreview();
        alivcLivePusher.destroy();

        destroyAlivcLivePusher();
        // Must run before destroyAlivcLivePusher nulls the pusher. The old config, still set at
        // this point, picks the camera: front if its camera type equals the front camera id,
        // otherwise back.
        init(previewOrientationEnum, alivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        alivcLivePusher.startPreview(m_surfaceView);
    }

    private void destroyAlivcLivePusher() {
        // Detaches every callback before dropping the reference, so the released pusher cannot
        // call back into this activity. Callers run stopPreview or stopPush and destroy first, and
        // afterwards alivcLivePusher is null.
        alivcLivePusher.setCustomDetect(null);
        alivcLivePusher.setCustomFilter(null);
        alivcLivePusher.setLivePushErrorListener(null);
        alivcLivePusher.setLivePushInfoListener(null);
        alivcLivePusher.setLivePushNetworkListener(null);
        alivcLivePusher.setLivePushBGMListener(null);
        alivcLivePusher = null;
    }

    /**
     * 直播view
     */
    private void onPlayingView() {
        // Swaps the pre-live header and toolbar for the playing ones and starts the elapsed-time
        // display. It runs on the first pushed frame and again on every resume.
        nav_close.setVisibility(View.GONE);
        live_model_info.setVisibility(View.GONE);
        before_toolbar.setVisibility(View.GONE);
        nav_power.setVisibility(View.VISIBLE);
        live_top_info.setVisibility(View.VISIBLE);
        playing_toolbar.setVisibility(View.VISIBLE);

        icon_play.start();
        isPlaying = true;

        // Only the first call records startTime, so after a pause and resume the clock continues
        // from the original start. For example, 90 s of pushing followed by a resume still shows
        // about 90 s.
        if (startTime == null) startTime = System.currentTimeMillis();

        // Ticks once a second. takeWhile ends the stream once isPlaying is false or icon_play
        // stops, which onStopPlayView causes, so each call to this method starts one ticker that
        // ends when the push stops.
        Observable.interval(1, TimeUnit.SECONDS)
                .takeWhile(aLong -> isPlaying && icon_play.isPlaying())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: >>>");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: >>>", e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Rechecks the same condition, because a tick can be delivered after the
                        // state changed but before takeWhile sees the next value.
                        if (!isPlaying || !icon_play.isPlaying()) return;
                        runOnUiThread(() -> {
                            String s = DateUtils.formatTimer(System.currentTimeMillis() - startTime);
                            time_info.setText(s);
                        });
                    }
                });
    }

    /**
     * 推流停止后的界面
     */
    private void onStopPlayView() {
        // Stopping the icon makes the ticker started in onPlayingView end at its next tick, which
        // freezes time_info at the last value.
        icon_play.stop();
    }

    /**
     * setOnRefreshListener and the scroll listener below both feed pages into adapterGoods. That
     * adapter is created in showGoodsPanel on the first load.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        nav_close.setOnClickListener(this);
        nav_power.setOnClickListener(this);
        camera1.setOnClickListener(this);
        camera2.setOnClickListener(this);
        screen_horizontal.setOnClickListener(this);
        mei_yuan.setOnClickListener(this);
        mei_yuan1.setOnClickListener(this);
        play_button.setOnClickListener(this);
        microphone.setOnClickListener(this);    //麦克风
        icon_reset.setOnClickListener(this);
        text_reset.setOnClickListener(this);
        xg_close.setOnClickListener(this);
        seek_bar.setOnSeekBarChangeListener(this);

        shop_cart.setOnClickListener(this);
        goods_panel_close.setOnClickListener(this);

        //购物车
        goods_panel_swipeRefresh.setOnRefreshListener(() -> {
            // A pull-to-refresh throws away all paging state and starts again from page 1. The
            // result replaces the adapter data rather than being appended.
            goodsPageInfo = null;
            initPageInfo();
            goods_panel_swipeRefresh.setRefreshing(true);
            // 刷新
            loadGoodsData(pageInfo -> {
                goods_panel_swipeRefresh.setRefreshing(false);
                adapterGoods.updateData(pageInfo);
            });
        });

        sv_goods.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Reads goodsPageInfo, which showGoodsPanel or a refresh sets before the list can
                // be scrolled. A full page info ends load-more, and anything else requests the
                // next page with the same paging object.
                if (goodsPageInfo.isFull()) {
                    adapterGoods.endLoadMore(null);
                } else {
                    // 加载更多
                    adapterGoods.startLoadMore("", null);
                    loadGoodsData(pageInfo -> {
                        adapterGoods.stopLoadMore(null);
                        adapterGoods.updateData(pageInfo);
                    });
                }
            }
        });
    }

    private boolean isMute = false;

    /**
     * Dispatches every registered click. The close and power buttons, and the two camera buttons,
     * each share a case. The effect panel opens from either mei_yuan icon, and reset works from
     * its icon or its text.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_close:
            case R.id.nav_power:
                finish();
                break;
            case R.id.screen_horizontal:
                screenX(true);
                break;
            case R.id.camera1:
            case R.id.camera2:
                swithCamera();
                break;
            case R.id.play_button:
                startPush();
                break;
            case R.id.microphone:
                swithMicrophone();
                break;
            case R.id.shop_cart:
                showGoodsPanel();
                break;    //购物车
            case R.id.goods_panel_close:
                hideGoodsPanel();
                break; //关闭购物车
            case R.id.mei_yuan:
            case R.id.mei_yuan1:
                showEffectPanel();
                break;    //显示特效面板
            case R.id.xg_close:
                hideEffectPanel();
                break;    //隐藏特效面板
            case R.id.icon_reset:
            case R.id.text_reset:
                resetEffect();    //重置微调
                break;
        }
    }

    /**
     * Everything here waits for the detail request. The push URL is fetched in parallel and may
     * land after the countdown starts, which is why startPush checks liveUrl.
     */
    @Override
    protected void onInitData() {

        // isLoaded is set first, so the TimerUtils.interval predicate in onAttachedToWindow sees
        // the loaded state.
        loadLiveDetail(data -> {
            isLoaded = true;
            //下播时间
            remarkLastTime();

            //获取push地址
            HttpUtils.getPushUrl(mContext, String.valueOf(data.getLive_class_id()), url -> liveUrl = url);

            //开播倒计时
            startTimerRun();

            //横竖屏
            if (data.getLive_scene() > 0) {
                // A preset live_scene puts the button into an unchecked waiting state. startPush
                // then shows its not-yet-time toast until onAttachedToWindow's timer re-enables
                // the button.
                play_button.setChecked(false);
                play_button.setTextColor(getResources().getColor(com.selbemex.crafter.R.color.black));
                play_button.setText("稍等恢复");
            }
        });

    }

    /**
     * 初始化分页
     */
    private void initPageInfo() {
        // Resets paging to page 1 with an empty list, count 0 and not full. showGoodsPanel treats
        // this state as not yet loaded.
        goodsPageInfo = new ResultGoodsData.GoodsPageInfo();
        goodsPageInfo.setList(new ArrayList<>());
        goodsPageInfo.setCount(0);
        goodsPageInfo.setFull(false);
        goodsPageInfo.setPage(1);
    }

    /**
     * Starts a TimerUtils.interval whose predicate returns true while isLoaded is false. When it
     * completes, a class with a preset live_scene gets its play button enabled 300 ms later, which
     * undoes the waiting state set in onInitData.
     */
    @Override
    public void onAttachedToWindow() {
        TimerUtils.interval(new TimerUtils.TimerInterval() {
            @Override
            public void onNext(long s) {
                Log.e(TAG, "onNext: >>>>" + s);
            }

            @Override
            public void onCompleted() {
                Log.e(TAG, "onInitData: >>>" + model.getLive_scene());
                if (model.getLive_scene() > 0) {
                    // The 300 ms delay lets the button update and any rotation happen after the
                    // timer completes. A live_scene of 2 also rotates the screen with isClick
                    // false, which skips the preset-orientation guard in screenX.
                    TimerUtils.timer(() -> {
                        play_button.setChecked(true);
                        play_button.setTextColor(getResources().getColor(R.color.white));
                        play_button.setText("继续上课");
                        if (model.getLive_scene() == 2) {
                            screenX(false);
                        }
                    }, 300);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, data -> !isLoaded);
        super.onAttachedToWindow();
    }

    /**
     * 直播开始计时
     */
    private void startTimerRun() {
        // Parses start_time with the pattern yyyy-MM-dd HH:mm:ss, so a value in another format
        // fails here. curTime is a one-element array so the takeWhile lambda and the observer can
        // share and update it.
        final long saveTime = DateUtils.getFormatDateTime(model.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        final long[] curTime = {System.currentTimeMillis()};
        // 避免较远的开播时间在转为 int 时溢出
        int count = (int) Math.min(saveTime - curTime[0], Integer.MAX_VALUE);
        Log.i(TAG, "startTimerRun: >>>> count>>>" + count);
        // A start time already reached, or exactly now, enables the play button at once and hides
        // the countdown. No subscription is created in that case.
        if (count <= 0) {
            reciprocal.setVisibility(View.INVISIBLE);
            play_button.setChecked(true);
            play_button.setTextColor(getResources().getColor(R.color.white));
            play_button.setText("开始上课");
            return;
        }
        // take(count) caps the ticks at the millisecond difference, while takeWhile ends the
        // stream. The predicate compares saveTime with the time stored by the previous onNext, so
        // the stream completes on the first tick after that stored time reaches the start.
        // onCompleted then enables the button.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(count)
                .takeWhile(aLong -> curTime[0] < saveTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: >>>");
                        reciprocal.setVisibility(View.INVISIBLE);
                        play_button.setChecked(true);
                        play_button.setTextColor(getResources().getColor(R.color.white));
                        play_button.setText("开始上课");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: >>>", e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Refreshes the shared time before computing the remainder. This is the
                        // value the takeWhile predicate compares on the next tick.
                        curTime[0] = System.currentTimeMillis();
                        long l = saveTime - curTime[0];
                        // Math.abs keeps the text positive if this tick lands just after the start
                        // time.
                        String s = liveDescCountTime(Math.abs(l));
                        reciprocal.setText(s);
                    }
                });
    }

    /**
     * Splits a millisecond difference into days, hours, minutes and seconds, padding each to two
     * digits. For example 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1
     * second, shown as 01天 01时 01分 01秒. Hours wrap at 24 because whole days are counted
     * separately.
     */
    public static String liveDescCountTime(long diff) {
        long sec = diff / 1000 % 60;
        long min = diff / 1000 / 60 % 60;
        long hour = diff / 1000 / 60 / 60 % 24;
        long day = diff / 1000 / 60 / 60 / 24;
        String res;
        res = day > 0 ? day > 9 ? (day + "") : ("0" + day) : "00";
        res += "天 ";
        res += hour > 0 ? hour > 9 ? (hour + "") : ("0" + hour) : "00";
        res += "时 ";
        res += min > 9 ? (min + "") : min > 0 ? ("0" + min) : ("" + "00");
        res += "分 ";
        res += sec > 9 ? (sec + "") : sec > 0 ? ("0" + sec) : ("" + "00");
        res += "秒";
        return res;
    }

    //获取详情
    private void loadLiveDetail(Consumer<LiveCourseBean> consumer) {
        // Loads the detail for the current model's live_class_id. On success it replaces model
        // before calling the consumer. An unparseable body or a missing data object shows a toast
        // and never calls the consumer, so onInitData's steps do not run.
        HttpUtils.Callback consumerHandler = new HttpUtils.Callback() {
            @Override
            public void success(int code, Header[] headers, String content) {
                ResultObjectData resultObjectData = JsonParseUtil.parseBean(content, ResultObjectData.class);
                if (resultObjectData == null) {
                    ToastUtil.show(mContext, "直播数据解析失败!");
                    return;
                }

                // From here on, model is the server copy, and onAttachedToWindow, screenX and
                // startPush read its live_scene and status.
                model = resultObjectData.getData();
                if (model != null) {
                    consumer.accept(model);
                } else {
                    ToastUtil.show(mContext, "获取直播详情失败!");
                }
            }

            @Override
            public boolean fail(int code, Header[] headers, String errorContent, Throwable error) {
                return false;
            }
        };

        // Appends live_class_id to the detail API string with a leading ampersand, so that
        // constant already carries a query string.
        HttpUtils.get(mContext, LiveStreamApi.OPEN_CLASS_DETAIL_API + "&live_class_id=" + model.getLive_class_id(), consumerHandler);
    }


    /**
     * 横竖屏操作
     *
     * @param isClick 是否点击事件
     */
    private void screenX(boolean isClick) {
        // A live_scene of 1 or 2 fixes the orientation for the teacher's own taps, with a toast.
        // Calls from code pass isClick false and bypass this guard, and any other scene value
        // falls through to the toggle.
        if (model.getLive_scene() > 0 && isClick) {
            if (model.getLive_scene() == 2) {
                ToastUtil.show(mContext, "当前预设横屏直播，不可修改!");
                return;
            }

            if (model.getLive_scene() == 1) {
                ToastUtil.show(mContext, "当前预设竖屏直播，不可修改");
                return;
            }
        }

        // Toggles by the current display rotation: an unrotated display requests landscape and any
        // other rotation requests portrait. The switch is finished in onConfigurationChanged.
        if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 切换麦克风
     */
    private void swithMicrophone() {
        // 设置静音
        isMute = !isMute;
        // Sends the new mute state to the pusher before swapping the icon. The flag starts false,
        // so the first tap mutes.
        alivcLivePusher.setMute(isMute);
        // 改变图片
        if (isMute) {
            microphone.setImageResource(R.mipmap.microphone_off);
        } else {
            microphone.setImageResource(R.mipmap.microphone);
        }
        Log.i(TAG, "swithMicrophone: >>>" + isMute);
    }


    /**
     * 切换摄像头
     */
    private void swithCamera() {
        // Does nothing once finish has nulled the pusher. Otherwise mCameraId is re-read from the
        // push config so beauty frames are tagged with that camera type.
        if (alivcLivePusher != null) {
            alivcLivePusher.switchCamera();
            Log.e(TAG, "swithCamera: >>>" + alivcLivePushConfig.getCameraType());
            mCameraId = alivcLivePushConfig.getCameraType();
        }
    }


    /**
     * 计算下播时间
     */
    private void remarkLastTime() {

        // Builds the end time from two fields. The text after the first dash of start_datetime is
        // taken as the end clock time, and the dots in start_date become dashes. For a
        // start_datetime like 19:00-20:30 the result is the start date followed by 20:30:00.
        Log.i(TAG, "action: >>>> start_time:" + model.getStart_datetime());
        try {
            // A value with no dash throws here, and a null field throws too. The catch then logs
            // it and leaves endTime unchanged.
            String[] split = model.getStart_datetime().split("-");
            String s = model.getStart_date().replaceAll("\\.", "-") + " " + split[1] + ":00";
            Log.e(TAG, "下播时间: >>>>" + s);
            Date date = DateUtils.getFormatDateTime(s, "yyyy-MM-dd HH:mm:ss");
            if (date != null)
                endTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 当屏幕视角发生变化时触发
     * @param newConfig 新的配置参数
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Receives orientation changes requested by screenX. It records fullscreen, swaps the
        // rotate icon and re-lays the chat list, and rebuilds the pusher only while no push is
        // running and isInit is true.
        Log.i(TAG, "onConfigurationChanged >>> orientation : " + newConfig.orientation);
        AlivcPreviewOrientationEnum orientation;
        // Any other value is handled as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // isFullSrceen is read afterwards by startPush (scene 2 or 1 for markLiveClass),
            // showGoodsPanel (side or bottom sheet) and showErrorAlert.
            isFullSrceen = true;
            orientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT;
            screen_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.screen_p));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullSrceen = false;
            orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
            screen_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.screen_horizontal));
        } else {
            isFullSrceen = false;
            orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
            screen_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.screen_horizontal));
        }
        fullscreen(isFullSrceen, sv_chat_message, 3);
        // During a push the pusher is left alone, so its preview orientation stays as set when it
        // was built.
        if (!alivcLivePusher.isPushing()) {
            if (isInit) {
                reInit(orientation);
            }
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Refreshes the whole list and scrolls to the newest message at the last adapter position.
     */
    @Override
    protected void updateMessageList(List<ChatMessage> datas) {
        chatRecyclerViewAdapter.notifyDataSetChanged();
        sv_chat_message.smoothScrollToPosition(chatRecyclerViewAdapter.getItemCount() - 1);
    }


    /**
     * Clamps a negative count to zero and then adds the course's virtual audience. For example 12
     * real viewers and 30 virtual ones show the user count, a bar and 42 online.
     */
    @Override
    protected void onlineChange(int totalOnline) {
        //3. 在线人数 -> 真实在线人数 + 线上虚拟人数
        totalOnline = (totalOnline < 0 ? 0 : totalOnline) + model.getVirtual_audience_num();
        String s = model.getUser_count() + " | " + totalOnline + "人在线";
        online_info.setText(s);
    }

    /**
     * The adapter is bound to the messageList passed in here, which is the list updateMessageList
     * refreshes.
     */
    @Override
    protected void initChatView(List<ChatMessage> messageList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        sv_chat_message.setLayoutManager(linearLayoutManager);
        chatRecyclerViewAdapter = new ChatRecyclerViewAdapter(mContext, messageList, true);
        sv_chat_message.setAdapter(chatRecyclerViewAdapter);
    }

    @Override
    protected void onStopLive() {
        Log.e(TAG, "onStopLive: >>> 结束直播了");
    }

    /**
     * 未结束弹窗
     */
    private void nonEndAlert(Consumer<String> consumer) {
        // Shown when the scheduled end time has not been reached. Confirming passes null to the
        // consumer, which in finish marks the class ended and tears down the pusher, while
        // cancelling only returns false and leaves the push running.
        AlertDialogUtil.alert(ActivityTeacherLive.this, "结束直播", "您当前直播未到下播时间\n确定要退出直播吗？",
                new AlertDialogUtil.ClickAction() {
                    @Override
                    public boolean action(Dialog dialog) {
                        consumer.accept(null);
                        return false;
                    }

                    @Override
                    public String getText() {
                        return "确定结束";
                    }
                },
                new AlertDialogUtil.ClickAction() {
                    @Override
                    public boolean action(Dialog dialog) {
                        return false;
                    }

                    @Override
                    public String getText() {
                        return "取消";
                    }
                });
    }

    /**
     * 已结束弹窗
     */
    private void endAlert(Consumer<String> consumer) {
        // The confirm button dismisses the dialog itself before running the consumer and returns
        // true, unlike nonEndAlert's.
        AlertDialogUtil.ClickAction trueBtn = new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                dialog.dismiss();
                consumer.accept(null);
                return true;
            }

            @Override
            public String getText() {
                return "结束直播";
            }
        };

        AlertDialogUtil.ClickAction cancelBtn = new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                return false;
            }

            @Override
            public String getText() {
                return "取消";
            }
        };
        // The dialog is shown 300 ms later through TimerUtils.timer instead of immediately.
        TimerUtils.timer(() -> AlertDialogUtil.alert(ActivityTeacherLive.this, "结束直播", "确定要退出直播吗?", trueBtn, cancelBtn), 300);
    }


    /**
     * 结束直播前弹窗确认，是否到下播时间决定弹窗内容
     */
    private void stopLive(Consumer<String> consumer) {
        // An end time that remarkLastTime could not parse is treated as already reached.
        if (endTime != null && System.currentTimeMillis() < endTime) {
            // Only this comparison picks the dialog. Before the parsed end time the teacher gets
            // the not-yet-ended warning, and from that time on the plain end confirmation.
            nonEndAlert(consumer);
        } else {
            endAlert(consumer);
        }
    }

    /**
     * Clearing isPlaying first sends finish down its no-confirmation branch when a push is
     * running, so the error dialog's exit button stops the push without asking.
     */
    private void endBeforeFinish() {
        isPlaying = false;
        finish();
    }


    /**
     * The beauty manager may also be released earlier by the pusher's detect or filter destroy
     * callbacks. destroyBeautyManager checks for null, so the second release does nothing.
     */
    @Override
    protected void onDestroy() {
        //销毁 美颜
        destroyBeautyManager();
        if (countdownSubscription != null) countdownSubscription.unsubscribe();
        super.onDestroy();
    }


    /**
     * 销毁前的操作执行
     */
    @Override
    public void finish() {
        // Three teardown paths. A push that reached its first frame must be confirmed and marked
        // ended on the server before it stops. A push without a first frame stops at once. A
        // preview-only pusher stops its preview. With no pusher left, the activity just closes.
        Log.e(TAG, "finish: >>>>");
        if (alivcLivePusher != null) {
            // Here super.finish runs only inside the markLiveClass callback, so a cancelled dialog
            // keeps the activity and the push alive.
            if (alivcLivePusher.isPushing() && isPlaying) {
                Log.e(TAG, "finish: >>> remark live stop.");
                stopLive(e -> HttpUtils.markLiveClass(ActivityTeacherLive.this,
                        false,
                        model.getLive_class_id(),
                        0,
                        rs -> {
                            // Stops, releases and detaches in this order: destroyAlivcLivePusher
                            // nulls the field, so stopPush and destroy have to come before it.
                            alivcLivePusher.stopPush();
                            alivcLivePusher.destroy();
                            destroyAlivcLivePusher();

                            alivcLivePushConfig = null;
                            isPlaying = false;
                            super.finish();
                        }));
            } else if (alivcLivePusher.isPushing()) {
                alivcLivePusher.stopPush();
                alivcLivePusher.destroy();
                destroyAlivcLivePusher();

                alivcLivePushConfig = null;
                isPlaying = false;
                super.finish();
            } else {
                // Pre-live exit: only the preview is running, so stopping the preview rather than
                // a push is enough.
                alivcLivePusher.stopPreview();
                alivcLivePusher.destroy();
                destroyAlivcLivePusher();

                alivcLivePushConfig = null;
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        // Makes the status bar transparent and lays content behind it. On API 23 and up the second
        // setSystemUiVisibility replaces the first flag set, so the result there is light status
        // bar icons with fullscreen layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(com.selbemex.crafter.R.color.transparent));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 开始推流
     */
    private void startPush() {
        // The tag marks a connection in progress, so repeated taps cannot start a second push. It
        // is cleared only when the live room cannot be created.
        if (play_button.getTag() != null) {
            ToastUtil.show(mContext, "正在连接,请稍等..");
            return;
        }

        // The checked state is set by the countdown or by onAttachedToWindow's timer. Until then a
        // tap only shows the not-yet-time toast.
        if (play_button.isChecked()) {
            if (liveUrl != null) {
                play_button.setTag(1);
                String chatRoomId = SgkUserInfoUtil.getChatRoomId(mContext);
                // An existing chat room for a class in status 2 reuses that room and starts
                // pushing straight away. Otherwise the class is first marked live on the server,
                // sending scene 2 for landscape or 1 for portrait, and the returned room id is
                // used.
                if (!TextUtils.isEmpty(chatRoomId) && model.getStatus() == 2) {
                    alivcLivePusher.startPush(liveUrl.getPush_url());
                    //初始化连接管理类-连接群聊
                    super.initRoomChat(chatRoomId, String.valueOf(model.getLive_class_id()));
                } else {
                    HttpUtils.markLiveClass(mContext,
                            true,
                            model.getLive_class_id(),
                            isFullSrceen ? 2 : 1,
                            roomId -> {
                                // With no room id the push is not started. The tag is cleared, so
                                // a later tap can try again.
                                if (roomId == null) {
                                    play_button.setTag(null);
                                    ToastUtil.show(mContext, "未能创建直播间，请重试！");
                                    return;
                                }
                                alivcLivePusher.startPush(liveUrl.getPush_url());
                                //初始化连接管理类-连接群聊
                                super.initRoomChat(roomId, String.valueOf(model.getLive_class_id()));
                            });
                }

            } else {
                ToastUtil.show(mContext, "推流URL为空!");
            }
        } else {
            ToastUtil.show(mContext, "未到开播时间，请先做好开播前准备!");
        }
    }

    /**
     * 展示错误弹窗
     */
    private void showErrorAlert(String errorReason) {

        AlertDialogUtil.ClickAction trueBtn = new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                dialog.dismiss();
                // Retry starts a fresh push if none is running, or restarts the current one. It
                // does nothing if finish already released the pusher.
                if (alivcLivePusher != null) {
                    if (!alivcLivePusher.isPushing()) {
                        alivcLivePusher.startPush(liveUrl.getPush_url());
                    } else {
                        alivcLivePusher.restartPush();
                    }
                }

                return true;
            }

            @Override
            public String getText() {
                return "重试";
            }
        };

        AlertDialogUtil.ClickAction cancelBtn = new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                dialog.dismiss();
                endBeforeFinish();

                return true;
            }

            @Override
            public String getText() {
                return "退出";
            }
        };

        // In landscape the screen is first turned back to portrait, and the dialog follows 300 ms
        // later.
        if (isFullSrceen) {
            screenX(false);
            TimerUtils.timer(() -> AlertDialogUtil.alert(ActivityTeacherLive.this, "推流错误", errorReason, trueBtn, cancelBtn), 300);
        } else {
            AlertDialogUtil.alert(ActivityTeacherLive.this, "推流错误", errorReason, trueBtn, cancelBtn);
        }
    }

    /**
     * 购物车面板控制
     */
    private void showGoodsPanel() {
        // Sizes the panel to the orientation. In landscape it docks on the right at three quarters
        // of the screen width, so 1920 px gives 1920 - 480 = 1440. In portrait it docks at the
        // bottom at two thirds of the height, so 1000 px gives 1000 - 333 = 667 by integer
        // division.
        if (isFullSrceen) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = DisplayUtil.dip2px(mContext, 15);
            goods_panel_close.setLayoutParams(llp);
            int width = DeviceUtil.getScreenWidth(mContext) - DeviceUtil.getScreenWidth(mContext) / 4;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            goods_panel.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = DisplayUtil.dip2px(mContext, 5);
            goods_panel_close.setLayoutParams(llp);

            int height = DeviceUtil.getScreenHeight(mContext) - DeviceUtil.getScreenHeight(mContext) / 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            goods_panel.setLayoutParams(layoutParams);
        }
        goods_panel.animate()
                .alpha(1)
                .setDuration(300)
                .withEndAction(() -> {
                    // The panel becomes visible only when the fade ends. Data loads only on the
                    // first open, or when an earlier load returned nothing and was not marked
                    // full, and that first load also creates adapterGoods.
                    goods_panel.setVisibility(View.VISIBLE);
                    //未加载过 && 无数据 → 刷新数据
                    if (goodsPageInfo == null || (goodsPageInfo.getCount() == 0 && !goodsPageInfo.isFull())) {
                        initPageInfo();  //初始化分页
                        goods_panel_swipeRefresh.setRefreshing(true);

                        loadGoodsData(pageInfo -> {
                            goods_panel_swipeRefresh.setRefreshing(false);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                            sv_goods.setLayoutManager(linearLayoutManager);
                            adapterGoods = new AdapterGoods(mContext, pageInfo.getList(), null);
                            sv_goods.setAdapter(adapterGoods);
                        });
                    }
                });
    }

    /**
     * Fades out over 300 ms and only then hides the panel, so it keeps catching touches during the
     * fade.
     */
    private void hideGoodsPanel() {
        goods_panel.animate()
                .alpha(0)
                .setDuration(300)
                .withEndAction(() -> {
                    goods_panel.setVisibility(View.GONE);
                })
                .start();
    }

    /**
     * 数据加载
     */
    private void loadGoodsData(Consumer<ResultGoodsData.GoodsPageInfo> consumer) {
        // Passes the shared goodsPageInfo to the request and swaps the list for the empty view
        // when the returned page count is 0, then hands the page to the consumer if there is one.
        // Both error callbacks only show the message as a toast.
        HttpUtils.getGoodList(mContext,
                model.getLive_class_id(),
                goodsPageInfo,
                pageInfo -> {
                    Log.e(TAG, "loadGoodsData: >>>>" + JSON.toJSONString(goodsPageInfo));
                    if (pageInfo.getCount() == 0) {
                        sv_goods.setVisibility(View.GONE);
                        empty_wrap.setVisibility(View.VISIBLE);
                    } else {
                        sv_goods.setVisibility(View.VISIBLE);
                        empty_wrap.setVisibility(View.GONE);
                    }
                    if (consumer != null)
                        consumer.accept(pageInfo);
                },
                msg -> ToastUtil.show(mContext, msg),
                msg -> ToastUtil.show(mContext, msg)
        );
    }


    /**
     * 显示特效面板
     */
    private void showEffectPanel() {
        // Visibility is set to VISIBLE only when the fade-in ends.
        xg_panel.animate()
                .alpha(1)
                .setDuration(300)
                .withEndAction(() -> {
                    xg_panel.setVisibility(View.VISIBLE);
                })
                .start();
    }


    /**
     * 隐藏特效面板
     */
    private void hideEffectPanel() {
        // Hides the panel when its 300 ms fade-out ends.
        xg_panel.animate()
                .alpha(0)
                .setDuration(300)
                .withEndAction(() -> {
                    xg_panel.setVisibility(View.GONE);
                })
                .start();
    }

    /**
     * 重置美颜
     */
    private void resetEffect() {
        // The panel closes even when no beauty manager exists yet. In that case the item states
        // and slider values are left as they are.
        hideEffectPanel();
        if (mBeautyManager == null) return;
        mBeautyManager.reset();
        viewPageAdapter.reset();
    }

    /**
     * Tracks the current orientation as set in onConfigurationChanged: true in landscape, false
     * otherwise.
     */
    boolean isFullSrceen = false;

    /**
     * Builds a new config and pusher each time: 720p at 20 fps, aspect-fill preview,
     * resolution-first quality with auto resolution, and beauty on. Listeners are attached through
     * initAlivc before any preview starts.
     */
    private void init(AlivcPreviewOrientationEnum previewOrientation, AlivcLivePushCameraTypeEnum cameraTypeEnum) {
        alivcLivePushConfig = new AlivcLivePushConfig();
        alivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        alivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        alivcLivePushConfig.setEnableAutoResolution(true);
        alivcLivePushConfig.setPreviewOrientation(previewOrientation);
        alivcLivePushConfig.setCameraType(cameraTypeEnum);
        alivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
        alivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        alivcLivePushConfig.setBeautyOn(true);
        alivcLivePusher = new AlivcLivePusher();
        alivcLivePusher.init(mContext, alivcLivePushConfig);
        initAlivc();
    }

    /**
     * Both the detect and the filter hooks create and release the same mBeautyManager.
     * initBeautyManager skips creation when one exists and destroyBeautyManager skips release when
     * none does, so whichever hook runs first wins.
     */
    private void initAlivc() {
        // 人脸识别回调
        final AlivcLivePushCustomDetect detectListener = new AlivcLivePushCustomDetect() {
            @Override
            public void customDetectCreate() {
                Log.e(TAG, "customDetectCreate: >>> 人脸识别回调");
                initBeautyManager();
            }

            @Override
            public long customDetectProcess(long dataInput, int textureID, int textureWidth, int textureHeight, int format, long dataOutput) {
                // Each detected frame goes to the beauty manager with the current camera type, and
                // 0 is returned whether or not a manager exists.
                if (mBeautyManager != null) {
                    mBeautyManager.onDrawFrame(dataInput, 1, textureID, textureWidth, 0, mCameraId);
                }

                return 0;
            }

            @Override
            public void customDetectDestroy() {
                destroyBeautyManager();
            }
        };
        // 美颜回调
        final AlivcLivePushCustomFilter filterListener = new AlivcLivePushCustomFilter() {
            @Override
            public void customFilterCreate() {
                Log.i(TAG, "customFilterCreate: >>>> 美颜回调");
                initBeautyManager();
            }

            @Override
            public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {

                // Without a beauty manager the camera texture passes through unchanged.
                return mBeautyManager == null ? inputTexture : mBeautyManager.onTextureInput(inputTexture, textureWidth, textureHeight);
            }

            @Override
            public void customFilterDestroy() {
                destroyBeautyManager();
            }

            @Override
            public void customFilterSwitch(boolean b) {
            }

            @Override
            public void customFilterUpdateParam(float v, float v1, float v2, float v3, float v4, float v5, float v6) {
            }
        };
        //错误回调
        final AlivcLivePushErrorListener errorListener = new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
                // Errors arrive off the main thread, so the retry/exit dialog is posted to the UI
                // thread. A null error object is ignored.
                if (alivcLivePushError != null) {
                    Log.e(TAG, "onSystemError: >>>>" + alivcLivePushError.getMsg());
                    runOnUiThread(() -> showErrorAlert(alivcLivePushError.getMsg()));
                }
            }

            @Override
            public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
                if (alivcLivePushError != null) {
                    Log.e(TAG, "onSDKError: >>>>" + alivcLivePushError.getMsg());
                    runOnUiThread(() -> showErrorAlert(alivcLivePushError.getMsg()));
                }
            }
        };

        //推流过程监听器
        final AlivcLivePushInfoListener infoListener = new AlivcLivePushInfoListener() {

            @Override
            public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPreviewStarted: >>> 预览开始通知");
            }

            @Override
            public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPreviewStoped: >>> 预览结束通知");
            }

            @Override
            public void onPushStarted(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushStarted: >>> 推流开始通知");
            }

            @Override
            public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onFirstAVFramePushed: >>> 首帧推流通知");
                // The playing layout appears on the first frame actually sent, not on startPush,
                // so isPlaying stays false until the stream is really flowing.
                runOnUiThread(() -> onPlayingView());
            }

            @Override
            public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushPauesed: >>> 推流暂停通知");
            }

            @Override
            public void onPushResumed(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushResumed: >>> 推流恢复通知");
                runOnUiThread(() -> onPlayingView());
            }

            @Override
            public void onPushStoped(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushStoped: 推流停止通知");
                runOnUiThread(() -> onStopPlayView());
            }

            @Override
            public void onPushRestarted(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushRestarted: >>> 推流重启通知");
            }

            @Override
            public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onFirstFramePreviewed: >>> 首帧渲染通知");
            }

            @Override
            public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {
                Log.e(TAG, "onDropFrame: >>> 丢帧通知");
            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onPushStatistics(AlivcLivePusher alivcLivePusher, AlivcLivePushStatsInfo alivcLivePushStatsInfo) {
                Log.e(TAG, "onPushStatistics: ");
            }
        };
        //推流网络监听
        final AlivcLivePushNetworkListener networkListener = new AlivcLivePushNetworkListener() {
            @Override
            public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onNetworkPoor: >>> 网络差通知");
                ToastUtil.show(mContext, "当前网络较差!");
            }

            @Override
            public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onNetworkRecovery: 网络恢复通知");
                ToastUtil.show(mContext, "网络已恢复!");
            }

            @Override
            public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onReconnectStart: 重连开始");
                ToastUtil.show(mContext, "重连开始!");
            }

            @Override
            public void onConnectionLost(AlivcLivePusher pusher) {
                Log.e(TAG, "onConnectionLost: 连接丢失");
                ToastUtil.show(mContext, "连接丢失!");
            }

            @Override
            public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onReconnectFail: 重连失败");
                ToastUtil.show(mContext, "重连失败!");
            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher pusher) {
                Log.e(TAG, "onReconnectSucceed: 重连成功通知");
                ToastUtil.show(mContext, "重连成功!");

                // Restarts only when the reconnected pusher reports it is not pushing.
                if (pusher.isPushing()) return;
                pusher.restartPush();
            }

            @Override
            public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onSendDataTimeout: 发送数据超时通知");
                ToastUtil.show(mContext, "发送数据超时!");
            }

            @Override
            public void onConnectFail(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onConnectFail: 连接失败通知");
                ToastUtil.show(mContext, "连接失败!");
            }

            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPushURLAuthenticationOverdue: ");
                return null;
            }

            @Override
            public void onSendMessage(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onPacketsLost(AlivcLivePusher alivcLivePusher) {
                Log.e(TAG, "onPacketsLost: 包丢失");
                ToastUtil.show(mContext, "包丢失!");
            }
        };

        alivcLivePusher.setCustomDetect(detectListener);
        alivcLivePusher.setCustomFilter(filterListener);
        alivcLivePusher.setLivePushNetworkListener(networkListener);
        alivcLivePusher.setLivePushInfoListener(infoListener);
        alivcLivePusher.setLivePushErrorListener(errorListener);

        // Reads the camera type from the config just built.
        mCameraId = alivcLivePushConfig.getCameraType();
    }


    // 关闭美颜功能，销毁美颜resource
    private void destroyBeautyManager() {
        // Nulling after release lets initBeautyManager build a fresh instance the next time a
        // pusher hook asks for one.
        if (mBeautyManager != null) {
            mBeautyManager.release();
            mBeautyManager = null;
        }
    }

    /**
     * Creates a beauty manager from BeautyFactory with type QUEEN, initialises it and enables
     * beauty. Until this runs, the effect panel and slider calls are skipped through their null
     * checks.
     */
    private void initBeautyManager() {
        if (mBeautyManager == null) {
            Log.e(TAG, "initBeautyManager start");
            mBeautyManager = BeautyFactory.createBeauty(BeautySDKType.QUEEN, this);
            mBeautyManager.init();
            mBeautyManager.setBeautyEnable(true);
            Log.d(TAG, "initBeautyManager end");
        }
    }


    /**
     * Small state machine for the preview surface. Only the first creation starts the asynchronous
     * preview. A later re-creation after DESTROYED only marks RECREATED, and any size change sets
     * CHANGED.
     */
    private final SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            // 首次创建时开始预览
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                // A pusher that is still null at this point leaves the preview unstarted.
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (alivcLivePusher != null) {
                    alivcLivePusher.startPreviewAysnc(m_surfaceView);
                }
                // 销毁后重新创建
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
            Log.e(TAG, "surfaceCreated: >>>>" + String.valueOf(mSurfaceStatus));
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
            Log.e(TAG, "surfaceChanged: >>>>" + String.valueOf(mSurfaceStatus));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
            Log.e(TAG, "surfaceDestroyed: >>>>" + String.valueOf(mSurfaceStatus));
        }
    };

    /**
     * Builds the two tabs. Beauty items start at slider values 60, 30, 60, 20 and 20, and every
     * filter starts at 60, all over a 0 to 1 range. EffectType stamps type 1 or 2 onto each item.
     */
    private List<EffectType> initEffectData() {
        List<EffectType> effectTypeList = new ArrayList<>();

        List<Effect> effectList1 = new ArrayList<>();

        effectList1.add(new Effect(MeiYuan.tab1_auto_face, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_mei_yuan_auto)));
        effectList1.add(new Effect(MeiYuan.tab1_mo_pi, 30, 0, 1, getResources().getDrawable(R.mipmap.icon_mei_yuan_mopi)));
        effectList1.add(new Effect(MeiYuan.tab1_mei_bai, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_mei_yuan_mb)));
        effectList1.add(new Effect(MeiYuan.tab1_zh, 20, 0, 1, getResources().getDrawable(R.mipmap.icon_mei_yuan_zh)));

        effectList1.add(new Effect(MeiYuan.tab1_big_red, 20, 0, 1, getResources().getDrawable(R.mipmap.icon_mei_yuan_red)));

        List<Effect> effectList2 = new ArrayList<>();
        effectList2.add(new Effect(MeiYuan.tab2_mei_bai, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_gril)));
        effectList2.add(new Effect(MeiYuan.tab2_quo_lan, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_gril)));
        effectList2.add(new Effect(MeiYuan.tab2_qin_song, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_gril)));
        effectList2.add(new Effect(MeiYuan.tab2_fei_fan, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_gril)));
        effectList2.add(new Effect(MeiYuan.tab2_dong_ren, 60, 0, 1, getResources().getDrawable(R.mipmap.icon_gril)));

        effectTypeList.add(new EffectType(1, "美颜", effectList1));
        effectTypeList.add(new EffectType(2, "滤镜", effectList2));

        return effectTypeList;
    }

    /**
     * The seek bar's tag names the effect being adjusted. setSeekValue turns progress into a
     * value, so progress 45 over 0 to 1 gives 0.45. Only four beauty labels map to parameter
     * codes; other labels update the effect and send nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Effect tag = (Effect) seekBar.getTag();
        if (tag == null) return;
        Log.e(TAG, "onProgressChanged: >>>>" + tag.getLabel().label);
        tag.setSeekValue(seekBar.getProgress());
        Log.e(TAG, "onProgressChanged: >>>>" + tag.getValue());
        if (mBeautyManager == null) {
            Log.e(TAG, "onProgressChanged: >>>> mBeautyManager is null");
            return;
        }
        switch (tag.getLabel()) {
            case tab1_mo_pi:
                mBeautyManager.setBeautyParams(1, tag.getValue());
                break;
            case tab1_mei_bai:
                mBeautyManager.setBeautyParams(3, tag.getValue());
                break;
            case tab1_zh:
                mBeautyManager.setBeautyParams(2, tag.getValue());
                break;
            case tab1_big_red:
                mBeautyManager.setBeautyParams(14, tag.getValue());
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_teacher_live;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Callback from the effect grids to the activity. onFocus is used by filter items and onClick
     * by beauty items.
     */
    private interface MeiYuanItemFocus {
        void onFocus(View view, Effect effect);

        void onClick(View view, Effect effect);
    }

    /**
     * Holds an item's icon and label. The icon view is the one stored back into its Effect.
     */
    private static class MeiYuanViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        View view;

        public MeiYuanViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(com.selbemex.crafter.R.id.icon);
            label = (TextView) itemView.findViewById(com.selbemex.crafter.R.id.label);
            view = itemView;
        }
    }

    /**
     * Grid adapter for one tab. Beauty items toggle on click and open the shared slider, while
     * filter items are focusable and apply their lookup on focus.
     */
    private static class MeiYuanAdapter extends RecyclerView.Adapter<MeiYuanViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
        private final Context context;
        private final List<Effect> effectList;
        private final LinearLayout seek_bar_wrap;
        private final TextView seek_bar_title;
        private final SeekBar seek_bar;
        private final MeiYuanItemFocus meiYuanItemFocus;

        public MeiYuanAdapter(Context context, List<Effect> effectList, LinearLayout seek_bar_wrap, TextView seek_bar_title, SeekBar seek_bar, MeiYuanItemFocus focus) {
            this.context = context;
            this.effectList = effectList;
            this.seek_bar_wrap = seek_bar_wrap;
            this.seek_bar_title = seek_bar_title;
            this.seek_bar = seek_bar;
            this.meiYuanItemFocus = focus;
        }

        @NonNull
        @Override
        public MeiYuanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mei_yuan_item, parent, false);
            MeiYuanViewHolder holder = new MeiYuanViewHolder(view);
            return holder;
        }

        /**
         * Links each Effect and its icon both ways, through the view tag and setIcon. The
         * activity's onClick and ViewPageAdapter.reset use that link to change icons they did not
         * receive.
         */
        @Override
        public void onBindViewHolder(@NonNull MeiYuanViewHolder holder, int position) {
            if (effectList == null || effectList.size() == 0) return;
            Effect item = effectList.get(position);

            holder.icon.setImageDrawable(item.getDrawable());
            holder.label.setText(item.getLabel().label);
            holder.label.setTextColor(context.getResources().getColor(R.color.sgk_999));

            if (item.getType() == 1) {
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.selector_mei_yuan_item_circle));
                // Beauty items start deactivated except tab1_auto_face, which is shown active when
                // first bound.
                holder.icon.setActivated(item.getLabel() == MeiYuan.tab1_auto_face);
                holder.icon.setOnClickListener(this);
            } else {
                // Filter items get a fixed 44 dp square icon. Being focusable in touch mode, a tap
                // moves focus to them and triggers onFocusChange.
                holder.icon.getLayoutParams().width = DisplayUtil.dip2px(context, 44);
                holder.icon.getLayoutParams().height = DisplayUtil.dip2px(context, 44);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER);
                holder.icon.setBackground(context.getResources().getDrawable(R.drawable.selector_mei_yuan_item_square));
                holder.icon.setFocusable(true);
                holder.icon.setFocusableInTouchMode(true);
                holder.icon.setOnFocusChangeListener(this);
            }
            holder.icon.setTag(item);
            holder.icon.setClickable(true);
            item.setIcon(holder.icon);
        }

        @Override
        public int getItemCount() {
            return effectList == null ? 0 : effectList.size();
        }

        /**
         * Flips the icon's activated state first, because the activity reads it afterwards. The
         * slider shows only for an item that became active and is not tab1_auto_face, and it
         * starts at the item's stored seek value.
         */
        @Override
        public void onClick(View view) {
            seek_bar_wrap.setVisibility(View.GONE);
            Effect effect = (Effect) view.getTag();
            view.setActivated(!view.isActivated());
            if (view.isActivated() && effect.getLabel() != MeiYuan.tab1_auto_face) {
                seek_bar_wrap.setVisibility(View.VISIBLE);

                seek_bar_title.setText(effect.getLabel().label);
                // The tag is set before the progress, so the onProgressChanged triggered by
                // setProgress adjusts this effect.
                seek_bar.setTag(effect);
                seek_bar.setProgress(effect.getSeekValue());
            }
            meiYuanItemFocus.onClick(view, effect);
        }

        /**
         * Hides the slider on any focus change. Only on gaining focus does a filter get its lookup
         * path by label before the activity applies it, and losing focus applies nothing.
         */
        @Override
        public void onFocusChange(View view, boolean b) {
            seek_bar_wrap.setVisibility(View.GONE);
            Effect effect = (Effect) view.getTag();
            if (b) {
                switch (effect.getLabel()) {
                    case tab2_mei_bai:
                        effect.setMaterialPath("race_res/lookups/lookup_1.png");
                        break;
                    case tab2_quo_lan:
                        effect.setMaterialPath("race_res/lookups/lookup_2.png");
                        break;
                    case tab2_qin_song:
                        effect.setMaterialPath("race_res/lookups/lookup_3.png");
                        break;
                    case tab2_fei_fan:
                        effect.setMaterialPath("race_res/lookups/lookup_4.png");
                        break;
                    case tab2_dong_ren:
                        effect.setMaterialPath("race_res/lookups/lookup_5.png");
                        break;
                }
                meiYuanItemFocus.onFocus(view, effect);
            }
        }
    }

    /**
     * Pager over the effect types, one page per type, titled by type name. Each page is a fresh
     * five-column grid bound to that type's effect list.
     */
    private class ViewPageAdapter extends PagerAdapter {
        private final List<EffectType> typeList;

        private final LinearLayout seek_bar_wrap;
        private final TextView seek_bar_title;
        private final SeekBar seek_bar;
        private final MeiYuanItemFocus meiYuanItemFocus;

        /**
         * Resets only the first tab's effects. Each one gets its initial seek value, and the
         * shared slider is pointed at it in turn, which triggers onProgressChanged when the
         * progress changes, so the beauty parameters are re-sent. tab1_auto_face is reactivated
         * and the other beauty icons deactivated.
         */
        public void reset() {
            for (Effect effect : typeList.get(0).getEffectList()) {
                effect.setSeekValue(effect.getInitSeekValue());
                seek_bar.setTag(effect);
                seek_bar.setProgress(effect.getSeekValue());
                if (effect.getType() == 1) {
                    if (effect.getLabel() == MeiYuan.tab1_auto_face) {
                        effect.getIcon().setActivated(true);
                    } else {
                        effect.getIcon().setActivated(false);
                    }
                } else {
                    if (effect.getIcon().isFocused()) {
                        effect.getIcon().clearFocus();
                    }
                }
            }
        }

        public ViewPageAdapter(List<EffectType> effectTypeList, LinearLayout seek_bar_wrap, TextView seek_bar_title, SeekBar seek_bar, MeiYuanItemFocus meiYuanItemFocus) {
            this.typeList = effectTypeList;

            this.seek_bar_wrap = seek_bar_wrap;
            this.seek_bar_title = seek_bar_title;
            this.seek_bar = seek_bar;

            this.meiYuanItemFocus = meiYuanItemFocus;
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).getName();
        }

        /**
         * The returned view is the page key, which is why isViewFromObject compares by identity
         * and destroyItem removes it directly.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            EffectType effectType = typeList.get(position);
            View view = LayoutInflater.from(ActivityTeacherLive.this.mContext).inflate(R.layout.layout_live_effect_item_meiyan, container, false);
            RecyclerView sv_mei_yuan = view.findViewById(R.id.sv_mei_yuan);
            sv_mei_yuan.setLayoutManager(new GridLayoutManager(ActivityTeacherLive.this.mContext, 5));
            sv_mei_yuan.setAdapter(new MeiYuanAdapter(ActivityTeacherLive.this, effectType.getEffectList(), this.seek_bar_wrap, this.seek_bar_title, this.seek_bar, this.meiYuanItemFocus));
            container.addView(view);
            return view;
        }
    }

    /**
     * Effect identifiers. label is the text shown under each icon, and tab1_mei_bai and
     * tab2_mei_bai share the same text while staying separate constants.
     */
    private enum MeiYuan {
        tab1_auto_face("智能美颜"),
        tab1_mo_pi("磨皮"),
        tab1_mei_bai("美白"),
        tab1_zh("锐化"),
        tab1_big_red("红润"),

        tab2_mei_bai("美白"),
        tab2_quo_lan("初恋"),
        tab2_qin_song("清爽"),
        tab2_fei_fan("非凡"),
        tab2_dong_ren("动人");

        private final String label;

        MeiYuan(String label) {
            this.label = label;
        }
    }

    /**
     * Groups the effects of one tab under a type number and a tab name.
     */
    private static class EffectType {
        private int type;
        private String name;
        private final List<Effect> effectList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Effect> getEffectList() {
            return effectList;
        }

        public EffectType(int type, String name, List<Effect> effectList) {
            this.type = type;
            this.name = name;
            this.effectList = effectList;
            // Copies the group's type into each effect, so a beauty item built in initEffectData
            // reports type 1 and a filter reports type 2.
            for (Effect effect : this.effectList) {
                effect.setType(type);
            }
        }
    }

    /**
     * State of one effect item: its slider position, the value derived from it, the lookup path
     * for filters and the bound icon view.
     */
    private static class Effect implements Serializable {
        private ImageView icon;
        private String materialPath;    //滤镜素材路径
        private int type;    //1美颜 2滤镜
        private float value;    //当前选中特效对应设置美颜的值
        private MeiYuan label;    //Effect 名称, 用于显示在界面上
        private int seekValue;    //当前进度条的值
        private final int initSeekValue;
        private final float minValue;    //当前特效的最小值
        private final float maxValue;    //当前特效最大值
        private Drawable drawable;    //Effect的图标

        public MeiYuan getLabel() {
            return label;
        }

        public void setLabel(MeiYuan label) {
            this.label = label;
        }

        public float getValue() {
            return value;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getSeekValue() {
            return seekValue;
        }

        /**
         * value is recomputed only here. After the constructor it stays 0 until onProgressChanged
         * or reset calls this.
         */
        public void setSeekValue(int seekValue) {
            this.seekValue = seekValue;
            // 根据当前选中值设置当前特效的默认值
            this.value = (maxValue - minValue) * seekValue / 100f + minValue;
        }

        public String getMaterialPath() {
            return materialPath;
        }

        public void setMaterialPath(String materialPath) {
            this.materialPath = materialPath;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getInitSeekValue() {
            return initSeekValue;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        /**
         * Stores the starting slider position twice, once as the current seek value and once in
         * initSeekValue, which reset restores.
         */
        public Effect(MeiYuan label, int seekValue, float minValue, float maxValue, Drawable drawable) {
            this.label = label;
            this.seekValue = seekValue;
            initSeekValue = seekValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.drawable = drawable;
        }
    }
}
