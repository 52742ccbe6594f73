/*
 * Composes a video player screen from stacked child views over one AliPlayer: the surface, a cover
 * image, a loading indicator, the control overlay, a preview-end overlay and an error text, added
 * in that order so later ones draw on top. Player callbacks drive these overlays: state changes
 * update the play button, prepare hides loading and shows the controls, and the first rendered
 * frame hides the cover. Position info updates the progress bar and enforces the preview limit,
 * and errors go either to the expired-credential listener or to the error text. Control taps come
 * back through initControlView as play, pause, seek, track, speed and screen-mode calls. The host
 * calls onDestroy to release the player; afterwards mAliPlayer is null and the methods that check
 * it do nothing.
 */
package com.selbemex.crafter.player.player.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.bumptech.glide.Glide;
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;
import com.selbemex.crafter.player.player.interfaces.ViewAction;
import com.selbemex.crafter.player.player.view.control.ControlTitleBarView;
import com.selbemex.crafter.player.player.view.control.ControlView;
import com.selbemex.crafter.player.player.view.quality.QualityItem;
import com.selbemex.crafter.player.player.view.series.VideoSeriesView;
import com.selbemex.crafter.player.player.view.snap.SnapShotView;
import com.selbemex.crafter.player.player.view.tip.LoadingView;
import com.selbemex.crafter.player.player.view.tip.TrailersView;
import com.selbemex.crafter.utils.DialogTools;

import java.util.List;

/**
 * 点播播放器视图：播放画面、封面、控制栏、选集、试看结束和错误提示，播放由阿里云播放器完成
 */
public class SgkGreatVodPlayerView extends FrameLayout {

    /**
     * Receives connectivity changes from mNetReceiver; onReNetConnected is always passed true.
     */
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OutFuncClickListener {
        void onClickOpenVip();

        void onClickNextSeries();

        void onClickCollect(boolean currentState);

        void onClickShare();
    }

    /**
     * Receives the bitmap from a tap on the snapshot preview inside the controls.
     */
    public interface OutOnClickSnapViewListener {
        void onClickSnap(Bitmap bitmap);
    }

    /** 竖屏锁定时选集面板占满宽度 */
    public interface LockPortraitListener {
        void onLockScreenMode(int type);
    }

    /**
     * Not final because onDestroy sets it to null after release; the callbacks and many methods
     * test it first.
     */
    private AliPlayer mAliPlayer;
    private final SurfaceView mSurfaceView;
    private final ImageView mCoverView;
    private final ControlView mControlView;
    private final TrailersView mTrailersView;
    private final LoadingView mLoadingView;
    private final TextView mErrorTipView;
    private VideoSeriesView mSeriesView;

    /**
     * Current layout mode; it starts as Small and is assigned only in changeScreenMode.
     */
    private SgkScreenMode mCurrentScreenMode = SgkScreenMode.Small;
    /**
     * Holds the preview settings read on every position update. setInfoConfig may replace it with
     * null, which switches the preview limit off.
     */
    private SgkVideoInfoConfig mInfoConfig = new SgkVideoInfoConfig();
    private LockPortraitListener mLockPortraitListener;
    /**
     * Mirrors the last state from the player's state callback, using IPlayer int constants.
     * isPlaying and onResume read this field instead of asking the player.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * While true, changeScreenMode always ends in Full, whatever mode is requested.
     */
    private boolean mScreenLocked;
    /**
     * Last known connectivity. It starts true, so only a change away from connected, or back to
     * it, fires a callback.
     */
    private boolean mNetConnected = true;
    /**
     * Kept in step with mInfoConfig by setInfoConfig and updateCollect.
     */
    private boolean mIsCollect;
    private int mScreenBrightness;
    /**
     * At most one of these is non-null, since each setter clears the other. prepareSource reads
     * them to choose the data source.
     */
    private VidAuth mVidAuth;
    private UrlSource mUrlSource;

    /**
     * These outer listeners are called only after the view has updated its own overlays in the
     * matching player callback.
     */
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private IPlayer.OnCompletionListener mOutCompletionListener;
    private IPlayer.OnErrorListener mOutErrorListener;
    private OnTimeExpiredErrorListener mOnTimeExpiredErrorListener;
    private NetConnectedListener mNetConnectedListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private OutFuncClickListener mOutFuncClickListener;
    private OutOnClickSnapViewListener mOutOnClickSnapViewListener;

    /**
     * Compares fresh connectivity with mNetConnected so repeated broadcasts for the same state are
     * ignored. The field is updated even when no listener is set, so a listener attached later
     * only hears later changes.
     */
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and no active network both count as disconnected.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            if (connected == mNetConnected) return;
            mNetConnected = connected;
            if (mNetConnectedListener == null) return;
            if (connected) {
                mNetConnectedListener.onReNetConnected(true);
            } else {
                mNetConnectedListener.onNetUnConnected();
            }
        }
    };

    public SgkGreatVodPlayerView(Context context) {
        this(context, null);
    }

    public SgkGreatVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SgkGreatVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xff000000);
        mSurfaceView = new SurfaceView(context);
        // Children stack in the order they are added, so the surface is lowest and the error text
        // covers everything added before it. addSeriesView later puts the series panel above all
        // of them.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new LoadingView(context);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTrailersView = new TrailersView(context);
        mTrailersView.setVisibility(GONE);
        addView(mTrailersView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorTipView = new TextView(context);
        mErrorTipView.setTextColor(0xffffffff);
        mErrorTipView.setGravity(Gravity.CENTER);
        mErrorTipView.setBackgroundColor(0xcc000000);
        mErrorTipView.setVisibility(GONE);
        addView(mErrorTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // initPlayer wires player callbacks to the child views built above, so it runs only after
        // they all exist.
        initPlayer(context);
        initControlView();
        // Pushes the initial Small mode to the controls so their layout matches before any switch.
        mControlView.setScreenModeStatus(mCurrentScreenMode);
        // A finger on the picture shows the controls when hidden and hides them when shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlView.getVisibility() == VISIBLE) {
                    mControlView.hide(ViewAction.HideType.Normal);
                } else {
                    mControlView.show();
                }
            }
        });
    }

    private void initPlayer(Context context) {
        mAliPlayer = AliPlayerFactory.createAliPlayer(context);
        // The player draws only while it holds the surface holder: the display is set on creation
        // and cleared on destruction, and a size change asks for a redraw.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mAliPlayer != null) mAliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mAliPlayer != null) mAliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliPlayer != null) mAliPlayer.setDisplay(null);
            }
        });
        mAliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Records the raw state for isPlaying; the control only tells started apart from
                // every other state.
                mPlayerState = newState;
                mControlView.setPlayState(newState == IPlayer.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying);
            }
        });
        mAliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Preparing succeeded, so the spinner and any stale error text from an earlier
                // attempt are removed before the controls get the new media info.
                mLoadingView.setVisibility(GONE);
                mErrorTipView.setVisibility(GONE);
                mControlView.setMediaInfo(mAliPlayer.getMediaInfo(), null);
                mControlView.show();
                if (mOutPreparedListener != null) mOutPreparedListener.onPrepared();
            }
        });
        mAliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Hiding the cover only at the first rendered frame keeps the cover, not an empty
                // surface, on screen while loading.
                mCoverView.setVisibility(GONE);
            }
        });
        mAliPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bm, int with, int height) {
                // The preview is sized to this view, not to the width and height the snapshot
                // reports.
                if (bm != null) mControlView.showScreenShotContent(bm, getWidth(), getHeight());
            }
        });
        mAliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // The extra value is a long narrowed to int. The preview time is multiplied by
                    // 1000L before comparing, so a trailer time of 30 pauses playback once the
                    // position reaches 30000. This happens on every report at or past that point,
                    // so seeking beyond it pauses again.
                    int position = (int) infoBean.getExtraValue();
                    mControlView.setVideoPosition(position);
                    // 试看到点：暂停并提示开通会员
                    if (mInfoConfig != null && mInfoConfig.isTrailer() && position >= mInfoConfig.getTrailerTime() * 1000L) {
                        pause();
                        mTrailersView.setVisibility(VISIBLE);
                    }
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    // The buffered position goes to the controls the same way, narrowed to int.
                    mControlView.setVideoBufferPosition((int) infoBean.getExtraValue());
                }
            }
        });
        mAliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Shows the spinner for stalls during playback as well as for the prepare started
                // in prepareSource.
                mLoadingView.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                // netSpeed is ignored; only the percent is shown.
                mLoadingView.updateLoadingPercent(percent);
            }

            @Override
            public void onLoadingEnd() {
                mLoadingView.setVisibility(GONE);
            }
        });
        mAliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The controls are hidden with End before the outer listener runs, so that
                // listener sees the finished layout.
                mControlView.hide(ViewAction.HideType.End);
                if (mOutCompletionListener != null) mOutCompletionListener.onCompletion();
            }
        });
        mAliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                mLoadingView.setVisibility(GONE);
                // 播放凭证过期：交给外部重新取凭证
                if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED && mOnTimeExpiredErrorListener != null) {
                    // Returning skips both the error text and the outer error listener, so only
                    // the expired-credential listener hears this case. Without that listener, the
                    // error is shown like any other.
                    mOnTimeExpiredErrorListener.onTimeExpiredError();
                    return;
                }
                // A null code is shown as 0 with an empty hex string. Otherwise the value appears
                // in decimal and in hex; for example, a value of 4012 shows as 4012(fac).
                showErrorTipView(errorInfo.getCode() == null ? 0 : errorInfo.getCode().getValue(),
                        errorInfo.getCode() == null ? "" : Integer.toHexString(errorInfo.getCode().getValue()), errorInfo.getMsg());
                // The outer listener runs after the view has paused and shown its own error text.
                if (mOutErrorListener != null) mOutErrorListener.onError(errorInfo);
            }
        });
    }

    private void initControlView() {
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Toggles from the cached state, so a tap while prepared or buffering counts as
                // not playing and calls start.
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // While locked, changeScreenMode turns a request for Small back into Full, so this
                // button cannot leave full screen.
                changeScreenMode(mCurrentScreenMode == SgkScreenMode.Small ? SgkScreenMode.Full : SgkScreenMode.Small, false);
            }
        });
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
                // Locking only flips the flag and the control's icon; its effect is applied in
                // changeScreenMode.
                mScreenLocked = !mScreenLocked;
                mControlView.setScreenLockStatus(mScreenLocked);
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int position) {
                // The position is pushed to the control at once, before the player reports a new
                // one.
                mControlView.setVideoPosition(position);
                if (mAliPlayer != null) mAliPlayer.seekTo(position);
            }

            // Seek start and live progress are ignored; only the final position triggers a seek.
            @Override
            public void onSeekStart(int position) {
            }

            @Override
            public void onProgressChanged(int progress) {
            }
        });
        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
                // A view with no size yet would give the preview zero area, so no snapshot is
                // requested.
                if (getWidth() <= 0 || getHeight() <= 0) return;
                if (mAliPlayer != null) mAliPlayer.snapshot();
            }
        });
        mControlView.setOnClickSnapViewListener(new SnapShotView.OnClickSnapViewListener() {
            @Override
            public void onClickSnap(Bitmap bitmap) {
                if (mOutOnClickSnapViewListener != null) mOutOnClickSnapViewListener.onClickSnap(bitmap);
            }
        });
        mControlView.setOnSeriesClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until addSeriesView has supplied a panel. The controls are hidden
                // so the panel, laid out for the current mode, is shown alone.
                if (mSeriesView != null) {
                    mControlView.hide(ViewAction.HideType.Normal);
                    mSeriesView.show(mCurrentScreenMode);
                }
            }
        });
        mControlView.setOnSpeedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on every tap, and the chosen index maps straight into
                // speeds; for example, the third entry sets 1.25. Names come from float-to-string
                // conversion, so 1.0 appears as 1.0倍.
                final float[] speeds = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
                String[] names = new String[speeds.length];
                for (int i = 0; i < speeds.length; i++) names[i] = speeds[i] + "倍";
                DialogTools.showListDialog(getContext(), names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mAliPlayer != null) mAliPlayer.setSpeed(speeds[which]);
                    }
                });
            }
        });
        mControlView.setOnQualityBtnClickListener(new ControlView.OnQualityBtnClickListener() {
            @Override
            public void onQualityBtnClick(View v, final List<TrackInfo> trackInfos, String curQuality) {
                // Names follow track order, so which indexes trackInfos directly, while
                // selectTrack takes the track's own index rather than the list position.
                String[] names = new String[trackInfos.size()];
                for (int i = 0; i < names.length; i++) names[i] = QualityItem.getItem(getContext(), trackInfos.get(i).getVodDefinition()).getName();
                DialogTools.showListDialog(getContext(), names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mAliPlayer != null) mAliPlayer.selectTrack(trackInfos.get(which).getIndex());
                        // The control's quality label is updated right after the request, without
                        // waiting on any player callback.
                        mControlView.setCurrentQuality(trackInfos.get(which).getVodDefinition());
                    }
                });
            }
        });
        mControlView.setOnNextBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutFuncClickListener != null) mOutFuncClickListener.onClickNextSeries();
            }
        });
        mControlView.setOnFunctionButtonClickListener(new ControlTitleBarView.OnFunctionButtonClickListener() {
            @Override
            public void onClickBack() {
                // In full screen, back asks for Small, though while locked the mode stays Full. In
                // Small, an Activity context gets a normal back press, and any other context does
                // nothing.
                if (mCurrentScreenMode == SgkScreenMode.Full) {
                    changeScreenMode(SgkScreenMode.Small, false);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }

            @Override
            public void onClickOpenVip(View view) {
                if (mOutFuncClickListener != null) mOutFuncClickListener.onClickOpenVip();
            }

            @Override
            public void onClickCollect(View anchorView, boolean isCollect) {
                // The state is passed on as the title bar reports it. mIsCollect is not changed
                // here, so the host calls updateCollect to record the result.
                if (mOutFuncClickListener != null) mOutFuncClickListener.onClickCollect(isCollect);
            }

            @Override
            public void onClickShare(View anchorView) {
                if (mOutFuncClickListener != null) mOutFuncClickListener.onClickShare();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on attach and removed on detach. A sticky connectivity
        // broadcast may arrive right after registering, and it is compared against mNetConnected
        // like any other.
        getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // A detach without a matching attach makes unregister throw IllegalArgumentException,
            // which is swallowed.
            getContext().unregisterReceiver(mNetReceiver);
        } catch (IllegalArgumentException ignored) {
            // never registered
        }
        super.onDetachedFromWindow();
    }

    public PlayerConfig getPlayerConfig() {
        // These setters and getters go straight to the player with no null check, so they are
        // valid only before onDestroy.
        return mAliPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        mAliPlayer.setConfig(config);
    }

    public SgkVideoInfoConfig getInfoConfig() {
        return mInfoConfig;
    }

    public void setInfoConfig(SgkVideoInfoConfig infoConfig) {
        // Null is accepted: it turns off the preview limit and leaves mIsCollect at its previous
        // value.
        mInfoConfig = infoConfig;
        if (infoConfig != null) {
            mIsCollect = infoConfig.isCollect();
        }
        mControlView.setInfoConfig(infoConfig);
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        mAliPlayer.setScaleMode(mode);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    public void setCoverUri(String uri) {
        // An empty or null address leaves the cover as it was. Otherwise the cover is shown again
        // and loaded, and it stays until the next first rendered frame hides it.
        if (TextUtils.isEmpty(uri)) return;
        mCoverView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(uri).into(mCoverView);
    }

    public void setTitle(String title) {
        mControlView.setTitle(title);
    }

    public void setControlBarCanShow(boolean canShow) {
        mControlView.setControlBarCanShow(canShow);
    }

    /** 用点播凭证播放：重置上一条后准备新的 */
    public void setAuthInfo(VidAuth vidAuth) {
        // Clears the other source before preparing, so prepareSource takes only this one.
        mVidAuth = vidAuth;
        mUrlSource = null;
        prepareSource();
    }

    /** 用地址播放 */
    public void setLocalSource(UrlSource urlSource) {
        mUrlSource = urlSource;
        mVidAuth = null;
        prepareSource();
    }

    /**
     * Clears the overlays left by the last item, stops the player, sets the chosen source and
     * prepares. The spinner shown here is hidden by the prepared, loading-end or error callback.
     */
    private void prepareSource() {
        if (mAliPlayer == null) return;
        mTrailersView.setVisibility(GONE);
        mErrorTipView.setVisibility(GONE);
        mControlView.reset();
        mAliPlayer.stop();
        if (mVidAuth != null) {
            mAliPlayer.setDataSource(mVidAuth);
        } else {
            mAliPlayer.setDataSource(mUrlSource);
        }
        mLoadingView.setVisibility(VISIBLE);
        mAliPlayer.prepare();
    }

    /**
     * Called by the error callback and open to hosts. While the text stays visible, onResume will
     * not restart playback; only prepareSource hides it.
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        pause();
        mLoadingView.setVisibility(GONE);
        mControlView.hide(ViewAction.HideType.Normal);
        mErrorTipView.setText(errorMsg + "\n错误码：" + errorCode + "(" + errorEvent + ")");
        mErrorTipView.setVisibility(VISIBLE);
    }

    public void addSeriesView(VideoSeriesView seriesView) {
        // Only one series panel is kept. A new one replaces the old and is added last, so it draws
        // above every other child.
        if (mSeriesView != null) removeView(mSeriesView);
        mSeriesView = seriesView;
        addView(seriesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SgkScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    public void setLockPortraitMode(LockPortraitListener listener) {
        mLockPortraitListener = listener;
    }

    /**
     * 切换全屏/小屏：全屏横屏显示，小屏竖屏显示
     */
    public void changeScreenMode(SgkScreenMode targetMode, boolean isReverse) {
        // The lock wins over the request: with mScreenLocked set, Small becomes Full, so the back
        // key while locked still consumes the press but keeps full screen.
        SgkScreenMode finalMode = mScreenLocked && targetMode != SgkScreenMode.Full ? SgkScreenMode.Full : targetMode;
        mCurrentScreenMode = finalMode;
        mControlView.setScreenModeStatus(finalMode);
        // The series panel is told the final mode, not the requested one.
        if (mSeriesView != null) mSeriesView.setScreenMode(finalMode);
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (finalMode == SgkScreenMode.Full) {
                // isReverse matters only for Full, since Small always asks for portrait. Without
                // an Activity context the mode changes but the orientation does not.
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void updateCollect(boolean isCollect) {
        mIsCollect = isCollect;
        // Keeps mIsCollect, the info config and the title bar icon in step.
        if (mInfoConfig != null) mInfoConfig.setCollect(isCollect);
        mControlView.setCollectState(isCollect);
    }

    public boolean isCollect() {
        return mIsCollect;
    }

    public void setScreenBrightness(int brightness) {
        mScreenBrightness = brightness;
    }

    public void start() {
        if (mAliPlayer == null) return;
        // Starting hides the preview-end overlay. If the position is still past the preview limit,
        // the next position report pauses and shows it again.
        mTrailersView.setVisibility(GONE);
        mAliPlayer.start();
    }

    public void pause() {
        if (mAliPlayer != null) mAliPlayer.pause();
    }

    public boolean isPlaying() {
        // Based on the last state callback, not a live query of the player.
        return mPlayerState == IPlayer.started;
    }

    public void onResume() {
        // Resumes only a pause with no preview-end or error overlay visible, so returning to the
        // page does not play past either one.
        if (mPlayerState == IPlayer.paused && mTrailersView.getVisibility() != VISIBLE && mErrorTipView.getVisibility() != VISIBLE) {
            start();
        }
    }

    public void onStop() {
        // A later onResume restarts only if the player actually reached the paused state.
        pause();
    }

    public void onDestroy() {
        // Stops, releases, then nulls the field, so callbacks and guarded methods skip the
        // released player; a second call does nothing.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.release();
            mAliPlayer = null;
        }
    }

    /**
     * 全屏时返回键先退出全屏，返回 true 表示已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and back while in Small, return false so default handling runs.
        if (mCurrentScreenMode == SgkScreenMode.Full && keyCode == KeyEvent.KEYCODE_BACK) {
            changeScreenMode(SgkScreenMode.Small, false);
            return true;
        }
        return false;
    }

    /**
     * Each outer listener sits in a single slot, and a new one replaces the old. Every call site
     * checks for null, so passing null removes it.
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOutErrorListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        mOnTimeExpiredErrorListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void setOnTrailerViewClickListener(TrailersView.OnTrailerViewClickListener listener) {
        // The preview-end listener is kept on the overlay itself rather than in a field here.
        mTrailersView.setOnTrailerViewClickListener(listener);
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOutFuncClickListener(OutFuncClickListener listener) {
        mOutFuncClickListener = listener;
    }

    public void setOnClickSnapViewListener(OutOnClickSnapViewListener listener) {
        mOutOnClickSnapViewListener = listener;
    }
}
