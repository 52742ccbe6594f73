/*
 * Runs the launch screen: it syncs with server time, loads start-up settings and decides whether
 * to show an advert image before leaving for the intro or main screen. onInitData reads a
 * per-version first-open flag and the cached clock offset, then inspectionServerTime checks the
 * offset. Whether that check succeeds or fails, it calls initAdverTisement and starts two
 * services. initAdverTisement picks a screen-size bucket, may show a cached advert, and requests
 * the start-up config. A timed onDeadline or a user click then leads to showGuidance, which
 * finishes this screen. The advert image URL and its expiry are kept in the "app_advert"
 * preferences between launches.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.systemutils.SPUtil;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityCurriculumSpecial;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.InspectionTimeBean;
import com.selbemex.crafter.bean.receive.AppStartInfo;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.bean.receive.AppStartInfoDataLogoInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.services.CheckCookieValiedService;
import com.selbemex.crafter.services.InitCourseCateService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ProtocolUsageDialogFragment;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ActivitySplash extends BaseAppCompatActivity implements ProtocolUsageDialogFragment.ProtocolUsageListener{

    // ===========================================================
    // Constants
    // ===========================================================
    interface Advert {
        String APP_ADVERT = "app_advert";
        String VALUE_TIME = "time";
        String VALUE_IMG_URL = "url";
    }
    private static final String TAG = "ActivityWelcom";
    // 广告页图片显示时长
    private final long ADVERT_DELAYTIME = 3000;
    // 设备类型
    private final int SCREEN_BIG = 99;
    /**
     * These three values only act as tags for the screen-height bucket and are compared for
     * equality in onLogoInfoLoadSuccess, so they only need to differ from each other.
     */
    private final int SCREEN_MIDDLE = 999;
    private final int SCREEN_SMALL = 9999;
    // Logo是否需要加载
    private final int LOGO_NEED_LOAD = 1;
    // ===========================================================
    // Fields
    // ===========================================================
    private ImageView siv_welcom, siv_welcomNew;
    private LinearLayout jump_advertising;
    private TextView tv_count_down_timer;
    /**
     * Read in onInitData under a key equal to the app version name, defaulting to true;
     * showGuidance stores false under that key, so each new version name counts as a first open
     * again.
     */
    private boolean isAppFirstOpen;
    /**
     * Created lazily by getAdInfoSp; use that method rather than this field directly.
     */
    private SharedPreferences sp; // 存放广告数据的SharedPreferences
    private TextView versionCode;
    private ImageLoader imageLoader = null; // 加载图片的控件
    /**
     * Set from the config response even when null; showAdvertisementView reads the display seconds
     * and the click target from it.
     */
    private AppStartInfoDataLogoInfo logoInfo;
    /**
     * Set only by displayListenerForLogo when a bitmap arrives. onDeadline reads it once, so an
     * image that finishes loading after the countdown fires is never shown.
     */
    private boolean isLoadLogoSuccess = false; // 启动页Logo加载是否成功
    /**
     * Set in initAdverTisement before the config request is sent, so it is ready when
     * onLogoInfoLoadSuccess picks a URL.
     */
    private int theScreenSize;
    /**
     * One listener is shared by every displayImageForLogo call, so a cached image and a freshly
     * fetched one both set the same success flag.
     */
    private AnimateDisplayListenerForLogo displayListenerForLogo = new AnimateDisplayListenerForLogo();
    long time1, time2, time3, time4;

    // ===========================================================
    // Override Methods
    // ===========================================================

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent, not
        // the first one.
        setIntent(intent);
    }

    @Override
    protected void onInitView() {
        Log.v("start_time", "================================");
        time1 = System.currentTimeMillis();
        LogUtil.e(TAG,time1 + "");
         updateUMpolicy();
        // Stretches the window to the full screen before the views are looked up.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            siv_welcom = (ImageView) findViewById(R.id.iv_wel);
            siv_welcomNew = (ImageView) findViewById(R.id.iv_wel_new);
            jump_advertising = (LinearLayout) findViewById(R.id.ll_jump_advertising);
            tv_count_down_timer = (TextView) findViewById(R.id.tv_count_down_timer);
            // The advert view stays hidden while images load into it and only becomes visible in
            // showAdvertisementView.
            siv_welcomNew.setVisibility(View.GONE);
        time2 = System.currentTimeMillis();
        LogUtil.e(TAG,  (time2-time1)+ "");
        Log.e("mld", "time1 = " + time1);
            versionCode = (TextView) findViewById(R.id.tv_version_code);
            // Shows the package version prefixed with "V"; onDeadline hides it when the advert is
            // displayed.
            versionCode.setText("V" + PackageUtil.getVersion(mContext));
        }

    @Override
    protected void onAdapterLayout() {}

    @Override
    protected void onInitData() {
        // Reads the first-open flag and restores the cached server-time offset before checking it
        // again, so the app has an offset even if the check fails. The rest of the launch runs
        // from the check's callback.
        time3 = System.currentTimeMillis();
        LogUtil.e(TAG,  time1+ "");
            //是否第一次加载App
            isAppFirstOpen = getAdInfoSp().getBoolean(Utils.getAppVersionName(mContext.getApplicationContext()), true);
            // 获取本地时间与服务器的时间差
            CrafterApplication.diffTime = SPUtil.getDiffTime(this);
            // 校验一次时间
            inspectionServerTime();
        time4 = System.currentTimeMillis();
        LogUtil.e(TAG,  (time4-time3)+ "");
        // Records one analytics launch event each time this screen initialises its data.
        MobclickAgent.onEvent(mContext, "application_launch");
    }

    @Override
    protected void onSetListener() {}

    @Override
    public void onClick(View v) {}

    @Override
    public void onKnow() {}

    /**
     * 校验服务器时间，获取与本地时间差并缓存
     */
    private void inspectionServerTime() {
        // 本地初始时间
        final long startLocalTime = System.currentTimeMillis() / 1000;
        // Times are in seconds. The request start is taken before the call so that the round trip
        // can be averaged on success.
        SgkHttp.server().inspectionTime().compose(RxUtils
                .<InspectionTimeBean>io_main())
                .subscribe(new SimpleSubscriber<InspectionTimeBean>(this){
                    @Override
                    public void doOnSuccess(InspectionTimeBean bean) {
                        // Local time is taken as the midpoint of the round trip. For example,
                        // start 1000 and end 1002 give 1001; a server time of 1031 then yields an
                        // offset of 30.
                        if (bean != null) {
                            // 本地运行时间
                            final long endLocalTime = System.currentTimeMillis() / 1000;
                            // 本地时间
                            final long localTime = (startLocalTime + endLocalTime) / 2;
                            // 服务器时间
                            final long serverTime = bean.time;
                            // 服务器时间与本地时间差
                            final long timeDiff = serverTime - localTime;
                            LogUtil.e("ActivitySplash", "服务器时间：" + serverTime + "，本地时间：" + localTime + "，服务器时间与本地时间差：" +
                                    timeDiff);
                            // 将服务器时间与本地时间差保存在本地
                            SPUtil.saveDiffTime(ActivitySplash.this, timeDiff);
                            // Stored both in preferences for later launches and in the application
                            // field for immediate use.
                            CrafterApplication.diffTime = timeDiff;
                        }
                        // The advert request and both services start here; a failed time check
                        // comes here too, with no bean, and keeps the cached time difference.
                        initAdverTisement(SgkRequestAPI.ADVERTISEMENT_INFO);
                        startService(new Intent(ActivitySplash.this, CheckCookieValiedService.class));
                        startService(new Intent(ActivitySplash.this, InitCourseCateService.class));
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        super.doOnError(e);
                        doOnSuccess(null);
                    }
                });

    }

    // ===========================================================
    // Methods
    // ===========================================================

    private SharedPreferences getAdInfoSp() {
        // Opened once in private mode and reused; every read and edit of the advert cache goes
        // through here.
        if (sp == null) {
            sp = getSharedPreferences(Advert.APP_ADVERT, MODE_PRIVATE);
        }
        return sp;
    }

    private void startCountdown(long delayTime) {
        // Posted on the splash image's handler, so onDeadline runs on the main thread after the
        // delay. This post is never cancelled in the shown code.
        siv_welcom.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDeadline();
            }
        }, delayTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_splash;
    }

    @Override
    protected void onRegisterReceiver() {}

    @Override
    protected void onUnRegisterReceiver() {}

    /**
     * 初始化广告页
     *
     * @param url 启动图接口
     */
    private void initAdverTisement(String url) {
        // Set to 0 while the cached advert is still valid and to 1 when a new one must be loaded,
        // so it can be compared against LOGO_NEED_LOAD.
        int theSwitchToKnowWhetherToLoadNewAdvertising; // 决定是否加载启动页的变量
        String getTime = getAdInfoSp().getString(Advert.VALUE_TIME, "");
        String getImgUrl = getAdInfoSp().getString(Advert.VALUE_IMG_URL, "");
        // Valid means both the expiry and the URL are present and the expiry lies in the future;
        // otherwise the cached image is deleted from the image cache.
        if (isInnerDate(getTime, getImgUrl)) {
            theSwitchToKnowWhetherToLoadNewAdvertising = 0;
        } else {
            // 删除错误的图片
            ImageLoadUtil.removeImg(getImgUrl, mContext);
            theSwitchToKnowWhetherToLoadNewAdvertising = 1;
        }
        //获取高度显示相应图片
        int height = DeviceUtil.getScreenHeight(mContext);
        // Buckets by pixel height: 999 is small, 1280 is middle, and 1500 or more is big.
        if (height < 1000) {
            theScreenSize = SCREEN_SMALL;
        } else if (height < 1500) {
            theScreenSize = SCREEN_MIDDLE;
        } else {
            theScreenSize = SCREEN_BIG;
        }
        //校验是否需要刷新启动页
        if (LOGO_NEED_LOAD != theSwitchToKnowWhetherToLoadNewAdvertising) { // 表示不需要刷新启动页
            // The cached advert is loaded now, and the config is refreshed with know false so that
            // a newer image is only saved for a later launch.
            displayImageForLogo(mContext, getImgUrl, siv_welcomNew);
            initAdverInfo(url, false);
        } else { // 表示要刷新启动页
            // With no valid cache, know is true, so a valid image from the config may be loaded
            // and shown on this launch.
            initAdverInfo(url, true);
        }
    }

    /*
     * 检查时间和图片地址都不为空, 并且当前时间早于该时间
     */
    private boolean isInnerDate(String time, String iamgeUrl) {
        // The stored time is in seconds and is scaled to milliseconds for the comparison. An
        // unparsable time leaves getTime at 0, which makes the result false.
        boolean result = false;
        long getTime = 0;
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(iamgeUrl)) {
            try {
                getTime = Long.parseLong(time);
            } catch (Exception e) {
            }
            long nowTime_local = System.currentTimeMillis();
            if (nowTime_local < getTime * 1000) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取启动页信息
     *
     * @param imgUrl 获取启动页信息接口
     * @param know   是否加载图片
     */
    private void initAdverInfo(String imgUrl, final boolean know) {
        // All settings below are saved only when the body parses, the status is 1 and data is
        // present.
        AsyncHttpUtil.doGet(mContext, imgUrl, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppStartInfo appStartInfo = JsonParseUtil.getBean(responseString,AppStartInfo.class);
                LogUtil.e("TAG","启动页获取数据====" + new Gson().toJson(appStartInfo));
                if (appStartInfo != null) {
                    if (1 == appStartInfo.getStatus()) {
                        final AppStartInfoData appStartInfoData = appStartInfo.getData();
                        if (appStartInfoData != null) {
                            // 保存课程默认的排序方式
                            String courseSort = appStartInfoData.getCoursePosition();
                            if(!TextUtils.isEmpty(courseSort)){
                                SPUtil.saveCourseSort(mContext,courseSort);
                            }
                            // The referer is saved only for a non-empty advertising list, while
                            // the invite data is saved every time. Gson writes a null list as the
                            // text "null".
                            if (appStartInfoData.getAdvertising() != null && appStartInfoData.getAdvertising().size() != 0) {
                                SPUtil.saveReferer(mContext,appStartInfoData.getRefer_url());
                            }
                            //保存邀请新人有礼的数据
                            String json = new Gson().toJson(appStartInfoData.getAdvertising());
                            SPUtil.saveInviteNewGift(mContext,json);
                            //保存个人页的广告活动
                            String meAdvertising = new Gson().toJson(appStartInfoData.getMe_advertising());
                            SPUtil.saveMeAdvertising(mContext,meAdvertising);
                            //保存图片是否使用https头
                            SharedPreferencesUtil.saveIsImgsHttps(mContext,appStartInfoData.isHttps());
                            //保存隐私举报弹窗是否弹出
                            if(appStartInfoData.getIs_report() != null)                 //有可能服务端数据为空
                            {
                              // A missing is_report value falls back to 1.
                              SPUtil.setSaveReport(mContext,appStartInfoData.getIs_report());
                            }
                            else  //默认显示
                            {
                                SPUtil.setSaveReport(mContext,1);
                            }
                            // Old tab info is removed before the new bottom navigation is saved.
                            SgkUserInfoUtil.removeTabInfo(mContext);
                            SgkUserInfoUtil.saveTabInfo(mContext,appStartInfoData.getBottomNavigation());


                            //保存用户协议版本号
                            SharedPreferencesUtil.saveAppVersionNew(mContext,appStartInfoData.getAgreement_version());
                            //保存用户协议链接
                            SharedPreferencesUtil.saveUserAgreement(mContext,appStartInfoData.getAgreement_url());
                            // Only the exact string "true" with a notice URL opens the maintenance
                            // page. The method then returns before the countdown starts and before
                            // logo info is stored.
                            if (appStartInfoData.getSuspense() != null && appStartInfoData.getNotice_url() != null) {
                                if (appStartInfoData.getSuspense().equals("true")) {
                                    Intent intent = new Intent(mContext, ActivityCurriculumSpecial.class);
                                    intent.putExtra("url", appStartInfoData.getNotice_url());
                                    intent.putExtra("ComeFromMainTain", true);
                                    ActivityHandover.startActivity(ActivitySplash.this, intent);
                                    return;
                                }
                            }
                            // The countdown is scheduled before logo info is handled. An image
                            // started here has roughly half a second to finish loading before
                            // onDeadline reads isLoadLogoSuccess.
                            startCountdown(500);
                            AppStartInfoDataLogoInfo logoInfo = appStartInfoData.getLogoInfo();
                            ActivitySplash.this.logoInfo = appStartInfoData.getLogoInfo();
                            if (logoInfo == null) {
                                return;
                            }
                            // Any exception from the logo handling is only printed, and the
                            // countdown already scheduled still runs.
                            try {
                                onLogoInfoLoadSuccess(logoInfo, know);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure logoInfo stays null. If the cached image loaded,
                // showAdvertisementView still runs, falls back to 3 seconds, and the click handler
                // treats the missing info as no target.
                startCountdown(2500);
            }
        });
    }

    /**
     * 启动页Logo加载成功
     *
     * @param logoInfo 图片信息对象
     * @param know     图片是否可加载
     */
    private void onLogoInfoLoadSuccess(AppStartInfoDataLogoInfo logoInfo, boolean know) {
        // Every change below is written in one synchronous commit at the end of the method.
        SharedPreferences.Editor editor = getAdInfoSp().edit();
        // 如果Logo返回需要加载
        if (logoInfo.isIsneedload()) {
            String imgUrl;
            // Picks the URL variant for the bucket that initAdverTisement chose from the screen
            // height.
            if (SCREEN_BIG == theScreenSize) {
                imgUrl = logoInfo.getBig_url();
            } else if (SCREEN_MIDDLE == theScreenSize) {
                imgUrl = logoInfo.getMiddle_url();
            } else {
                imgUrl = logoInfo.getSmall_url();
            }
            editor.putString(Advert.VALUE_IMG_URL, imgUrl);
            editor.putString(Advert.VALUE_TIME, logoInfo.getTime());
            // 如果返回加载的图片 没有到图片时间期限
            if (isInnerDate(logoInfo.getTime(), imgUrl) && know) {
                displayImageForLogo(mContext, imgUrl, siv_welcomNew);
            }
        } else {
            // Clearing both keys makes isInnerDate false on the next launch, so no cached advert
            // is shown then.
            editor.remove(Advert.VALUE_TIME);
            editor.remove(Advert.VALUE_IMG_URL);
        }
        editor.commit();
    }

    //外层倒计时时间到，执行的下一步操作
    private void onDeadline() {
        // On a first open the advert is skipped entirely. Otherwise the advert is shown only if an
        // image bitmap arrived before this point.
        if (isAppFirstOpen) {
            showGuidance();
        } else {
            if (isLoadLogoSuccess) {
                versionCode.setVisibility(View.INVISIBLE);
                showAdvertisementView();
            } else {
                showGuidance();
            }
        }
    }

    /**
     * Posted for the advert duration in showAdvertisementView. Each click path removes it first,
     * so that showGuidance is not triggered a second time by the timer.
     */
    private Runnable runnale = new Runnable() {

        @Override
        public void run() {
            showGuidance();
        }
    };

    //开始显示广告页相关
    private void showAdvertisementView() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.sgk_welcom_disappear);
        Animation animationShow = AnimationUtils.loadAnimation(mContext, R.anim.sgk_welcom_show);
        // The old splash image fades out and its bitmap is cleared when the animation ends, while
        // the advert fades in alongside the skip button.
        siv_welcom.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                siv_welcom.setImageBitmap(null);
                siv_welcom.setVisibility(View.GONE);
            }
        });

        jump_advertising.setVisibility(View.VISIBLE);
        siv_welcomNew.setVisibility(View.VISIBLE);
        siv_welcomNew.startAnimation(animationShow);

        long delayTime;

        // Defaults to 3 seconds when logoInfo is null or its second value is not an integer,
        // because the parse error is swallowed.
        int getSceond = 3;

        try {
            getSceond = Integer.parseInt(logoInfo.getSecond());
        } catch (Exception e) {

        }
        // For example, a second value of "5" gives 5000 ms, which is used both for the countdown
        // label and for the runnable.
        delayTime = getSceond * 1000;


        // The label rounds the remaining time up: 4200 ms left shows 5, and 200 ms left shows 1.
        // onFinish leaves the label at 1.
        final CountDownTimer mCountDownTimer = new CountDownTimer(delayTime, 1000) {            @Override            public void onTick(long miisUtilFinish) {                tv_count_down_timer.setText("" + (miisUtilFinish / 1000 + 1));            }
            @Override
			public void onFinish() {
				tv_count_down_timer.setText("" + 1);
			}
		};
		
		// This runnable, not the CountDownTimer, is what ends the advert and moves on.
		siv_welcomNew.postDelayed(runnale, delayTime);
		mCountDownTimer.start();
		siv_welcomNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A missing or "empty" type means there is no target, so a click goes straight on
                // like skipping; the timed runnable is removed first on this path.
                if (logoInfo == null || TextUtils.isEmpty(logoInfo.getType())) {
                    siv_welcomNew.removeCallbacks(runnale);
                    showGuidance();
                } else {
                    if ("empty".equals(logoInfo.getType())) {
                        siv_welcomNew.removeCallbacks(runnale);
                        showGuidance();
                    } else {
                        // The timer is cancelled only on this path, before opening the advert
                        // target.
                        siv_welcomNew.removeCallbacks(runnale);
                        mCountDownTimer.cancel();
                        // The detail URL decides the route: "m=Invite" opens the invite page,
                        // "m=Lottery" opens the lottery page, and anything else is routed by type
                        // and detail.
                        String um = logoInfo.getDetail().getUrl();
                        if (um.contains("m=Invite")) {//如果是邀请新人有礼跳转
                            GoToOtherActivity.gotoInviteNewGift(ActivitySplash.this,um);
                        } else if (um.contains("m=Lottery")) {
							Intent intent = new Intent(ActivitySplash.this, ActivityEveryDayLuckDrawH5.class);
							intent.putExtra("everyDayLuckDrawUrl", um);
							ActivityHandover.startActivity(ActivitySplash.this, intent);
                        } else {
                            GoToOtherActivity.goToDimensionDoor(ActivitySplash.this, logoInfo.getType(),
                                    logoInfo.getDetail());
                        }
                        // The splash closes after the target activity starts.
                        realFinish();
                    }
                }
            }
        });
        // The skip button behaves like the timer ending: the runnable is removed and the app moves
        // on at once.
        jump_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siv_welcomNew.removeCallbacks(runnale);
                showGuidance();
            }
        });

    }

    private class AnimateDisplayListenerForLogo extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A load that completes with no bitmap leaves the flag unchanged.
            if (loadedImage != null) {
                isLoadLogoSuccess = true;
            }
            super.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    /**
     * 开始加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void displayImageForLogo(Context context, String url, ImageView imageView) {
        // The loader is fetched once and reused for later calls.
        if (imageLoader == null) {
            imageLoader = ImageLoadUtil.getImageLoader(mContext);
        }
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory each
        // bitmap takes.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        // 利用ImageLoader类加载图片
        imageLoader.displayImage(url, imageView, options, displayListenerForLogo);
    }

    /**
     * 跳转引导页，进入主页面
     */
    private void showGuidance() {
        // On a first open, the flag is written as false before opening the intro screen, so later
        // launches of this version go straight to the main screen.
        if (isAppFirstOpen) {
            SharedPreferences.Editor editor = getAdInfoSp().edit();
            editor.putBoolean(Utils.getAppVersionName(mContext.getApplicationContext()), false);
            editor.commit();
            final Intent intent = new Intent(mContext, ActivityAppBreif.class);
            ActivityHandover.startActivity((Activity) mContext, intent);
        } else {
            // Forces the status bar to show before the main screen opens. Both branches then
            // finish this activity.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            startActivity(new Intent(mContext, ActivityMain.class));
        }
        realFinish();
    }

    private void updateUMpolicy() {
    }
}
