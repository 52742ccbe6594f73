/*
 * Shows a square, screen-wide image carousel on a ViewPager, with either a current/total counter
 * or a row of radio-button indicators under it. Callers pass a list of image strings to
 * setHostList, which builds the adapter, moves the pager to a position far from 0, and starts an
 * RxJava timer that advances one page after delayTime seconds. Each automatic advance sets
 * isStopScroll. When the pager settles again, the indicator listener sees that flag and arms a new
 * timer, so the loop only continues when more than one image exists. A user drag cancels the
 * pending timer, and the next idle state restarts it.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.adapter.AdapterCommonBanner;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 商城首页轮播图组件
 */

public class SgkHomeBannerView extends RelativeLayout{
    private Context context;
    private RelativeLayout fl_banner, rlNum;
    private ViewPager vp_banner;
    private ImageView iv_vp_bg;
    private RadioGroup rg_banner;
    private List<String> hostList;
    private AdapterCommonBanner adapterCommonBanner;
    /**
     * Read only when startScroll builds a timer, so a value set through setDelayTime applies to
     * the next scheduled advance, not to one already pending.
     */
    private int delayTime = 3;//轮播图延迟时间，单位秒
    /**
     * Set to true after an automatic advance and by stopScroll; the idle handler in the indicator
     * listener treats true as "timer spent, arm another".
     */
    private boolean isStopScroll = false;  //判断是否停止滚动vp
    /**
     * Makes only the first non-empty list start the timer; later setHostList calls rely on the
     * loop already running.
     */
    private boolean isFirstOpen = true;  //判断第一次设置数据
    private CompositeSubscription compositeSubscription;
    /**
     * Holds the raw pager position from onPageSelected, not reduced by the list size;
     * setBannerBottomDotModel checks the button whose id equals it.
     */
    private int covers_index = 0;//记录当前轮播图
    /**
     * 1 shows the radio-group line indicators and passes a 5 dp value to the adapter; any other
     * value hides the group, shows the number counter and passes 0.
     */
    private int model = 0; //轮播图样式:0默认样式1扩展样式
    private TextView tv_banner_num, tv_banner_num_total;

    public SgkHomeBannerView(Context context) {
        this(context, null);
    }

    public SgkHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SgkHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 设置轮播图实体集合（启用多包边图）
     */
    public void setHostList(List<String> hostList,int model) {
        // hostList must be non-null because initData calls size() on it; an empty list leaves the
        // pager untouched, but the visibility switch below still runs.
        this.hostList = hostList;
        this.model = model;
        initData();
        if(rg_banner!=null){
            if(this.model==1){
                rg_banner.setVisibility(View.VISIBLE);
                rlNum.setVisibility(View.GONE);
            }else{
                rg_banner.setVisibility(View.GONE);
                rlNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the model from an earlier call (0 if none), so the style only changes through the
     * two-argument overload.
     */
    public void setHostList(List<String> hostList) {
        this.hostList = hostList;
        initData();
        if(rg_banner!=null){
            if(this.model==1){
                rg_banner.setVisibility(View.VISIBLE);
                rlNum.setVisibility(View.GONE);
            }else{
                rg_banner.setVisibility(View.GONE);
                rlNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置轮播图适配器及轮播图准备显示数据
     */
    private void initData() {
        if (hostList.size()>0){
            //开始轮播图自划
            if(isFirstOpen){
                isFirstOpen = false;
                startScroll(vp_banner);
            }
            //只有一张图时不显示下面的小圆点
            if (hostList.size()>1) {
                //轮播图小圆点模块
                initBannerBottomRadioGroup(hostList.size());
            }
            if(model==1){
                adapterCommonBanner = new AdapterCommonBanner(context,hostList, DisplayUtil.dip2px(context,5f));
            }else{
                adapterCommonBanner = new AdapterCommonBanner(context,hostList,0);
            }

            vp_banner.setPageMargin(DisplayUtil.dip2px(context,5f));
            vp_banner.setClipChildren(false);

            // Lists with more than three images keep two pages alive on each side of the current
            // one; smaller lists keep one.
            if(hostList.size()>3){
                vp_banner.setOffscreenPageLimit(2);
            }else{
                vp_banner.setOffscreenPageLimit(1);
            }

            vp_banner.setAdapter(adapterCommonBanner);
            //初始显示第一张广告
            vp_banner.setCurrentItem(hostList.size()*20*hostList.size());
            vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // ViewPager states are 0 idle, 1 dragging and 2 settling; the background image
                    // is visible only while the pager rests.
                    if (i == 0) {
                        //停止切换
                        iv_vp_bg.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        //正在切换
                        iv_vp_bg.setVisibility(View.GONE);
                    } else if (i == 2) {
                        //以切换
                        iv_vp_bg.setVisibility(View.GONE);
                    }
                }
            });


        }
    }

    /**
     * 布局实例化
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_common_home_banner, this);
        int screentWidth= DeviceUtil.getScreenWidth(context);
        vp_banner = findViewById(R.id.sgk_vp_banner);
        iv_vp_bg = findViewById(R.id.iv_vp_bg);
        fl_banner=findViewById(R.id.fl_banner);
        rg_banner = findViewById(R.id.rg_banner);
        rlNum=findViewById(R.id.rl_num);
        tv_banner_num=findViewById(R.id.tv_banner_num);
        tv_banner_num_total=findViewById(R.id.tv_banner_num_total);
        // Forces the banner container to a square whose side is the screen width in pixels.
        ViewGroup.LayoutParams params=fl_banner.getLayoutParams();
        params.width=screentWidth;
        params.height=screentWidth;
        fl_banner.setLayoutParams(params);
    }


    /**
     * 轮播图滚动
     */
    public void startScroll(final ViewPager viewPager) {
        // A new CompositeSubscription is made on each call, so the drag handler's unsubscribe
        // cancels only the timer from the latest call.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        // timer emits once, so each call advances at most one page; continuous play depends on the
        // idle-state restart in the indicator listener.
        Subscription subscription = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A drag or a stopScroll call before the delay ends leaves the flag true,
                        // and this tick is dropped.
                        if (isStopScroll) {
                            return;
                        }
                        // Marks the tick as used so the next idle state arms a new timer.
                        isStopScroll = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 设置轮播图轮播延迟时间（单位：秒）
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 停止自动滚动
     */
    public void stopScroll() {
        // Only raises the flag: a scheduled tick still fires but returns early.
        isStopScroll = true;

    }
    /**
     * 轮播图小圆点部分
     */
    private void initBannerBottomRadioGroup(final int imageSize) {
        setBannerBottomDotModel();
        //viewpager滚动监听事件
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                covers_index = i;
                // Turns the raw position into a 1-based image number: with 3 images, position 181
                // gives 181 % 3 + 1 = 2, shown as "2/3".
                int currentItem = i%imageSize+1;
                tv_banner_num.setText(currentItem+"");
                tv_banner_num_total.setText("/"+imageSize);
                // The indicator buttons have ids 0..size-1, so the zero-based remainder checks the
                // matching one.
                rg_banner.check(i % imageSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        //停止切换
                        // continue play
                        if (isStopScroll) {
                            // The flag is true after an automatic advance or a drag, so settling
                            // after either one restarts the countdown.
                            startScroll(vp_banner);
                        }
                        break;
                    case 1:
                        //正在切换
                        //stop scroll
                        stopScroll();
                        // Cancels the pending tick so the timer does not also move the page while
                        // the user drags.
                        compositeSubscription.unsubscribe();
                        break;
                    case 2:
                        //以切换
                        break;
                }
            }
        });
        //调整vp滑动速度
        controlViewPagerSpeed(context, vp_banner, 500);
    }

    /**
     * 通过反射
     * 修改viewpage的mScroller属性
     * 让viewpage以设置的速度滚动
     */
    private void controlViewPagerSpeed(Context context, ViewPager viewPager, int duration) {
        try {
            // Replaces ViewPager's private scroller by reflection; if the field cannot be found or
            // set, the exception is printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            scroller.setmDuration(duration);
            mScroller.set(viewPager,scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置轮播图小圆点模式(点还是线)
     */
    private void setBannerBottomDotModel() {
        int height;
        int width;
        // Clears old buttons first so a repeated call does not add a second set.
        rg_banner.removeAllViews();
        for (int i = 0; i < hostList.size(); i++) {
            height = DensityUtil.dip2px(context,10f);
            width = DensityUtil.dip2px(context,2f);
            RadioButton radioButton;
            RadioGroup.LayoutParams layoutParams;
            if(model==1){
                radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_banner_line_white, null);
                // RadioGroup.LayoutParams takes width then height, so a line is 10 dp wide and 2
                // dp tall, while a dot is a 10 dp square.
                layoutParams = new RadioGroup.LayoutParams(height, width);
            }else{
                radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_banner_dot_red, null);
                layoutParams = new RadioGroup.LayoutParams(height, height);
            }
            // The 20 left margin is in raw pixels, not dp.
            layoutParams.setMargins(20, 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            // Ids equal the image index, which onPageSelected relies on when it calls check(i %
            // size).
            radioButton.setId(i);
            if (covers_index == i) {
                radioButton.setChecked(true);
            }
            rg_banner.addView(radioButton);
        }
    }

    /**
     * The adapter is created in initData, so this only has effect after a non-empty setHostList,
     * and each later setHostList builds a new adapter without the listener.
     */
    public void setBannerListener(BannerListener listener){
        if(adapterCommonBanner!=null){
            adapterCommonBanner.setBannerListener(listener);
        }
    }

}
