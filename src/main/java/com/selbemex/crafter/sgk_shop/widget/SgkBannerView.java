/*
 * Shows an image carousel: a square ViewPager sized to the screen width, with either line
 * indicators or a page-number label under it. setHostList stores the image list and mode, and
 * initData builds the adapter and indicators. initData also starts a one-shot RxJava timer for the
 * first non-empty list. Each timer fire moves one page and sets isStopScroll, and the next idle
 * scroll state starts a fresh timer. That idle callback is registered only for lists of more than
 * one image, so only then does the advance repeat.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：banner滚动控件
 */

public class SgkBannerView extends RelativeLayout {

    private ViewPager vp_banner;
    private RelativeLayout fl_banner;
    private RadioGroup rg_banner;
    private RelativeLayout rlNum;
    private TextView tv_banner_num,tv_banner_num_total;

    //生命周期管理
    private CompositeSubscription compositeSubscription;

    /**
     * Raw pager position from onPageSelected. setBannerBottomDotModel pre-checks the indicator
     * whose index equals it.
     */
    private int covers_index = 0; //记录当前banner图指示
    private List<String> hostList; //后台返回的图片host列表
    private AdapterCommonBanner adapterCommonBanner; //列表适配器

    private int delayTime = 3;//延时滚动，秒为单位
    /**
     * Also acts as a restart flag: a timer that advances a page sets it, and so does a drag. The
     * idle callback starts a new timer only while it is true.
     */
    private boolean isStopScroll = false;// 是否停止滚动
    /**
     * Makes initData start the timer chain only once; after that, the page listener keeps it
     * going.
     */
    private boolean isFirstOpen = true;//是否第一次打开界面

    private Context context;

    /**
     * Value 1 selects line indicators and a 5 dp adapter value; any other value shows the
     * page-number label.
     */
    private int model = 0;

    public SgkBannerView(Context context) {
        this(context, null);
    }

    public SgkBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SgkBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * banner数据源
     * @param hostList 图片链接集合
     * @param model 1显示横线指示点，其他显示页码
     */
    public void setHostList(List<String> hostList, int model){
        this.hostList = hostList;
        this.model = model;
        initData();

        if(rg_banner != null){
            if(model == 1){
                rg_banner.setVisibility(View.VISIBLE);
                rlNum.setVisibility(View.GONE);
            }else{
                rg_banner.setVisibility(View.GONE);
                rlNum.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * banner数据源
     * @param hostList 图片链接集合
     */
    public void setHostList(List<String> hostList){
        // Keeps the mode from any earlier call. Mode starts at 0, so by default the page-number
        // label is shown.
        this.hostList = hostList;
        initData();
        if(rg_banner != null){
            if(model == 1){
                rg_banner.setVisibility(View.VISIBLE);
                rlNum.setVisibility(View.GONE);
            }else{
                rg_banner.setVisibility(View.GONE);
                rlNum.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initData(){

        // An empty list leaves the pager and indicators untouched.
        if (hostList.size() > 0) {
            if (isFirstOpen) {
                isFirstOpen = false;
                startScroll(vp_banner);
            }
            if (hostList.size() > 1)// 指示点初始化
                initBannerBottomRadioGroup(hostList.size());

            if (model == 1){
                adapterCommonBanner = new AdapterCommonBanner(context, hostList, DisplayUtil.dip2px(context, 5.0F));
            }else{
                adapterCommonBanner = new AdapterCommonBanner(context, hostList, 0);
            }

            vp_banner.setAdapter(adapterCommonBanner);
            // n*20*n is a multiple of n, so the position mod n is 0 and the first image shows.
            // With 3 images the pager starts at 180, and 180 % 3 = 0.
            vp_banner.setCurrentItem(hostList.size() * 20 * hostList.size());// 使初始显示的为第一张图片
        }
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_common_banner, this);
        int size = DeviceUtil.getScreenWidth(context);
        vp_banner = findViewById(R.id.sgk_vp_banner);
        fl_banner = findViewById(R.id.fl_banner);
        rg_banner = findViewById(R.id.rg_banner);
        rlNum = findViewById(R.id.rl_num);
        tv_banner_num = findViewById(R.id.tv_banner_num);
        tv_banner_num_total = findViewById(R.id.tv_banner_num_total);
        // The banner frame becomes a square whose side is the screen width.
        ViewGroup.LayoutParams layoutParams = fl_banner.getLayoutParams();
        // 设置宽高
        layoutParams.width = size;
        layoutParams.height = size;
        fl_banner.setLayoutParams(layoutParams);
    }

    /**
     * 开启轮播
     */
    public void startScroll(final ViewPager viewPager) {
        // Each call replaces the container; the drag handler unsubscribes only the current one.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        // Waits delayTime seconds on the io scheduler, then delivers once on the main thread.
        Subscription subscription = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())// io线程中进行等待
                .observeOn( AndroidSchedulers.mainThread()) // 回调主线程对UI进行处理
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(isStopScroll){// 如果已经关闭就不再轮询并关闭，
                            return;
                        }
                        // Marks this timer as spent, so the idle state after the page change
                        // starts the next one.
                        isStopScroll = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
        compositeSubscription.add(subscription);
    }
    /** 设置轮播延时，秒为单位
     * */
    public void setDelayTime(int delayTime) {
        // Read only when the next timer is created, so a change applies from the next scheduled
        // advance.
        this.delayTime = delayTime;
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Does not cancel a pending timer; it makes that timer skip its advance. A later idle
        // state restarts scrolling.
        isStopScroll = true;
    }

    private void initBannerBottomRadioGroup(final int imageSize) {
        setBannerBottomDotModel();

        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                covers_index = i;
                // Reduces the raw position to an image index. With 4 images, position 321 gives
                // index 1, shows "2" and "/4", and checks the radio button with id 1.
                int pos = i % imageSize;
                int nums = pos+1;
                tv_banner_num.setText(""+nums);
                tv_banner_num_total.setText("/"+imageSize);
                rg_banner.check(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is idle and 1 is dragging. A drag cancels the pending timer, and
                // settling back to idle starts a new one.
                switch (i) {
                    case 0:// 空闲状态
                        if (isStopScroll) {
                            startScroll(vp_banner);
                        }
                        break;
                    case 1:// 滚动状态
                        stopScroll();
                        compositeSubscription.unsubscribe();
                        break;
                }
            }
        });
    }
    /**
     * 设置广告下方的 Indicator
     */
    private void setBannerBottomDotModel() {
        rg_banner.removeAllViews();
        for (int i = 0; i < hostList.size(); i++) {
            int space = DensityUtil.dip2px(context, 10.0F);
            RadioButton radioButton;
            RadioGroup.LayoutParams params ;
            if(model == 1){
                radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_banner_line_white, null);
                params = new RadioGroup.LayoutParams(space, DensityUtil.dip2px(context, 2.0F));
            }else{
                radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_banner_dot_red, null);
                params = new RadioGroup.LayoutParams(space, space);
            }
            // Left margin of 20 raw pixels, while the sizes above are converted from dp.
            params.setMargins(20, 0, 0, 0);
            radioButton.setLayoutParams(params);
            // Ids equal image indices so onPageSelected can check a button by index.
            radioButton.setId(i);
            if (covers_index == i) {
                radioButton.setChecked(true);
            }
            rg_banner.addView(radioButton);
        }
    }

    /**
     * Has no effect until a non-empty list has created the adapter.
     */
    public void setBannerListener(BannerListener listener){
        if(adapterCommonBanner != null)
            adapterCommonBanner.setBannerListener(listener);
    }
}
