/*
 * Shows the points mall screen: the points total, a level progress line, the goods list with daily
 * tasks, and an invite-gift icon. onInitData attaches an IntegralMallPresenter and requests the
 * data. The presenter answers through getIntegralMallTopDataSuccess for the header and
 * getIntegralMallListDataSuccess for the list. A daily task click goes through everyTaskOnClick to
 * presenter.getIntegral, and getIntegralSuccess then updates the stored item at the stored
 * position. The isCreate flag keeps onResume from reloading until the first list callback has
 * arrived, and a scroll listener fades the title in and hides the invite icon.
 */
package com.selbemex.crafter.tabmy.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityWebView;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgk_shop.widget.SgkScrollview;
import com.selbemex.crafter.tabmy.adapter.AdapterIntegralDailyTask;
import com.selbemex.crafter.tabmy.adapter.AdapterIntegralMall;
import com.selbemex.crafter.tabmy.bean.BeanGetIntegral;
import com.selbemex.crafter.tabmy.bean.BeanIntegralDailyTaskItem;
import com.selbemex.crafter.tabmy.bean.BeanIntegralData;
import com.selbemex.crafter.tabmy.bean.BeanIntegralSignIn;
import com.selbemex.crafter.tabmy.bean.BeanIntegralTop;
import com.selbemex.crafter.tabmy.presenter.IntegralMallPresenter;
import com.selbemex.crafter.tabmy.view.IntegralMallView;
import com.selbemex.crafter.tabmy.widget.AttendanceDialog;
import com.selbemex.crafter.tabmy.widget.CompletionOfTaskDialog;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 积分商城
 */
public class ActivityIntegralMall extends BaseActivity implements IntegralMallView, AdapterIntegralDailyTask.IntegralEverydayTaskOnclickListener {
    private RecyclerView mRecyclerView;
    private TextView mTvIntegralNum, mTvNowLevel, mTvNextLevel, mTvNowLevelLine, mTvLevelDes;
    private AdapterIntegralMall mAdapter;
    private IntegralMallPresenter presenter;
    /**
     * Task item last clicked; getIntegralSuccess writes the new button name and state into it,
     * then refreshes the row at position.
     */
    private BeanIntegralDailyTaskItem beanIntegralDailyTaskItem;

    private ImageView imgInviteNewGifts;
    private LinearLayout mEmptyView;
    private LinearLayout mRlMore;
    private TextView mTvHelp, mTvHistory, tvTitle;
    private ImageView mIvBack, mIvHelp;
    private RelativeLayout mRlLevelLine;
    private View mViewLevelLine;
    /**
     * Target pixel width of the progress line, set in setLevelLineView and used as the animator's
     * end value.
     */
    private int width;
    /**
     * Shop id from the list callback, passed to ActivityStore; it stays 0 until that callback
     * runs.
     */
    private int shop_id;
    /**
     * Points-detail label from the header data, shown on the history button and passed to
     * ActivityCreditsLog.
     */
    private String title;
    private int position;
    /**
     * Scroll distance past which the invite icon is hidden.
     */
    private int screenHeight;
    /**
     * True from creation until the first list callback, so the first onResume does not repeat the
     * request onInitData already sent.
     */
    private boolean isCreate = false;
    /**
     * Set after the first progress animation, so later header refreshes resize the line without
     * animating.
     */
    private boolean isRepetitionAnim = false;
    /**
     * First advertising entry of type 6, or null when none exists; it controls the invite icon and
     * its target URL.
     */
    private AppStartInfoData.Advertising advertisingData = null;
    /**
     * 状态栏占位
     */
    private View mViewStatusBar;
    /**
     * 顶部view
     */
    private LinearLayout llTopView;
    /**
     * 滚动条
     */
    private SgkScrollview ssView;
    /**
     * 滚动计算距离
     */
    private int scrollHeight;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void onInitView() {
        // onResume skips reloading while this is true, because onInitData already requests the
        // data.
        isCreate = true;
        // Lets content draw under a transparent status bar; mViewStatusBar is then sized to the
        // bar height so the top layout is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mViewStatusBar = findViewById(R.id.view_status_bar);
        mEmptyView = findViewById(R.id.include_empty_view);
        ssView = findViewById(R.id.ss_view);
        llTopView = findViewById(R.id.ll_integral_top);
        mIvBack = findViewById(R.id.iv_left_back);
        mTvHelp = findViewById(R.id.tv_explain);
        mIvHelp = findViewById(R.id.iv_explain);
        mTvHistory = findViewById(R.id.tv_exchange_history);
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv_integral);
        mTvIntegralNum = findViewById(R.id.tv_integral_num);
        mTvNowLevel = findViewById(R.id.tv_now_class);
        mTvNextLevel = findViewById(R.id.tv_next_class);
        mTvNowLevelLine = findViewById(R.id.tv_class_num);
        mTvLevelDes = findViewById(R.id.tv_level_dec);
        mRlLevelLine = findViewById(R.id.rl_level_line);
        mRlMore = findViewById(R.id.ll_more);
        mViewLevelLine = findViewById(R.id.view_class_line);
        imgInviteNewGifts = findViewById(R.id.img_invitenewgifts);
        //设置状态栏高度
        mViewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
        // layout; that height is the scroll distance over which the title fades in.
        llTopView.measure(0, 0);
        scrollHeight = llTopView.getMeasuredHeight();
    }

    @Override
    protected void onInitData() {
        presenter = new IntegralMallPresenter();//获取积分商城公共部分头部数据
        // The view is attached before any request, so the presenter's callbacks have a target.
        presenter.attachView(this);
        screenHeight = DeviceUtil.getScreenHeight(mContext);
        setInviteNewGiftData();
        getIntegralMallData();
    }

    /**
     * 获取积分商城界面的头部资源
     */
    private void getIntegralMallData() {
        mIvBack.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);
        // The results come back through getIntegralMallTopDataSuccess and
        // getIntegralMallListDataSuccess.
        presenter.getIntegralMall(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        mRlMore.setOnClickListener(this);
        imgInviteNewGifts.setOnClickListener(this);
        ssView.setOnScrollListener(new SgkScrollview.OnScrollListener() {
            @Override
            public void onScroll(int limitY) {
                // The alpha grows linearly with scroll, e.g. scrollHeight 200 and limitY 50 give
                // per 0.25 and alpha 63.
                if (limitY > 0 && limitY < scrollHeight) {
                    float per = (float) limitY / (float) scrollHeight;
                    tvTitle.setTextColor(Color.argb((int) (per * 255), 255, 255, 255));
                } else if (limitY > scrollHeight) {
                    tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
                } else {
                    tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
                }
                // The invite icon is hidden and disabled once the scroll passes one screen height.
                // It returns when the user scrolls back, unless the advertising entry hides it.
                if (limitY > screenHeight) {
                    imgInviteNewGifts.setVisibility(View.GONE);
                    imgInviteNewGifts.setEnabled(false);
                } else if (advertisingData == null || advertisingData.getIs_show() == 1) {
                    imgInviteNewGifts.setVisibility(View.VISIBLE);
                    imgInviteNewGifts.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {//返回
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.ll_more://进行查看更多
                // Logs an analytics event tagged with this entry point before opening the store
                // for shop_id.
                HashMap<String, String> maps = new HashMap<>();
                maps.put("source", "等级与积分-查看更多");
                MobclickAgentUtil.onEvent(mContext, "sgk_store", maps);
                intent = new Intent(mContext, ActivityStore.class);
                intent.putExtra("shop_id", shop_id);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;
            case R.id.tv_explain://点击帮助
            case R.id.iv_explain:
                intent = new Intent(this, ActivityWebView.class);
                // The help page URL is the level API with the stored user uid appended.
                intent.putExtra("url", SgkRequestAPI.GET_USER_LEVEL + "&uid=" + SgkUserInfoUtil.query(mContext, "uid"));
                intent.putExtra("title", "等级与积分");
                ActivityHandover.startActivity(this, intent);
                break;
            case R.id.tv_exchange_history://积分明细
                // title is still null if the header data has not arrived yet.
                ActivityCreditsLog.start(this,title);
                break;
            case R.id.img_invitenewgifts://邀新好礼
                // Nothing happens when no type-6 advertising entry was found.
                if (advertisingData != null) {
                    GoToOtherActivity.gotoInviteNewGift(this, advertisingData.getUrl());
                }
                break;
        }
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onResume() {
        // Shows the growth values saved by the last header callback right away, before any reload
        // returns.
        if (mTvLevelDes != null)
            mTvLevelDes.setText("成长值 " + SharedPreferencesUtil.getCurrentScore(mContext) + "/" + SharedPreferencesUtil.getCurrentLevelMax(mContext));
        // After the first list callback has cleared isCreate, every return to this screen reloads
        // the header and list.
        if (!isCreate) {
            getIntegralMallData();
        }
        super.onResume();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    /**
     * 线条形成动画
     */
    private void setLevelLineViewAnimation() {
        // Grows the line from 0 to width over 700 ms, setting the layout width and requesting
        // layout on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, width);
        valueAnimator.setDuration(700);//动画时长
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (Integer) animation.getAnimatedValue();
                mViewLevelLine.getLayoutParams().width = y;
                mViewLevelLine.requestLayout();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is detached and dropped; everyTaskOnClick checks it for null before
            // requesting.
            presenter.detachView();
        }
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void getIntegralMallListDataSuccess(BeanIntegralData mData, int shopId) {
        shop_id = shopId;
        // Clearing isCreate makes later onResume calls reload the data.
        isCreate = false;
        if (mData != null) {
            // A new adapter and layout manager are set on each callback, so a reload replaces the
            // list instead of adding to it.
            mAdapter = new AdapterIntegralMall(mContext, shopId, mData, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mAdapter);
            if (mData.getIntegral_goods().size() > 0) {//判断是否是空数据
                mEmptyView.setVisibility(View.GONE);
                mRlMore.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRlMore.setVisibility(View.GONE);
            }
            BeanIntegralSignIn signData = mData.getSign_data();
            // When is_sign is 0, the screen broadcasts the sign-in action, saves the last sign-in
            // time and date, plays the coin sound and shows the success dialog.
            if (signData.getIs_sign() == 0) {
                sendBroadcast(new Intent("com.selbemex.crafter.sign_in"));
                BeanSignInInfo bean = new BeanSignInInfo();
                bean.setLast_signin_time(signData.getLast_signin_time());
                bean.setLast_signin_date(signData.getLast_signin_date());
                SgkUserInfoUtil.saveUserSginInInfo(mContext, bean);
                final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5); //三个参数，一是关联音频文件数量，二是主要用的哪种类型的声音，三是指定采样率
                final int soundId = soundPool.load(mContext, R.raw.sgk_sgb_receivegold, 1);//1为优先级
                // SoundPool.load is asynchronous, so playback waits for the load-complete
                // callback; calling play right after load could find the sample not yet ready.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(soundId, 1, 1, 0, 0, 1);//左右声道音量（0~~1），和优先级，循环与否，速率
                    }
                });
                new AttendanceDialog()
                        .setTitle("恭喜您今日签到成功")
                        .setAddCredit("+" + signData.getAdd_score() + "积分")
                        .setTipText("在签到<font color='#ff6d09'>" + signData.getOnce_day() + "天</font>可额外获得<font color='#ff6d09'>" + signData.getGet_score() + "积分</font>")
                        .show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void getIntegralMallTopDataSuccess(BeanIntegralTop top) {
        if (top != null) {
            title = top.getIntegral_detail_text();
            // Falls back to a default label when the server sends an empty one.
            mTvHistory.setText(TextUtil.isEmpty(title) ? "积分明细" : title);
            mTvIntegralNum.setText(top.getIntegral() + "");
            mTvNowLevel.setText(StringSpanUtils.getIntegralRelated("now_class", top.getLevel() + ""));
            // setNextLevel also shows or hides the next-level label as a side effect.
            mTvNextLevel.setText(StringSpanUtils.getIntegralRelated("next_class", setNextLevel(top.getLevel())));
            mTvNowLevelLine.setText("LV" + top.getLevel());
            //保留等级内的最大总值和当前成长值
            SharedPreferencesUtil.saveCurrentLevelMax(mContext, top.getCurrent_level_max() + "");
            SharedPreferencesUtil.saveCurrentScore(mContext, top.getCurrent_score() + "");
            mTvLevelDes.setText("成长值 " + SharedPreferencesUtil.getCurrentScore(mContext) + "/" + SharedPreferencesUtil.getCurrentLevelMax(mContext));
            setLevelLineView(top.getCurrent_score(), top.getCurrent_level_max());
        }
    }

    /**
     * 获得积分成功后的回调
     *
     * @param bean
     */
    @Override
    public void getIntegralSuccess(BeanGetIntegral bean) {
        // Shows the reward dialog, plays the coin sound, updates the points total, then updates
        // the clicked task's row.
        new CompletionOfTaskDialog()
                .setTitle(bean.getMessage())
                .setAddCredit("+" + bean.getTask_score() + "积分")
                .show(getSupportFragmentManager());
        final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5); //三个参数，一是关联音频文件数量，二是主要用的哪种类型的声音，三是指定采样率
        final int soundId = soundPool.load(mContext, R.raw.sgk_sgb_receivegold, 1);//1为优先级
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);//左右声道音量（0~~1），和优先级，循环与否，速率
            }
        });
        if (mTvIntegralNum != null) {//积分刷新
            mTvIntegralNum.setText(bean.getIntegral() + "");
        }
        if (mAdapter != null) {//每日任务的状态改变
            // Only the row recorded by the last everyTaskOnClick is updated.
            if (beanIntegralDailyTaskItem != null) {
                beanIntegralDailyTaskItem.setBtn_name(bean.getBtn_name());
                beanIntegralDailyTaskItem.setTask_state(bean.getTask_state());
                mAdapter.setBtnState(beanIntegralDailyTaskItem, position);//界面按钮状态刷新
            }
        }

    }

    /**
     * 设置等级和成长值线段(刷新的时候不再刷新动画效果)
     *
     * @param currentScore 当前成长值
     * @param levelMax     当前等级的成长值上限
     */
    private void setLevelLineView(int currentScore, int levelMax) {
        // Uses the measured size of the line's container; both stay 0 if it has not been measured
        // yet, which makes the line width 0.
        int screenWidth = 0;
        int screenHeight = 0;
        if (mRlLevelLine != null) {
            screenWidth = mRlLevelLine.getMeasuredWidth();//view初始长度
            screenHeight = mRlLevelLine.getMeasuredHeight();//view初始高度
        }
        if (levelMax > 0) {
            if (currentScore <= levelMax) {
                // Multiplies before dividing so integer division keeps precision, e.g. container
                // 600, score 150 and max 300 give 300; scores above max fill the container.
                width = (screenWidth * currentScore) / levelMax;

            } else {
                width = screenWidth;
            }
            if (mViewLevelLine != null) {
                // Only the animator calls requestLayout, so after the first call the new size
                // takes effect on the next layout pass.
                ViewGroup.LayoutParams params = mViewLevelLine.getLayoutParams();
                params.width = width;
                params.height = screenHeight;
            }
            if (!isRepetitionAnim) {//分开开启动画效果和刷新条目长度
                setLevelLineViewAnimation();
                isRepetitionAnim = true;
            }
        }
    }

    /**
     * 拆分获得的当前等级并且加一
     *
     * @param level
     */
    private String setNextLevel(int level) {
        int mNextLevel = 0;
        String nextLevel;
        // Level 3 returns "4" and shows the label; level 10 or above hides the label and returns
        // "0"; level 0 or below returns "1" and leaves visibility unchanged.
        if (level > 0) {
            if (level > 9) {//显示最高10级
                mTvNextLevel.setVisibility(View.GONE);
            } else {
                mTvNextLevel.setVisibility(View.VISIBLE);
                mNextLevel = level + 1;
            }
            nextLevel = mNextLevel + "";
        } else {
            nextLevel = "1";
        }
        return nextLevel;
    }

    /**
     * Item 点击事件
     *
     * @param mData
     * @param position
     */
    @Override
    public void everyTaskOnClick(BeanIntegralDailyTaskItem mData, int position) {
        // Stored before the request because getIntegralSuccess reads them when the reward arrives;
        // a second click before then overwrites them.
        this.position = position;
        beanIntegralDailyTaskItem = mData;
        if (presenter != null) {
            presenter.getIntegral(mContext,mData.getTid());
        }

    }

    public void setInviteNewGiftData() {
        List<AppStartInfoData.Advertising> inviteNewGift = Utils.getInviteNewGiftData(mContext);
        if (inviteNewGift != null) {
            // Takes the first type-6 entry; is_show 1 loads its icon with Glide, and any other
            // value hides and disables the icon. Without a match the icon keeps its layout state.
            for (int i = 0; i < inviteNewGift.size(); i++) {
                if (inviteNewGift.get(i).getType() == 6) {
                    advertisingData = inviteNewGift.get(i);
                    break;
                }
            }
            if (advertisingData != null) {
                if (advertisingData.getIs_show() == 1) {
                    Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                    imgInviteNewGifts.setEnabled(true);
                } else {
                    imgInviteNewGifts.setEnabled(false);
                    imgInviteNewGifts.setVisibility(View.GONE);
                }
            }
        }
    }


}
