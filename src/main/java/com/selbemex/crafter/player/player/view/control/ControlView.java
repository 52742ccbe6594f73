/*
 * ControlView is a RelativeLayout overlay that inflates a set of playback controls (title bar,
 * play/pause, lock, screenshot, screen-mode, speed, series, quality and next buttons, plus a small
 * and a large seek bar with position and duration text) and keeps them in step with state pushed
 * in through its setters. Each setter stores a field and then calls the update methods, and each
 * of those reads several fields together: screen mode, lock state, media info, position, buffer
 * and quality. Button clicks and seek-bar drags are forwarded to optional listeners. Becoming
 * visible schedules a delayed message that hides the view after five seconds unless the seek bar
 * is being dragged. hide() records a HideType, and show() keeps the view gone once that type is
 * End.
 */
package com.selbemex.crafter.player.player.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.utils.VcPlayerLog;
import com.selbemex.crafter.R;
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;
import com.selbemex.crafter.player.player.interfaces.ViewAction;
import com.selbemex.crafter.player.player.util.TimeFormater;
import com.selbemex.crafter.player.player.view.quality.QualityItem;
import com.selbemex.crafter.player.player.view.snap.SnapShotView;
import com.selbemex.crafter.player.player.widget.SgkScreenMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 控制界面
 * 
 */
public class ControlView extends RelativeLayout implements ViewAction,ControlTitleBarAction{


    private static final String TAG = "ControlView";
    /**
     * WHAT_HIDE is the only message code sent to HideHandler, so removeMessages(WHAT_HIDE) cancels
     * any pending auto-hide before a new one is scheduled.
     */
    private static final int WHAT_HIDE = 0;
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed: 5000 ms means the view hides five seconds
     * after it becomes visible or after a drag ends.
     */
    private static final int DELAY_TIME = 5000;
    /**
     * Null until setMediaInfo and again after reset. While it is null, both bars show a duration
     * of 0 with seek bar max 0, the title falls back to the local title or empty text, and the
     * quality button does nothing.
     */
    private MediaInfo mAliyunMediaInfo;
    /**
     * Key passed to QualityItem.getItem to choose the quality icon, and handed unchanged to the
     * quality listener.
     */
    private String mCurrentQuality;
    /**
     * title bar
     */
    private ControlTitleBarView mControlTitleBarView;
    /**
     * 控制栏
     */
    private View mControlBar;
    /**
     * Each of these flags is combined with !mScreenLocked, so its bar shows only when it is
     * allowed and the screen is not locked.
     */
    private boolean mTitleBarCanShow = true;
    private boolean mControlBarCanShow = true;

    /**
     * Set only in setInfoConfig. The next button also needs Full mode, while the series button
     * depends on canShowSeries alone.
     */
    private boolean canShowNext;
    private boolean canShowSeries;
    /**
     * 按钮
     */
    private ImageView mScreenShot;
    /**
     * Container for the screenshot button. Both updateScreenLockBtn and updateScreenShotBtn set
     * its visibility, so whichever runs last decides.
     */
    private LinearLayout mLlScreenShot;
    private ImageView mScreenModeBtn;
    private ImageView mScreenLockBtn;
    private ImageView mPlayStateBtn;
    private ImageView mIvSpeed;
    private ImageView mIvSeries;
    private ImageView mIvQuality;
    private ImageView mIvNext;
    /**
     * 播放状态
     */
    public enum PlayState{
        /**
         * Only two states exist: NotPlaying selects the play icon and Playing selects the pause
         * icon.
         */
        Playing,NotPlaying
    }
    /**
     * Changed only through setPlayState and reset. Clicking the play button does not change it.
     */
    private PlayState mPlayState = PlayState.NotPlaying;

    /**
     * 锁屏状态
     */
    private boolean mScreenLocked = false;

    /**
     * 大信息栏
     */
    private View mLargeInfoBar;
    /**
     * Large-bar widgets, used only in Full mode. The duration text there is prefixed with "/".
     */
    private TextView mLargePositionText;
    private TextView mLargeDurationText;
    private SeekBar mLargeSeekbar;
    /**
     * 小信息栏
     */
    private View mSmallInfoBar;
    /**
     * Small-bar widgets, used only in Small mode.
     */
    private TextView mSmallPositionText;
    private TextView mSmallDurationText;
    private SeekBar mSmallSeekbar;
    /**
     * 截屏View
     */
    private SnapShotView mSnapShotView;
    /**
     * 当前屏幕模式
     */
    private SgkScreenMode mSgkScreenMode = SgkScreenMode.Small;
    /**
     * 视频当前播放位置
     */
    private int mVideoPosition = 0;
    /**
     * 视频缓冲位置
     */
    private int mVideoBufferPosition;
    /**
     * 本地标题
     */
    private String mLocalTitle;
    /**
     * 进度条是否正在拖动
     */
    private boolean isSeekbarTouching = false;
    /**
     * 当前隐藏状态类型
     */
    private HideType mHideType = null;
    /**
     * 隐藏handler，为了5秒自动隐藏
     */
    private HideHandler mHideHandler = new HideHandler(this);


    /**
     * Every listener is optional: each click handler checks for null and otherwise ignores the
     * event.
     */
    private OnScreenLockClickListener mOnScreenLockClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnSeekListener mOnSeekListener;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnScreenShotClickListener mOnScreenShotClickListener;
    private View.OnClickListener mOnSpeedClickListener;
    private View.OnClickListener mOnSeriesClickListener;
    private OnQualityBtnClickListener mOnQualityBtnClickListener;
    private View.OnClickListener mOnNextBtnClickListener;


    /**
     * All three constructors call init, so inflation and wiring happen whether the view is built
     * in code or from XML.
     */
    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 1.加载布局
     * 2.查找所有的控件
     * 3.设置监听
     * 4.更新所有控件
     */
    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this view, and
        // findAllViews depends on that. The order matters: views must be found before listeners
        // are attached and before the update methods dereference them.
        LayoutInflater.from(getContext()).inflate(R.layout.sgk_video_view_control, this, true);
        // 1.2查找所有的控件
        findAllViews();
        // 3.设置监听
        setViewListener();
        // 4.更新所有的控件
        updateAllViews();
    }

    /**
     * 查找所有的控件
     */
    private void findAllViews() {
        // The layout must contain each of these ids with the cast type, because most update
        // methods use these fields without null checks.
        mControlBar = findViewById(R.id.controlbar);
        /** title bar */
        mControlTitleBarView = (ControlTitleBarView) findViewById(R.id.title_bar);

        mScreenModeBtn = (ImageView) findViewById(R.id.alivc_screen_mode);
        mScreenLockBtn = (ImageView) findViewById(R.id.alivc_screen_lock);
        mPlayStateBtn = (ImageView) findViewById(R.id.alivc_player_state);
        mScreenShot = (ImageView)findViewById(R.id.alivc_screen_shot);
        mSnapShotView = (SnapShotView) findViewById(R.id.snap_shot_view);
        mLlScreenShot = (LinearLayout) findViewById(R.id.ll_screen_shot);
        mLargeInfoBar = findViewById(R.id.alivc_info_large_bar);
        mLargePositionText = (TextView) findViewById(R.id.alivc_info_large_position);
        mLargeDurationText = (TextView) findViewById(R.id.alivc_info_large_duration);
        mLargeSeekbar = (SeekBar) findViewById(R.id.alivc_info_large_seekbar);
        mIvSpeed = (ImageView) findViewById(R.id.video_info_large_speed);
        mIvSeries = (ImageView) findViewById(R.id.video_info_large_series);
        mIvQuality = (ImageView) findViewById(R.id.video_info_large_quality);
        mIvNext = (ImageView) findViewById(R.id.video_player_next);


        mSmallInfoBar = findViewById(R.id.alivc_info_small_bar);
        mSmallPositionText = (TextView) findViewById(R.id.alivc_info_small_position);
        mSmallDurationText = (TextView) findViewById(R.id.alivc_info_small_duration);
        mSmallSeekbar = (SeekBar) findViewById(R.id.alivc_info_small_seekbar);
    }

    /**
     * 设置控件监听
     */
    private void setViewListener() {
        /**
         * 设置播放状态按钮监听
         */
        mPlayStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the click. The icon changes when the caller answers with
                // setPlayState.
                if(mOnPlayStateClickListener != null){
                	mOnPlayStateClickListener.onPlayStateClick();
                }
            }
        });

        mScreenLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not toggle mScreenLocked itself. The caller must call setScreenLockStatus
                // to lock the controls and change the icon.
                if(mOnScreenLockClickListener != null){
                	mOnScreenLockClickListener.onClick();
                }
            }
        });

        mScreenShot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScreenShotClickListener != null) {
                    mOnScreenShotClickListener.onScreenShotClick();
                }
            }
        });

        mScreenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise only forwards the click; the layout changes once the caller calls
                // setScreenModeStatus.
                if(mOnScreenModeClickListener != null){
                	mOnScreenModeClickListener.onClick();
                }
            }
        });
        mIvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSpeedClickListener != null){
                    mOnSpeedClickListener.onClick(v);
                }
            }
        });
        mIvSeries.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSeriesClickListener != null){
                    mOnSeriesClickListener.onClick(v);
                }
            }
        });
        mIvQuality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a listener and media info. Only tracks of type TYPE_VOD are passed
                // on: for example, media with three tracks of which two are VOD gives the listener
                // a list of two, plus mCurrentQuality.
                if(mOnQualityBtnClickListener != null && mAliyunMediaInfo != null){
                    List<TrackInfo> trackInfos = new ArrayList<>();
                    for(TrackInfo info: mAliyunMediaInfo.getTrackInfos()){
                        if(info.getType() == TrackInfo.Type.TYPE_VOD){
                            trackInfos.add(info);
                        }
                    }
                    mOnQualityBtnClickListener.onQualityBtnClick(v, trackInfos, mCurrentQuality);
                }
            }
        });

        mIvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnNextBtnClickListener != null){
                    mOnNextBtnClickListener.onClick(v);
                }
            }
        });

        // 设置进度拖轮监听
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled. Progress set by the update methods arrives with
                // fromUser false, so the player's own position is never reported back as a seek.
                if(fromUser){
                    // The text to update is chosen by screen mode, not by which seek bar fired,
                    // because both bars share this listener.
                    if(mSgkScreenMode == SgkScreenMode.Full){
                        mLargePositionText.setText(TimeFormater.formatMs(progress));
                    }else if(mSgkScreenMode == SgkScreenMode.Small){
                        mSmallPositionText.setText(TimeFormater.formatMs(progress));
                    }
                    if(mOnSeekListener != null){
                    	mOnSeekListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting the flag stops the info-bar updates from overwriting the dragged
                // progress. Removing WHAT_HIDE keeps the controls from disappearing during the
                // drag.
                isSeekbarTouching = true;
                mHideHandler.removeMessages(WHAT_HIDE);
                if(mOnSeekListener != null){
                	mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end position is reported before the flag is cleared. The five-second
                // countdown is then restarted, because HideHandler skipped hiding during the drag
                // and did not reschedule.
                if(mOnSeekListener != null){
                	mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                isSeekbarTouching = false;
                mHideHandler.removeMessages(WHAT_HIDE);
                mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE,DELAY_TIME);
            }
        };
        // One listener serves both bars. Only the bar for the current mode is visible, so only
        // that one can be dragged.
        mLargeSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSmallSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * 隐藏并清空截屏内容
     */
    private void updateScreenShotContent() {
        // Runs on every mode or lock change, so a shown snapshot is hidden and its bitmap cleared
        // with a 0 by 0 size.
        mSnapShotView.hide();
        mSnapShotView.setSnapBitmap(null, 0, 0);
    }


    public void showScreenShotContent(Bitmap bitmap, int width, int height) {
        // The bitmap and its size are set before show so the snapshot view never appears empty.
        mSnapShotView.setSnapBitmap(bitmap, width, height);
        mSnapShotView.show();
    }

    public void setCurrentQuality(String curQuality) {
        mCurrentQuality = curQuality;
        // In Full mode the quality icon is set twice, once by updateLargeInfoBar and again by
        // updateChangeQualityBtn. In Small mode only the second call sets it.
        updateLargeInfoBar();
        updateChangeQualityBtn();
    }

    public void setTitleBarCanShow(boolean titleBarCanShow){
        mTitleBarCanShow = titleBarCanShow;
        // The title bar still stays hidden while locked, whatever is passed here.
        updateAllTitleBar();
    }

    public void setControlBarCanShow(boolean controlBarCanShow){
        mControlBarCanShow = controlBarCanShow;
        updateAllControlBar();
    }

    /**
     * 外部刷新屏幕模式
     *
     * @param screenMode
     */
    @Override
    public void setScreenModeStatus(SgkScreenMode screenMode) {
        // The mode is stored first because every update below reads it. Control-bar and play-state
        // views do not depend on mode, so they are not refreshed here.
        mSgkScreenMode = screenMode;
        updateTitleView();
        updateAllTitleBar();
        updateLargeInfoBar();
        updateSmallInfoBar();
        // updateScreenLockBtn sets the screenshot container by mode alone. updateScreenShotBtn
        // runs after it and applies the lock condition, so the lock-aware result wins.
        updateScreenLockBtn();
        updateScreenModeBtn();
        updateScreenShotBtn();
        updateScreenShotContent();
        updateBackBtn();
        updateNextSeriesBtn();
    }

    private void updateNextSeriesBtn(){
        // Shown only in Full mode with canShowNext set: in Small mode the button is GONE even when
        // canShowNext is true.
        if(mSgkScreenMode == SgkScreenMode.Full && canShowNext){
            mIvNext.setVisibility(View.VISIBLE);
        }else{
            mIvNext.setVisibility(View.GONE);
        }
    }

    private void updateSeriesBtn(){
        if(canShowSeries){
            mIvSeries.setVisibility(View.VISIBLE);
        }else{
            mIvSeries.setVisibility(View.GONE);
        }
    }

    private void updateBackBtn(){
        // The back button appears only in full screen and is hidden in every other mode.
        if(mSgkScreenMode == SgkScreenMode.Full){
            // 全屏
            mControlTitleBarView.showBackButton();
        }else{
            mControlTitleBarView.hideBackButton();
        }
    }

    private void updateScreenShotBtn() {
        // Example: Full and unlocked gives VISIBLE; Full and locked gives GONE; Small gives GONE
        // either way.
        if(mSgkScreenMode == SgkScreenMode.Full && !mScreenLocked){
            mLlScreenShot.setVisibility(View.VISIBLE);
        }else{
            mLlScreenShot.setVisibility(View.GONE);
        }
    }

    /**
     * 外部刷新播放状态
     *
     * @param state
     */
    public void setPlayState(PlayState state) {
        mPlayState = state;
        updatePlayStateBtn();
    }

    public void setScreenLockStatus(boolean isLock) {
        // Locking hides the title bar and control bar (INVISIBLE), the screenshot button and the
        // snapshot. The lock button stays visible in Full mode so the controls can be unlocked.
        mScreenLocked = isLock;
        updateScreenLockBtn();
        updateAllTitleBar();
        updateAllControlBar();
        updateScreenShotBtn();
        updateScreenShotContent();
    }

    /**
     * 外部刷新进度
     *
     * @param position
     */
    public void setVideoPosition(int position) {
        // Both bars are asked to update, but each writes only when its own mode is active. While
        // the user is dragging, the stored position changes but the displayed progress does not.
        mVideoPosition = position;
        updateSmallInfoBar();
        updateLargeInfoBar();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    /**
     * Next and series buttons are not refreshed here. They change only through setInfoConfig and
     * setScreenModeStatus.
     */
    private void updateAllViews() {
        // title
        updateTitleView();
        updateScreenLockBtn();
        updatePlayStateBtn();
        updateLargeInfoBar();
        updateSmallInfoBar();
        updateScreenModeBtn();
        updateAllTitleBar();
        updateAllControlBar();
        updateScreenShotBtn();
        updateScreenShotContent();
        updateBackBtn();
    }

    private void updateAllControlBar() {
        boolean canShow = mControlBarCanShow && !mScreenLocked;
        if(mControlBar != null){
            // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
            mControlBar.setVisibility(canShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateAllTitleBar() {
        // The mode is pushed to the title bar on every refresh, so it follows each mode or lock
        // change.
        mControlTitleBarView.setScreenMode(mSgkScreenMode);
        boolean canShow = mTitleBarCanShow && !mScreenLocked;
        if(mControlTitleBarView != null){
            mControlTitleBarView.setVisibility(canShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 更新TitleView
     */
    private void updateTitleView() {
        // 设置是否显示titleView
        if (mSgkScreenMode == SgkScreenMode.Full) {
            // The title text is shown only in full screen, but the text below is still set in
            // every mode.
            mControlTitleBarView.showTitle();
        } else {
            mControlTitleBarView.hideTitle();
        }

        // 2.设置视频标题
        if (!TextUtils.isEmpty(mLocalTitle)) {
            // 如果使用本地源
            mControlTitleBarView.setTitleText(mLocalTitle);
        } else if (mAliyunMediaInfo != null && mAliyunMediaInfo.getTitle() != null&& !"null".equals(mAliyunMediaInfo.getTitle())) {
            // Order of precedence: a non-empty local title, then the media title unless it is null
            // or the literal string "null", otherwise empty text.
            mControlTitleBarView.setTitleText(mAliyunMediaInfo.getTitle());
            Log.e(TAG, "updateTitleView : " + mAliyunMediaInfo.getTitle());
        } else {
            mControlTitleBarView.setTitleText("");
        }
    }

    /**
     * 更新底部小栏的View
     */
    private void updateSmallInfoBar() {
        // Full hides the small bar. Small fills and shows it. Any other mode leaves it as it was.
        if (mSgkScreenMode == SgkScreenMode.Full) {
            // 全屏,隐藏SmallInfoBar
            mSmallInfoBar.setVisibility(View.INVISIBLE);
        } else if (mSgkScreenMode == SgkScreenMode.Small) {
            // 非全屏,显示SmallInfoBar
            if (mAliyunMediaInfo != null) {
                // The duration serves as both the duration text and the seek bar max, so progress,
                // buffer and seek positions all share its unit. For example, a duration of 90000
                // gives a max of 90000, and a position of 45000 puts the thumb halfway.
                mSmallDurationText.setText(TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
                mSmallSeekbar.setMax(mAliyunMediaInfo.getDuration());
            } else {
                //设置无效时长
                mSmallDurationText.setText(TimeFormater.formatMs(0));
                mSmallSeekbar.setMax(0);
            }

            // Skipped while dragging so the thumb stays under the finger. The duration and max
            // above are still refreshed.
            if (!isSeekbarTouching) {
                mSmallSeekbar.setSecondaryProgress(mVideoBufferPosition);
                mSmallSeekbar.setProgress(mVideoPosition);
                mSmallPositionText.setText(TimeFormater.formatMs(mVideoPosition));
            }
            mSmallInfoBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新底部大栏的View
     */
    private void updateLargeInfoBar() {
        // Small hides both the large bar and its seek bar. Full fills and shows them. Any other
        // mode leaves them unchanged.
        if (mSgkScreenMode == SgkScreenMode.Small) {
            // 非全屏,隐藏LargeInfoBar
            mLargeInfoBar.setVisibility(View.INVISIBLE);
            mLargeSeekbar.setVisibility(View.INVISIBLE);
        } else if (mSgkScreenMode == SgkScreenMode.Full) {
            // 全屏,显示
            if (mAliyunMediaInfo != null) {
                // 1.时长
                mLargeDurationText.setText("/" + TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
                // 2.进度条长度
                mLargeSeekbar.setMax(mAliyunMediaInfo.getDuration());
            } else {
                // 设置无效时长
                mLargeDurationText.setText("/" + TimeFormater.formatMs(0));
                mLargeSeekbar.setMax(0);
            }

            if (!isSeekbarTouching) {
                // 更新进度
                mLargeSeekbar.setSecondaryProgress(mVideoBufferPosition);
                mLargeSeekbar.setProgress(mVideoPosition);
                mLargePositionText.setText(TimeFormater.formatMs(mVideoPosition));
            }
            // The quality icon is refreshed on every large-bar update in Full mode, including each
            // position or buffer tick.
            mIvQuality.setImageResource(QualityItem.getItem(getContext(), mCurrentQuality).getQualityDrawable());
            mLargeInfoBar.setVisibility(View.VISIBLE);
            mLargeSeekbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新屏幕模式按钮
     */
    private void updateScreenModeBtn() {
        // The screen-mode button is visible only outside full screen, where it always shows the
        // enter-full-screen icon.
        if (mSgkScreenMode == SgkScreenMode.Full) {
            // 全屏
            mScreenModeBtn.setVisibility(View.GONE);
        } else {
            // 小屏
            mScreenModeBtn.setVisibility(View.VISIBLE);
            mScreenModeBtn.setImageResource(R.drawable.video_player_full_screen);
        }
    }

    /**
     * 更新锁屏按钮
     */
    private void updateScreenLockBtn() {
        // 设置锁屏状态
        if (mScreenLocked) {
            // 锁屏状态
            mScreenLockBtn.setImageResource(R.drawable.video_player_lock);
        } else {
            // The icon reflects the lock state in every mode, even while the button itself is
            // GONE.
            mScreenLockBtn.setImageResource(R.drawable.video_player_unlock);
        }

        // 设置锁屏按钮显示状态
        if (mSgkScreenMode == SgkScreenMode.Full) {
            // 只有全屏才有锁屏功能
            mScreenLockBtn.setVisibility(View.VISIBLE);
            // This sets the screenshot container by mode alone. Callers must run
            // updateScreenShotBtn afterwards to apply the lock condition.
            mLlScreenShot.setVisibility(View.VISIBLE);
        } else {
            // 非全屏,不显示锁屏按钮
            mScreenLockBtn.setVisibility(View.GONE);
            mLlScreenShot.setVisibility(View.GONE);
        }
    }

    /**
     * 更新播放状态
     */
    private void updatePlayStateBtn() {
        // Only the icon changes. Nothing here starts or pauses playback.
        if (mPlayState == PlayState.NotPlaying) {
            // 播放按钮
            mPlayStateBtn.setImageResource(R.drawable.video_player_play);
        } else if (mPlayState == PlayState.Playing) {
            // 暂停按钮
            mPlayStateBtn.setImageResource(R.drawable.video_player_pause);
        }
    }

    @Override
    protected void onVisibilityChanged(@Nullable View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible the five-second hide is rescheduled. Becoming hidden
        // does not cancel a pending hide.
        if (visibility == View.VISIBLE) {
            // 5秒后自动隐藏
            hideDelayed();
        }
    }

    // 外部调用接口
    public void setHideType(HideType hideType) {
        // Setting null or Normal clears a sticky End, so show() can display the controls again.
        mHideType = hideType;
    }

    public void setTitle(String vidSts) {
        // Only stores the value. It is displayed the next time updateTitleView runs, through show,
        // reset, setMediaInfo or setScreenModeStatus.
        mLocalTitle = vidSts;
    }

    @Override
    public void setCollectState(boolean isCollected) {
        if(mControlTitleBarView != null){
            mControlTitleBarView.setCollectState(isCollected);
        }
    }

    @Override
    public void setInfoConfig(SgkVideoInfoConfig sgkVideoInfoConfig) {
        if(mControlTitleBarView != null){
            mControlTitleBarView.setSgkVideoInfoConfig(sgkVideoInfoConfig);
        }
        // A null config turns both flags off, which hides the next and series buttons.
        canShowNext = sgkVideoInfoConfig != null && sgkVideoInfoConfig.isShowNext();
        canShowSeries = sgkVideoInfoConfig != null && sgkVideoInfoConfig.isShowSeries();
        updateNextSeriesBtn();
        updateSeriesBtn();
    }

    public void setDanmuText(String danmuText) {
    }

    private void hideDelayed() {
        // Removing before sending keeps at most one pending hide. Repeated calls push the deadline
        // five seconds past the latest call.
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    /**
     * 重置控件状态
     */
    @Override
    public void reset() {
        // Clears playback state but keeps the local title, quality, buffer position, lock state
        // and screen mode. The refresh therefore shows duration 0 and progress 0 while lock and
        // mode stay as they were.
        mHideType = null;
        mAliyunMediaInfo = null;
        mVideoPosition = 0;
        mPlayState = PlayState.NotPlaying;
        isSeekbarTouching = false;
        updateAllViews();
    }

    @Override
    public void show() {
        // End is sticky. After playback ends, show() keeps the view GONE until reset or
        // setHideType changes mHideType.
        if (mHideType == HideType.End) {
            // 播放结束
            setVisibility(View.GONE);
        } else {
            // 更新所有View显示
            updateAllViews();
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(HideType hideType) {
        // 隐藏界面
        if (mHideType != HideType.End) {
            // 以最后一次设置的类型为准
            mHideType = hideType;
        }
        // GONE removes the controls from layout. Visibility changes do not cancel a pending hide
        // message.
        setVisibility(View.GONE);
    }

    /**
     * 设置媒体信息和当前清晰度
     *
     * @param mediaInfo
     * @param curQuality
     */
    public void setMediaInfo(MediaInfo mediaInfo, String curQuality) {
        // Both fields are stored before any refresh because updateLargeInfoBar reads both. The
        // small bar is not refreshed here; it picks up the new duration on the next position or
        // buffer update.
        mAliyunMediaInfo = mediaInfo;
        mCurrentQuality = curQuality;
        updateLargeInfoBar();
        updateTitleView();
        updateChangeQualityBtn();
    }

    private void updateChangeQualityBtn() {
        if(mIvQuality != null){
            // The quality icon is refreshed whatever the screen mode.
            VcPlayerLog.d(TAG, "mCurrentQuality = " + mCurrentQuality);
            mIvQuality.setImageResource(QualityItem.getItem(getContext(), mCurrentQuality).getQualityDrawable());
        }
    }

    public void setVideoBufferPosition(int bufferPosition) {
        // Buffer progress is drawn as each seek bar's secondary progress, and like the position it
        // is not redrawn while dragging.
        mVideoBufferPosition = bufferPosition;
        updateSmallInfoBar();
        updateLargeInfoBar();
    }

    @Override
    public void setOnFunctionButtonClickListener(ControlTitleBarView.OnFunctionButtonClickListener listener) {
        // Delegates directly to the title bar, which findAllViews must already have found.
        mControlTitleBarView.setOnFunctionButtonClickListener(listener);
    }

    // 外部监听者
    /**
     * 锁屏按钮监听者
     *
     */
    public interface OnScreenLockClickListener {
        void onClick();
    }

    public void setOnScreenLockClickListener(OnScreenLockClickListener listener) {
        // Replacing the listener takes effect on the next click, because the click handlers read
        // the field each time.
        mOnScreenLockClickListener = listener;
    }

    public interface OnScreenShotClickListener {
        void onScreenShotClick();
    }

    /**
     * 屏幕切换模式（全屏/非全屏）按钮监听者
     *
     */
    public interface OnScreenModeClickListener {
        void onClick();
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        // Passing null silences the screen-mode button without detaching its click handler.
        mOnScreenModeClickListener = listener;
    }

    /**
     * 进度条滑动监听者
     *
     */
    public interface OnSeekListener {
        /**
         * positions are in the seek bar's units, the same as the media duration. onSeekStart and
         * onSeekEnd bracket any onProgressChanged calls made while dragging.
         */
        void onSeekEnd(int position);

        void onSeekStart(int position);

        void onProgressChanged(int progress);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    /**
     * 播放按钮的监听者
     *
     */
    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }
    /**
     * 截屏监听
     */
    public void setOnScreenShotClickListener(OnScreenShotClickListener onScreenShotClickListener) {
        this.mOnScreenShotClickListener = onScreenShotClickListener;
    }

    /**
     * 倍速监听事件
     *
     * @param l
     */
    public void setOnSpeedClickListener(OnClickListener l) {
        mOnSpeedClickListener = l;
    }
    /**
     * 选集监听事件
     *
     * @param l
     */
    public void setOnSeriesClickListener(OnClickListener l) {
        mOnSeriesClickListener = l;
    }
    /**
     * 清晰度监听事件
     *
     */
    public interface OnQualityBtnClickListener{
        /**
         * trackInfos holds only the VOD tracks of the current media info.
         */
        void onQualityBtnClick(View mQualityTextView, List<TrackInfo> trackInfos, String curQuality);
    }
    /**
     * 清晰度监听事件
     *
     * @param onQualityBtnClickListener
     */
    public void setOnQualityBtnClickListener(OnQualityBtnClickListener onQualityBtnClickListener) {
        // The listener is called only once media info has been set.
        this.mOnQualityBtnClickListener = onQualityBtnClickListener;
    }
    /**
     * 下一个监听事件
     *
     * @param l
     */
    public void setOnNextBtnClickListener(OnClickListener l) {
        mOnNextBtnClickListener = l;
    }
    /**
     * 视图的点击监听事件
     * @param onClickSnapViewListener
     */
    public void setOnClickSnapViewListener(SnapShotView.OnClickSnapViewListener onClickSnapViewListener) {
        // This listener is kept by SnapShotView rather than by this class.
        mSnapShotView.setOnClickSnapViewListener(onClickSnapViewListener);
    }

    /**
     * 自动隐藏handler避免内存泄露
     */
    private static class HideHandler extends Handler{

        /**
         * A weak reference lets the view be collected even while a delayed hide message is still
         * queued.
         */
        private WeakReference<ControlView> controlViewWeakReference;

        public HideHandler(ControlView controlView){
            controlViewWeakReference = new WeakReference<ControlView>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the view has been collected; the message is then dropped without
            // effect.
            ControlView controlView = controlViewWeakReference.get();
            if(controlView != null){
                // 5秒后自动隐藏
                if (!controlView.isSeekbarTouching) {
                    // 滑动中不能隐藏
                    controlView.hide(HideType.Normal);
                }
            }
            super.handleMessage(msg);
        }
    }
}
