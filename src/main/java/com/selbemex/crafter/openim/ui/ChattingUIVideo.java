/*
 * Adds an embedded course video player to the IM SDK chat page when a tribe chat is opened with a
 * class_id extra; the other hooks adjust the title bar, message bubbles and reply bar.
 * getChattingFragmentCustomViewAdvice posts the class id to fetch a playlist into the shared data
 * list, inflates and sizes the player, and wires its listeners. A playlist tap or a broadcast then
 * calls startMovie, and onPrepared starts playback plus a one-second timer that drives mHandler to
 * refresh the time and seek bar. The title view built by getCustomTitleView is kept in topView so
 * the player can hide it. onResume registers the broadcast receiver; onDestroy cancels the timer
 * and unregisters it.
 */
package com.selbemex.crafter.openim.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.classroomnew.RyItemClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.TribeInfoActivityNew;
import com.selbemex.crafter.openim.bean.CustomMessageBean;
import com.selbemex.crafter.openim.common.SGKYWSDKGlobalConfig;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.FullScreenVideoView;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 聊天界面UI高级定制，包括各个顶部，底部，聊天气泡等UI都可以定制
 */
public class ChattingUIVideo extends IMChattingPageUI implements View.OnClickListener{
    /**
     * Passes the pointcut straight to the SDK base class; no player state exists until
     * getChattingFragmentCustomViewAdvice builds the view and sets context.
     */
    public ChattingUIVideo(Pointcut pointcut) {
        super(pointcut);
    }
    /**
     * Milliseconds before hideRunnable toggles the controller bars. It is reposted each time the
     * bars are shown, when a source is prepared and when a seek drag ends.
     */
    private static final int HIDE_TIME = 5000;
    private static final String TAG = "VideoPlayerActivity";
    private FullScreenVideoView mVideoView;
    private RelativeLayout mTopView, mBottomView, rl_palySpace;
    private CheckBox screenLock;
    private ImageView playOrPause,palyBack, fullScreen;
    private TextView mPlayTime, totalTime;
    private LinearLayout videoProgress;
    private SeekBar mSeekBar;
    private boolean isHideVideoList = true;//判断列表状态
    private Boolean isControllerLocked = false;//是否锁住控制条
    /**
     * Current source path. startMovie overwrites it with every non-empty uri, and the error
     * listener reloads whatever it holds at that moment.
     */
    private String videoUrl = "http://download.adt.so/mediaFile/mediaPalyer/csjs.mp4";
    /**
     * Filled by initScreenSize from the display metrics. Because it is static, every instance sees
     * the last measured width.
     */
    public static int screenWidth = 0;
    /**
     * Static and shared across instances. startMovie raises it from 1 to 2 on its first call, and
     * nothing here lowers it again. After that the play button resumes with start() instead of
     * loading the first playlist entry.
     */
    private static int playNum = 1;//1表示尚未开始过播放
    private Timer progressTimer;
    private static int screenHeight = 0;
    private GalleryAdapter mAdapter;
    private List<BeanCurriclumMediasInfoData> data;
    /**
     * Minimum gap in ms between two accepted orientation switches; changeMediaOrientation compares
     * it against lastTimemCutListener.
     */
    private static long CLICK_INTERVAL = 500;
    private long lastTimemCutListener;
    /**
     * Last player position in ms, copied on every timer tick. onPrepared seeks a newly prepared
     * source to it when it is nonzero, so callers reset it to 0 before switching videos.
     */
    public int playTime ;
    private IMChattingBizService bizService;
    private Activity context;

    //默认16:9比例
    private int palySpaceHeight = 0;//视频播放区高度
    /**
     * Lets another component switch the video. The action must equal the one added to the
     * IntentFilter in onResume, and the videoUrl extra becomes the new source. It mirrors the
     * playlist item click, except that the highlighted row is left unchanged.
     */
    private BroadcastReceiver videoCutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.action_play_current_url_video".equals(intent.getAction())) {
                topView.setVisibility(View.GONE);
                rl_palySpace.setVisibility(View.VISIBLE);
                // The stored position, shown time and progress are cleared only when something has
                // already played, so onPrepared will not seek the new source to the old time.
                if(mVideoView.getCurrentPosition() > 0){
                    playTime = 0;
                    mPlayTime.setText("00:00");
                    mSeekBar.setProgress(0);
                }
                videoProgress.setVisibility(View.VISIBLE);
                startMovie(intent.getStringExtra("videoUrl"));
            }
        }
    };
    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        // The timer is cancelled first so no more what-1 messages reach mHandler after the views
        // are gone.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        YWConversationType type = conversation.getConversationType();
        // The receiver is unregistered under the same tribe-plus-class_id test that onResume used
        // to register it, and on the same application context.
        if(type == YWConversationType.Tribe){
            if(fragment.getActivity().getIntent().getStringExtra("class_id") != null){
                if (videoCutBroadcastReceiver != null) {
                    fragment.getActivity().getApplicationContext().unregisterReceiver(videoCutBroadcastReceiver);
                }
            }
        }
        super.onDestroy(fragment, conversation);
    }

    /**
     * Fragment生成的View onResume 之后,请在此回调监听事件
     *
     * @param fragment 上下文Fragment
     * @param conversation  课堂聊天
     */
    @Override
    public void onResume(Fragment fragment, YWConversation conversation) {
        // The title bar is shown again on every resume. For tribe chats opened with class_id, the
        // video-switch receiver is registered on the application context, and onDestroy pairs it
        // with an unregister on that context.
        super.onResume(fragment,conversation);
        topView.setVisibility(View.VISIBLE);
        YWConversationType type = conversation.getConversationType();
        if(type == YWConversationType.Tribe){
            if(fragment.getActivity().getIntent().getStringExtra("class_id") != null) {
                IntentFilter tipFilter = new IntentFilter();
                tipFilter.addAction("com.selbemex.crafter.action_play_current_url_video");
                fragment.getActivity().getApplicationContext().registerReceiver(videoCutBroadcastReceiver, tipFilter);
            }
            // Asks the tribe service to reload this tribe from the server; the callback does
            // nothing with the success, error or progress results.
            YWTribe currentTribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
            TribeHelper.getTribeService().getTribeFromServer(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                }

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i) {
                }
            }, currentTribe.getTribeId());
        }
    }
    /**
     * 返回键事件，横屏播放时先切回竖屏
     * @return true 表示处理此事件，并拦截不触发系统返回操作；false表示不处理
     */
    @Override
    public boolean onBackPressed(Fragment fragment) {
        // In landscape inside a class chat, back rotates the player to portrait and consumes the
        // event. Every other case goes to the SDK base class. This path reads context, which
        // getChattingFragmentCustomViewAdvice sets.
        boolean isHandle = false;
        if (fragment.getActivity().getIntent().getStringExtra("class_id") != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeMediaOrientation();
                isHandle = true;
            }else{
                isHandle = super.onBackPressed(fragment);
            }
        } else {
            isHandle = super.onBackPressed(fragment);
        }
        return isHandle;
    }
    private void releasResourse() {//强制资源回收
        // stopPlayback makes the player drop its current source, so a later start needs a new
        // setVideoPath through startMovie.
        if(mVideoView != null){
            mVideoView.stopPlayback();//释放缓存
        }
        videoProgress.setVisibility(View.INVISIBLE);
    }
    /**
     * 格式化时间
     * @param time = millsec
     * @return mm:ss
     */
    private String formatTime(long time) {
        // The millisecond count is turned into a date and only minutes and seconds are printed, so
        // values of an hour or more wrap: 3,725,000 ms formats as 02:05.
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * 触摸屏幕
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Each finger lift on the video calls showOrHide. Returning true for every action consumes
        // the whole gesture, so the up event keeps arriving.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            int x_i = (int) x;
            int y_i = (int) y;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                        int event_x = (int) event.getX();
                        int event_y = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    showOrHide();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * seekBar滑动监听
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress is a 0 to 100 percentage, so a drag maps to duration times progress over 100
        // ms. For a 240,000 ms video at 25 that seeks to 60,000. Only user drags seek, because the
        // timer's own setProgress calls report fromUser as false.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser){
                int time = (mVideoView.getDuration() * progress)/100;
                mVideoView.seekTo(time);
                videoProgress.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Removing the pending hide keeps the bars visible during a drag. onStopTrackingTouch
            // then restarts the full HIDE_TIME countdown.
            mHandler.removeCallbacks(hideRunnable);//控制条开始拖动后，不受Medisa控制器影响隐藏
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    };
    /**
     * 系统延迟隐藏控件
     */
    private Runnable hideRunnable = new Runnable() {
        // This calls the toggle rather than a pure hide, so it hides only if the bottom bar is
        // visible when it fires.
        @Override
        public void run() {
            showOrHide();
        }
    };
    /**
     * 1：刷新播放时间与进度条；2：显示或隐藏控制条
     */
    private Handler mHandler = new Handler() {
        // Bound to the looper of the thread that creates this object and fed from the timer's
        // background thread, so all view updates happen on that looper. A what of 1 refreshes time
        // and progress; a what of 2 toggles the bars.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A zero position means nothing has played yet. In that case the display is
                    // reset and no percentage is computed.
                    if (mVideoView.getCurrentPosition() > 0) {
                        if (mVideoView.isPlaying()) {
                            videoProgress.setVisibility(View.INVISIBLE);
                        }
                        mPlayTime.setText(formatTime(mVideoView.getCurrentPosition()));
                        // Integer percentage of the duration: 90,000 of 240,000 ms gives 37. The
                        // int product stays in range only while the position is under about
                        // 21,474,836 ms.
                        int progress = mVideoView.getCurrentPosition() * 100 / mVideoView.getDuration();
                        playTime = mVideoView.getCurrentPosition();
                        LogUtil.e(TAG, "playTime=" + playTime);
                        mSeekBar.setProgress(progress);
                        // In the last 100 ms the display snaps back to 00:00 and zero, matching
                        // what the completion listener shows.
                        if (mVideoView.getCurrentPosition() > mVideoView.getDuration() - 100) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        // The buffered share uses the same 0 to 100 scale, so it lines up with the
                        // main progress on the bar.
                        mSeekBar.setSecondaryProgress(mVideoView.getBufferPercentage());
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 动画效果显示与隐藏
     */
    private void showOrHide() {
        // The bottom bar's visibility decides the direction, and the top bar follows. Hiding
        // attaches leave animations whose end callbacks make each bar invisible. Showing makes
        // both bars visible, runs the entry animations and restarts the hide countdown.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation bottomViewAnimation = AnimationUtils.loadAnimation(context, R.anim.sgk_movie_bottom_leave_small);
            bottomViewAnimation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            // setAnimation only attaches the animation and does not start it explicitly. The bar
            // stays visible until onAnimationEnd runs.
            mBottomView.setAnimation(bottomViewAnimation);

            mTopView.clearAnimation();
            Animation mTopViewAnimation = AnimationUtils.loadAnimation(context, R.anim.sgk_movie_top_leave_small);
            mTopViewAnimation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopView.setVisibility(View.INVISIBLE);
                }
            });
            mTopView.setAnimation(mTopViewAnimation);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottomViewAnimation = AnimationUtils.loadAnimation(context, R.anim.sgk_movie_bottom_entry_small);
            mBottomView.startAnimation(bottomViewAnimation);
            // Each half removes and then reposts hideRunnable, so only one hide is ever pending;
            // the second pair just restarts the same countdown.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

            mTopView.setVisibility(View.VISIBLE);
            Animation mTopViewAnimation = AnimationUtils.loadAnimation(context, R.anim.sgk_movie_top_entry_small);
            mTopView.startAnimation(mTopViewAnimation);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }


    /**
     * Empty listener base class, so the anonymous subclasses in showOrHide override only
     * onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    //媒体区域的宽高与视频的宽高进行比较 以确定视频的宽高
    private void changeMediaOrientation() {
        // Calls within 500 ms of the last accepted one are ignored. Otherwise the requested
        // orientation is flipped from the current one, the full-screen icon is swapped, the play
        // area is resized, and the video view is fitted inside it with its aspect ratio kept.
        if (System.currentTimeMillis() - lastTimemCutListener >= CLICK_INTERVAL) {
            lastTimemCutListener = System.currentTimeMillis();
            LogUtil.e(TAG, "screenWidth==" + screenWidth);
            LogUtil.e(TAG, "screenHeight==" + screenHeight);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //横屏
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Entering landscape also hides the soft keyboard so it does not cover the
                // full-screen player.
                fullScreen.setBackgroundResource(R.drawable.medial_exitfullscreen);
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                LinearLayout.LayoutParams  rlPlaySpacelp = (LinearLayout.LayoutParams) rl_palySpace.getLayoutParams();
                rlPlaySpacelp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rlPlaySpacelp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rl_palySpace.setLayoutParams(rlPlaySpacelp);
                // The longer screen side becomes the landscape width, whichever orientation the
                // stored metrics were measured in.
                int spaceWidth = Math.max(screenWidth, screenHeight);
                int spaceHeight = Math.min(screenWidth, screenHeight);
                // The ratio comes from the video view's current on-screen size, not from the
                // stream's own dimensions.
                float mVideoAspectRatio =  (float) mVideoView.getWidth() / mVideoView.getHeight();
                float videoScale = mVideoAspectRatio;
                float spaceScale = (float) spaceWidth/spaceHeight;
                RelativeLayout.LayoutParams videoViewLp =
                        (RelativeLayout.LayoutParams)mVideoView.getLayoutParams();
                // Fit rule: a source wider than the space fills the width; otherwise it fills the
                // height. For a 1920x1080 space and a ratio of 1.333 the height is 1080 and the
                // width 1440.
                if (videoScale > spaceScale) {
                    videoViewLp.width = spaceWidth;
                    videoViewLp.height = Math.round(spaceWidth / videoScale);
                } else {
                    videoViewLp.height = spaceHeight;
                    videoViewLp.width = Math.round(spaceHeight * videoScale);
                }
                mVideoView.setLayoutParams(videoViewLp);
            } else {
                //竖屏
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreen.setBackgroundResource(R.drawable.medial_fullscreen);
                LinearLayout.LayoutParams  rlPlaySpacelp =
                        (LinearLayout.LayoutParams) rl_palySpace.getLayoutParams();
                rlPlaySpacelp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Portrait restores the 16:9 height from initScreenSize, for example 576 on a
                // 1024-pixel-wide screen.
                rlPlaySpacelp.height = palySpaceHeight;
                rl_palySpace.setLayoutParams(rlPlaySpacelp);
                // The shorter side is taken as the portrait width, so metrics measured in
                // landscape still give the right value.
                int spaceWidth = Math.min(screenWidth, screenHeight);
                int spaceHeight = palySpaceHeight;
                float mVideoAspectRatio =  (float) mVideoView.getWidth() / mVideoView.getHeight();
                float videoScale = mVideoAspectRatio;
                float spaceScale = (float) spaceWidth/spaceHeight;

                RelativeLayout.LayoutParams videoViewLp =
                        (RelativeLayout.LayoutParams)(mVideoView.getLayoutParams());
                // Same fit rule as the landscape branch, applied to the full-width, 16:9-height
                // portrait space.
                if (videoScale > spaceScale) {
                    videoViewLp.width = spaceWidth;
                    videoViewLp.height = Math.round(spaceWidth / videoScale);
                } else {
                    videoViewLp.height = spaceHeight;
                    videoViewLp.width = Math.round(spaceHeight * videoScale);
                }
                mVideoView.setLayoutParams(videoViewLp);
            }
        }
    }
    private void initScreenSize(){//获得屏幕宽高
        // Stores the display metrics in the static fields and derives the portrait play-area
        // height as 9/16 of the width: 1080 gives 607 after truncation. If measured in landscape,
        // the width is the long side, so this height comes out larger.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        palySpaceHeight = (int)(0.5625f*screenWidth);
    }

    /**
     * 竖屏时，RelativeLayout palySpace 显示视频 宽高都默认
     * 即：竖屏，视频区域的宽，视频等比例缩放最大
     */
    private void changeMovieWidthAndHeight() {
        // Runs once while the view is created. It re-reads the screen size, then sets the play
        // area and window flags for the current orientation. The video view is fitted only if its
        // size and the space are both nonzero.
        initScreenSize();
        // Computed before the zero check; float division by a zero height gives NaN or infinity
        // instead of throwing, and the guard below skips using it.
        float mVideoAspectRatio = (float) mVideoView.getWidth() / mVideoView.getHeight();
        int videoWidth = mVideoView.getWidth();
        int videoHeight = mVideoView.getHeight();
        //        获取播放控件宽度适配
        int spaceHeight = 0;//视频播放区高度
        int spaceWidth = 0;
        LinearLayout.LayoutParams rlPlaySpacelp = (LinearLayout.LayoutParams) rl_palySpace.getLayoutParams();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            fullScreen.setBackgroundResource(R.drawable.medial_fullscreen);
            LogUtil.e(TAG, "竖屏");
            spaceHeight = palySpaceHeight;
            spaceWidth = screenWidth;
            rlPlaySpacelp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlPlaySpacelp.height = spaceHeight;
            rl_palySpace.setLayoutParams(rlPlaySpacelp);
            // Portrait also clears the full-screen window flags that the landscape branch sets.
            quitFullScreen();
        }else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            fullScreen.setBackgroundResource(R.drawable.medial_exitfullscreen);
            LogUtil.e(TAG, "横屏");
            spaceHeight = screenHeight;
            spaceWidth = screenWidth;
            rlPlaySpacelp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlPlaySpacelp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_palySpace.setLayoutParams(rlPlaySpacelp);
            setFullScreen();
        }

        // A freshly inflated view has not been laid out and reports 0x0, so this early return
        // leaves its layout params as inflated.
        if (videoWidth == 0 || videoHeight == 0 ||  spaceWidth ==0  ||  spaceHeight ==0) {
            return;
        }else{
            RelativeLayout.LayoutParams videoViewLp =
                    (RelativeLayout.LayoutParams)(mVideoView.getLayoutParams());
            float videoScale = mVideoAspectRatio;
            float spaceScale = (float) spaceWidth/spaceHeight;
            if (videoScale > spaceScale) {
                videoViewLp.width = spaceWidth;
                videoViewLp.height = Math.round(spaceWidth / videoScale);
            } else {
                videoViewLp.height = spaceHeight;
                videoViewLp.width = Math.round(spaceHeight * videoScale);
            }
            mVideoView.setLayoutParams(videoViewLp);
        }
    }
    /**
     * Clears FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
     * clearFlags, so the status bar shows again in portrait.
     */
    private void quitFullScreen(){
        final WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setAttributes(attrs);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    private void setFullScreen(){
        // Hides the chat title bar held in topView, then sets FLAG_FULLSCREEN so the status bar is
        // hidden too.
        topView.setVisibility(View.GONE);
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示，隐藏状态栏
    }

    /**
     * 播放按钮、返回键、全屏按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The play button toggles pause and resume. The back button rotates to portrait when in
        // landscape; otherwise it pauses, hides the player and restores the title bar. The
        // full-screen button always flips the orientation, subject to the debounce.
        switch (v.getId()) {
            case R.id.play_course_movie_details_btn:
                if(mVideoView.isPlaying()){
                    mVideoView.pause();
                    playOrPause.setImageResource(R.drawable.mediacontroller_play);
                }else{
                    // Before anything has played, playNum is 1 and the first playlist entry is
                    // loaded. This needs at least one item from the playlist response in data.
                    if (playNum == 1) {
                        startMovie(data.get(0).getUrl());
                    }else{
                        mVideoView.start();
                    }
                    playOrPause.setImageResource(R.drawable.mediacontroller_pause);
                }
                break;
            case R.id.back_course_movie_details_btn://缩放监听
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeMediaOrientation();
                } else {
                    mVideoView.pause();
                    topView.setVisibility(View.VISIBLE);
                    rl_palySpace.setVisibility(View.GONE);
                }
                break;
            case R.id.full_screen_course_movie_details_iv:
                changeMediaOrientation();
                break;
            default:
                break;
        }
    }
    /**
     * 为控件设置监听
     */
    private void initSetListener() {
        // All player callbacks are attached here, once, after initVideoView has found the views
        // they use.
        playOrPause.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);//进度拖动监听
        mVideoView.setOnTouchListener(mTouchListener);//触摸屏幕事件监听（显示、隐藏控制条）
        fullScreen.setOnClickListener(this);
        palyBack.setOnClickListener(this);
        /**
        *设置视频播放地址出错，视频播出完成事件的监听

         */
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean isHandle = false;
                // An IO error or a what code of 1 reloads the current videoUrl, shows the loading
                // indicator and counts as handled. Any other error returns false, so the player's
                // default error handling applies.
                if (extra == MediaPlayer.MEDIA_ERROR_IO || what == 1) {
                    videoProgress.setVisibility(View.VISIBLE);
                    startMovie(videoUrl);
                    isHandle = true;
                }
                return isHandle;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the icon, shown time and progress. playTime keeps its last tick value, so
                // a later reload of the same source seeks there.
                playOrPause.setImageResource(R.drawable.mediacontroller_play);
                mPlayTime.setText("00:00");
                mSeekBar.setProgress(0);
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the source is ready, then seeks to playTime. A
                // reloaded or switched source therefore resumes at the stored position unless a
                // caller zeroed it.
                mVideoView.start();
                if(playTime != 0){
                    mVideoView.seekTo(playTime);
                }
                /**
                视频准备完成，开始播放时，控制选项消失
                 */
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);
                // The total time is known only once the source is prepared, so it is set here and
                // not in startMovie.
                totalTime.setText(formatTime(mVideoView.getDuration()));
                if(mVideoView.isPlaying()){
                    videoProgress.setVisibility(View.INVISIBLE);
                }
                /**
                 * 计时器只是用作更新当前视频播放时间和进度条的事件
                 */
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = new Timer();
                // Fires at once and then every 1000 ms on the timer's own thread. That is why it
                // only posts message 1 and leaves the view updates to mHandler.
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);//每过1000ms调用TimeTask,发送空message
                    }
                }, 0, 1000);
            }
        });
        /**
        *锁定屏幕方向
         */
        screenLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // On every toggle the requested orientation is pinned to the current one; the checked
            // state is not read. initVideoView makes this CheckBox invisible.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }
    //设置视频播放地址
    private void startMovie(String uri) {
        // An empty uri keeps the previous videoUrl and path. The player is paused right after the
        // path is set; actual start comes from onPrepared. The icon is switched to pause because
        // playback is expected to begin.
        if(!TextUtils.isEmpty(uri)){
            videoUrl = uri;
            mVideoView.setVideoPath(videoUrl);
        }
        mVideoView.pause();
        mVideoView.requestFocus();
        rl_palySpace.setVisibility(View.VISIBLE);
        if (playNum == 1) {//首次播放后不再为1
            playNum += 1;
        }
        playOrPause.setImageResource(R.drawable.mediacontroller_pause);
    }
    /**
     * 初始化控件
     */
    private void initVideoView(View view) {
        // Finds every player control in the inflated layout. This must run before the sizing and
        // initSetListener, which use these fields.
        videoProgress = view.findViewById(R.id.pro_movie_course_movie_details_ll);//加载进度
        rl_palySpace = view.findViewById(R.id.rel_course_movie_details_img);
        mVideoView = ((FullScreenVideoView) view.findViewById(R.id.videoview_course_movie_details_img));
        mTopView = (RelativeLayout) view.findViewById(R.id.top_course_movie_details_img);
        mBottomView = (RelativeLayout) view.findViewById(R.id.bottom_course_movie_details_img);
        palyBack = (ImageView)view.findViewById(R.id.back_course_movie_details_btn);
        screenLock = (CheckBox) view.findViewById(R.id.cb_controller_lock);
        screenLock.setVisibility(View.INVISIBLE);
        playOrPause = (ImageView) view.findViewById(R.id.play_course_movie_details_btn);
        mSeekBar = (SeekBar) view.findViewById(R.id.mediacontroller_seekbar);
        fullScreen = (ImageView) view.findViewById(R.id.full_screen_course_movie_details_iv);
        mPlayTime = (TextView) view.findViewById(R.id.play_course_movie_details_time);
        totalTime = (TextView) view.findViewById(R.id.total_course_movie_details_time);
    }
    //加载数据
    private void getServerFromData(final Fragment fragment, Intent intent) {
        // data is replaced synchronously, before the adapter is built with it, so the adapter and
        // this response handler share one list. The class id is posted as cid. On success the
        // parsed items are appended; on failure a network toast is shown.
        data = new ArrayList<>();
        final String class_id = intent.getStringExtra("class_id");
        RequestParams params = new RequestParams();
        params.put("cid", class_id);
        AsyncHttpUtil.doPost(fragment.getActivity(), SgkRequestAPI.CURRICULUM_CLASSROOM_PLAYLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                if (s != null) {
                    BeanCurriclumMediasInfo beanCurriclumMediasInfo = JsonParseUtil.parseBean(s, BeanCurriclumMediasInfo.class);
                    if (beanCurriclumMediasInfo != null && beanCurriclumMediasInfo.getData() != null) {
                        data.addAll(beanCurriclumMediasInfo.getData());
                        // Uses mAdapter, which is assigned later in the same
                        // getChattingFragmentCustomViewAdvice call that started this request.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                ToastUtil.showNetWorkFailed(fragment.getContext());
            }
        });
    }

    /**
     * 获取自定义View
     * @param fragment 上下文Fragment
     * @param intent 启动聊天界面的Intent
     * @return 自定义View
     */
    @Override
    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        //上下文实例
        getServerFromData(fragment, intent);
        // context is set here, after the request is started. The order below matters: views are
        // found, the screen is measured and the player sized, the play area is hidden until a
        // video is chosen, and then the listeners are attached.
        context = fragment.getActivity();
        View view = View.inflate(context, R.layout.sgk_curriculum_room_video_new, null);
        initVideoView(view);
        initScreenSize();//获取屏幕宽高
        changeMovieWidthAndHeight();
        // The play area starts hidden. startMovie, a playlist tap or the broadcast makes it
        // visible.
        rl_palySpace.setVisibility(View.GONE);
        initSetListener();
        // 得到RecyclerView实例
        final RecyclerView videoRecyclerView = (RecyclerView) view.findViewById(R.id.video_recyclerview_horizontal);
        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list the request fills, so notifyDataSetChanged in the
        // response shows the new items.
        mAdapter = new GalleryAdapter(fragment .getContext(), data);
        videoRecyclerView.setAdapter(mAdapter);
        // 设置Item点击监听
        mAdapter.setOnItemClickListener(new RyItemClickListener() {
            @Override
            public void onItemClick(View view, int position){
                // cur_pos marks the highlighted row. The full rebind repaints both the previously
                // playing row and the new one.
                cur_pos = position;
                mAdapter.notifyDataSetChanged();
                topView.setVisibility(View.GONE);
                rl_palySpace.setVisibility(View.VISIBLE);
                    if(mVideoView.getCurrentPosition() > 0){
                    playTime = 0;
                    mPlayTime.setText("00:00");
                    mSeekBar.setProgress(0);
                }
                videoProgress.setVisibility(View.VISIBLE);
                // position is the tag set in onBindViewHolder and indexes the same shared data
                // list.
                startMovie(data.get(position).getUrl());
            }
        });
        final RelativeLayout videoListPull = (RelativeLayout) view.findViewById(R.id.video_listview_pull);
        final ImageView videoListPullIcon = (ImageView) view.findViewById(R.id.video_listview_pull_icon);
        videoListPull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHideVideoList starts true, so the first tap hides the list. Each tap flips the
                // flag and swaps the arrow icon and the background colour.
                if (isHideVideoList) {
                    videoRecyclerView.setVisibility(View.GONE);

                    videoListPullIcon.setBackgroundResource(R.drawable.icon_xiala_classroom);
                    videoListPull.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
                } else {
                    videoRecyclerView.setVisibility(View.VISIBLE);
                    videoListPullIcon.setBackgroundResource(R.drawable.icon_shangla_classroom);
                    videoListPull.setBackgroundResource(R.color.openim_common_bg);
                }
                isHideVideoList = !isHideVideoList;
            }
        });
        return view;
    }
    /**
     * 设置是否使用此ChattingFragment的自定义View
     *
     * @return true表示用, false表示不用
     */
    @Override
    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        // The custom player view is used only when the hosting activity's intent has a class_id
        // extra, the same test the lifecycle hooks use.
        return fragment.getActivity().getIntent().getStringExtra("class_id") != null;
    }

    /**
     * 设置自定义左边的图片消息背景
     */
    @Override
    public int getLeftImageMsgBackgroundResId() {
        // Every bubble background hook here returns 0; what a zero resource id selects is decided
        // by the SDK base class.
        return 0;
    }

    /**
     * 设置自定义左边的文字消息背景
     */
    @Override
    public int getLeftTextMsgBackgroundResId() {
        return 0;
    }
    @Override
    public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    /**
     * 设置自定义右边的图片消息背景
     */
    @Override
    public int getRightImageMsgBackgroundResId() {
        return 0;
    }
    /**
     * 设置自定义右边的文字消息背景
     */
    @Override
    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getRightGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }
    @Override
    public int getRightCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }
    /**
     * 设置聊天窗口图片是否圆角显示
     */
    @Override
    public boolean needRoundChattingImage() {
        // Chat images get rounded corners, with the radius taken from getRoundRadiusDps in dp.
        return true;
    }
    /**
     * 设置聊天图片圆角角度，单位dp
     */
    @Override
    public float getRoundRadiusDps() {
        return 12.6f;
    }
    /**
     * A value of -1 highlights no row. The item click sets it, and onBindViewHolder compares each
     * position against it.
     */
    private int cur_pos = -1;
    /**
     * Horizontal playlist adapter over the shared data list. The adapter itself is the click
     * listener for every row and forwards the position stored in the row's tag.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

        private RyItemClickListener mOnItemClickListener = null;
        private LayoutInflater mInflater;
        private List<BeanCurriclumMediasInfoData> mDatas;

        public GalleryAdapter(Context context, List<BeanCurriclumMediasInfoData> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        public void setOnItemClickListener(RyItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is set on every bind, so recycled views report their current position.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count grows once the playlist response
            // appends items and notifies.
            return mDatas.size();
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
            View view = mInflater.inflate(
                    R.layout.classroom_video_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_classroom_videos_list_bofang);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_classroom_videos_list_bofang);

            view.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder viewHolder, final int pos) {
            viewHolder.itemView.setTag(pos);
            // The subject text is prefixed with a fixed run of spaces.
            viewHolder.mTxt.setText("      " + mDatas.get(pos).getSubject());
            // The row at cur_pos gets the playing icon and red text. All other rows are explicitly
            // reset, which recycled views need.
            if(pos == cur_pos){
                viewHolder.mImg.setBackgroundResource(R.drawable.icon_bofang_ing);
                viewHolder.mTxt.setTextColor(Color.rgb(238, 85, 77));
            }else{
                viewHolder.mImg.setBackgroundResource(R.drawable.icon_bofang_normal);
                viewHolder.mTxt.setTextColor(Color.rgb(80, 80, 80));
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }

    }

    /**
     *  设置消息本地气泡背景
     * @param conversation 会话对象
     * @param message 消息对象
     * @param direction 是否为自己发送的消息
     * @return 自定义消息类型返回-1，其余使用默认背景
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean direction) {
        // Every message body is parsed as JSON. Messages whose custom type is circle, course or
        // about get -1, and anything unparsable or of another type falls back to the SDK default.
        String json = message.getMessageBody().getContent();
        CustomMessageBean customMessageBean = JsonParseUtil.parseBean(json, CustomMessageBean.class);
        if (customMessageBean != null && !TextUtils.isEmpty(customMessageBean.customizeMessageType)) {
            if (customMessageBean.customizeMessageType.equals("circle") || customMessageBean.customizeMessageType.equals("course") || customMessageBean.customizeMessageType.equals("about")) {
                return -1;
            }
        }
        return super.getMsgBackgroundResId(conversation, message, direction);
    }
    /**
     * 是否隐藏聊天回复栏（即底部窗口）
     * @param conversation 会话对象
     * @return true：隐藏
     */
    @Override
    public boolean needHideChattingReplyBar(YWConversation conversation) {
        // String.matches must match the whole id, so each pattern accepts only its fixed prefix
        // followed by 00 and one digit. The reply bar is hidden when the latest author matches the
        // first pattern or equals the fixed id.
        boolean isHide = false;
        if (!TextUtils.isEmpty(conversation.getLatestMessageAuthorId())) {
            String regex = "selbemex_00[0-9]$";
            if (conversation.getLatestMessageAuthorId().matches(regex) || "selbemex_0".equals(conversation.getLatestMessageAuthorId())) {
                isHide = true;
            } else {
                // Otherwise, when a conversation id exists, the bar is hidden if that id matches
                // the second pattern or the base class asks to hide it. With no conversation id
                // the base class alone decides.
                if (!TextUtils.isEmpty(conversation.getConversationId())) {
                    if (!"selbemex_0".equals(conversation.getLatestMessageAuthorId())) {
                        String regexC = "i1tyusnnshougongke_00[0-9]$";
                        if (conversation.getConversationId().matches(regexC)
                                || super.needHideChattingReplyBar(conversation)) {
                            isHide = true;
                        }
                    }
                } else {
                    isHide = super.needHideChattingReplyBar(conversation);
                }
            }
        } else {
            // With no latest author, the same conversation-id test as above applies.
            if (!TextUtils.isEmpty(conversation.getConversationId())) {
                if (!"selbemex_0".equals(conversation.getLatestMessageAuthorId())) {
                    String regexC = "i1tyusnnshougongke_00[0-9]$";
                    if (conversation.getConversationId().matches(regexC) || super.needHideChattingReplyBar(conversation)) {
                        isHide = true;
                    }
                }
            } else {
                isHide = super.needHideChattingReplyBar(conversation);
            }
        }

        return isHide;
    }
    /**
     * 获取聊天窗口背景Id
     *
     * @return 背景id
     */
    @Override
    public int getChattingBackgroundResId() {
        // A zero background id leaves the choice of chat background to the SDK.
        return 0;
    }
    /**
     * 是否隐藏TitleView
     * @param conversation 会话对象
     * @return true：隐藏、false：显示
     */
    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        // The title view is never hidden through this hook; the player hides and restores it
        // through topView instead.
        return false;
    }

    private View topView;
    /**
     * Fragment生成的View onCreate之前,可定制standard的标题,请在此回调中进行定制
     * @param fragment      上下文Fragment
     * @param context       上下文
     * @param inflater      上下文inflater
     * @param conversation 会话对象，此对象为单例  课堂聊天单例
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, final YWConversation conversation) {
        // Inflated against a throwaway RelativeLayout only to obtain layout params, without
        // attaching it. The result is kept in topView so the player can hide and restore it.
        topView = inflater.inflate(R.layout.sgk_layout_top_openim, new RelativeLayout(context), false);
        TextView title_common = (TextView) topView.findViewById(R.id.tv_common_title);
        TextView title_tribe = topView.findViewById(R.id.tv_tribe_title);
        ImageView iv_button_back = topView.findViewById(R.id.iv_button_back);
        ImageView iv_tribe_column = topView.findViewById(R.id.iv_tribe_column);
        ImageView iv_at_msg = topView.findViewById(R.id.iv_at_msg);
        final ImageView iv_tribe_setting = topView.findViewById(R.id.iv_tribe_setting);
        iv_button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().onBackPressed();
            }
        });

        String title = null;
        // P2P title: the contact's show name, else the show name from the contact service profile,
        // else the raw user id.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            title_tribe.setVisibility(View.GONE);
            title_common.setVisibility(View.VISIBLE);
            final YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                title = conversationBody.getContact().getShowName();
            } else {
                IYWContact contact = IMLoginHelper.getInstance().getIMKit().getContactService().getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    title = contact.getShowName();
                }
            }
            if (TextUtils.isEmpty(title)) {
                title = conversationBody.getContact().getUserId();
            }
        } else {
            // Every non-P2P conversation shows the tribe title, the column icon and the settings
            // icon.
            title_tribe.setVisibility(View.VISIBLE);
            title_common.setVisibility(View.GONE);
            iv_tribe_column.setVisibility(View.VISIBLE);
            iv_tribe_setting.setVisibility(View.VISIBLE);
            if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                // A tribe with an empty name falls back to a fixed label.
                title = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
                if (TextUtils.isEmpty(title)) {
                    title = "学习营";
                }
            } else if (conversation.getConversationType() == YWConversationType.SHOP) {
                // A SHOP conversation is titled with its short user id. For any other type title
                // stays null.
                title = AccountUtils.getShortUserID(conversation.getConversationId());
            }
            // The @-message entry appears only when the global config enables it and the body is a
            // tribe. Its click uses bizService from onInitFinished.
            if (SGKYWSDKGlobalConfig.getInstance().enableTheTribeAtRelatedCharacteristic() && conversation.getConversationBody() instanceof YWTribeConversationBody) {
                iv_at_msg.setVisibility(View.VISIBLE);
                iv_at_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = bizService.getIMKit().getAtMsgListActivityIntent(context, conversation);
                        context.startActivity(intent);
                    }
                });
            }

            iv_tribe_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings intent carries no extras.
                    Intent intent = new Intent(context, TribeInfoActivityNew.class);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
            if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
                // The tribe id is written to shared preferences every time the title is built for
                // a tribe chat.
                SharedPreferencesUtil.saveTribeId(context, tribeId);
            }
        }
        // Both title views get the same text, and only the one made visible above shows it.
        title_tribe.setText(title);
        title_common.setText(title);
        return topView;
    }
    @Override
    public void onInitFinished(IMChattingBizService bizService) {
        super.onInitFinished(bizService);
        // Keeps the service for the @-message click handler in the title bar.
        this.bizService = bizService;
    }
    /**
     * 图片预览界面，位于右上角的按钮添加点击事件
     *
     * @param fragment 上下文Fragment
     * @param message  图片消息对象
     * @return false表示使用默认操作，不拦截点击事件，true：表示拦截了点击事件
     */
    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {

        // The preview title button click is always consumed after a toast, so the SDK's default
        // action never runs.
        Toast.makeText(fragment.getActivity(), "你点击了该按钮~", Toast.LENGTH_SHORT).show();

        return true;
    }

}
