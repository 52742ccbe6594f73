/*
 * Adapts the Aliyun AliPlayer to the ISgkPlayer interface, so callers drive playback and get
 * events without touching the vendor API. The constructor creates the player and installs the
 * single state and info callbacks. Those callbacks cache the raw state and the buffered and
 * current positions, then fan out to the listeners held in fields. Other listener setters wrap the
 * caller's listener straight onto the AliPlayer. The expected order is construct, set listeners
 * and display, prepareAsync, then start, with release before onDestroy.
 */
package com.selbemex.crafter.player.wrap;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.selbemex.crafter.player.interfaces.ISgkPlayer;
import com.selbemex.crafter.player.media.SgkMediaInfo;
import com.selbemex.crafter.player.media.SgkPlayerSource;

/**
 * 使用阿里vod实现
 */

public class SgkVodPlayer implements ISgkPlayer {

    /**
     * Written only from BufferedPosition info events, so it reads 0 until the first such event
     * arrives.
     */
    private int bufferPosition;
    /**
     * Cached from CurrentPosition info events, so getCurrentPosition returns the last reported
     * value instead of querying the player.
     */
    private int currentPosition;
    /**
     * Holds the raw AliPlayer state int from onStateChanged and is read by isPlaying and
     * getPlayerState; its initial 0 maps to Idle.
     */
    private int currentStatus;
    /**
     * These four listeners are kept in fields rather than handed to AliPlayer, because the one
     * state callback and the one info callback set in the constructor dispatch to them; a null
     * field means no notification.
     */
    private OnInfoListener onInfoListener;
    private OnAutoPlayListener onAutoPlayListener;
    private OnLoopStartListener onLoopStartListener;
    private OnStoppedListener onStoppedListener;
    private com.aliyun.player.AliPlayer aliPlayer;

    public SgkVodPlayer(Context context){
        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        aliPlayer.enableLog(false);//不打印日志

        // The state tracking depends on this being the only state listener on aliPlayer; replacing
        // it would freeze currentStatus.
        aliPlayer.setOnStateChangedListener(new com.aliyun.player.IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                SgkVodPlayer.this.onStateChanged(i);
            }
        });

        // Likewise the only info listener, which keeps the cached positions and the loop and
        // auto-play listeners working.
        aliPlayer.setOnInfoListener(new com.aliyun.player.IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                SgkVodPlayer.this.onInfo(infoBean);
            }
        });
    }

    /**
     * The state is stored before the stopped listener runs, so a listener that calls isPlaying or
     * getPlayerState already sees the stopped state.
     */
    private void onStateChanged(int newState) {
        currentStatus = newState;
        if (newState == com.aliyun.player.IPlayer.stopped && onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    /**
     * Every event is forwarded to onInfoListener after the position caches are updated; loop-start
     * and auto-play-start also reach their own listeners. Example: a CurrentPosition event with
     * extra value 12345 sets currentPosition to 12345 and reaches only onInfoListener.
     */
    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            // The vendor extra value is narrowed to int here and on the CurrentPosition branch.
            bufferPosition = (int) infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = (int) infoBean.getExtraValue();
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(infoBean);
        }
        if (infoBean.getCode() == InfoCode.LoopingStart && onLoopStartListener != null) {
            onLoopStartListener.onLoopStart();
        }
        if (infoBean.getCode() == InfoCode.AutoPlayStart && onAutoPlayListener != null) {
            onAutoPlayListener.onAutoPlayStarted();
        }
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        aliPlayer.setOnPreparedListener(new com.aliyun.player.IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onPreparedListener.onPrepared();
            }
        });
    }

    @Override
    public void setOnFirstFrameStartListener(final OnFirstFrameStartListener onFirstFrameStartListener) {
        aliPlayer.setOnRenderingStartListener(new com.aliyun.player.IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        aliPlayer.setOnSeekCompleteListener(new com.aliyun.player.IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        aliPlayer.setOnCompletionListener(new com.aliyun.player.IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                onCompletionListener.onCompletion();
            }
        });
    }

    @Override
    public void setOnStoppedListener(OnStoppedListener onStoppedListener) {
        this.onStoppedListener = onStoppedListener;
    }

    @Override
    public void setOnLoopStartListener(OnLoopStartListener onLoopStartListener) {
        this.onLoopStartListener = onLoopStartListener;
    }

    @Override
    public void setOnLoadingListener(final OnLoadingListener onLoadingListener) {
        aliPlayer.setOnLoadingStatusListener(new com.aliyun.player.IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                onLoadingListener.onLoadStart();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                onLoadingListener.onLoadProgress(i);
            }

            @Override
            public void onLoadingEnd() {
                onLoadingListener.onLoadEnd();
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        aliPlayer.setOnErrorListener(new com.aliyun.player.IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                onErrorListener.onError(errorInfo.getCode(), errorInfo.getExtra(), errorInfo.getMsg());
            }
        });
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener onAutoPlayListener) {
        this.onAutoPlayListener = onAutoPlayListener;
    }

    @Override
    public void prepareAsync(SgkPlayerSource sgkPlayerSource) {
        if (sgkPlayerSource != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setTitle(sgkPlayerSource.mTitle);
            urlSource.setUri(sgkPlayerSource.mPath);
            urlSource.setCoverPath(sgkPlayerSource.mCoverPath);
            aliPlayer.setDataSource(urlSource);
            aliPlayer.prepare();
        }
    }

    @Override
    public void start() {
        aliPlayer.start();
    }

    @Override
    public void pause() {
        aliPlayer.pause();
    }

    @Override
    public void seekTo(int millise) {
        aliPlayer.seekTo(millise);
    }

    @Override
    public void stop() {
        aliPlayer.stop();
    }

    @Override
    public void reset() {
        aliPlayer.reset();
    }

    @Override
    public void release() {
        aliPlayer.release();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        aliPlayer.setAutoPlay(autoPlay);
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        switch (mode) {
            case SCALE_TO_FILL:
                aliPlayer.setScaleMode(com.aliyun.player.IPlayer.ScaleMode.SCALE_TO_FILL);
                break;
            case SCALE_ASPECT_FIT:
                aliPlayer.setScaleMode(com.aliyun.player.IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                break;
            case SCALE_ASPECT_FILL:
                aliPlayer.setScaleMode(com.aliyun.player.IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                break;
            default:
                aliPlayer.setScaleMode(com.aliyun.player.IPlayer.ScaleMode.SCALE_TO_FILL);
                break;
        }
    }

    @Override
    public void replay(){
        aliPlayer.reload();
    }

    @Override
    public int getBufferingPosition() {
        return bufferPosition;
    }

    @Override
    public int getVideoWidth() {
        return aliPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return aliPlayer.getVideoHeight();
    }

    @Override
    public long getDuration() {
        return aliPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public boolean isPlaying() {
        return currentStatus == com.aliyun.player.IPlayer.started;
    }

    @Override
    public PlayerState getPlayerState() {
        PlayerState playerState = PlayerState.Unknow;
        switch (currentStatus) {
            case 0:
                playerState = PlayerState.Idle;
                break;
            case 1:
                playerState = PlayerState.Initalized;
                break;
            case 2:
                playerState = PlayerState.Prepared;
                break;
            case 3:
                playerState = PlayerState.Started;
                break;
            case 4:
                playerState = PlayerState.Paused;
                break;
            case 5:
                playerState = PlayerState.Stopped;
                break;
            case 6:
                playerState = PlayerState.Completed;
                break;
            case 7:
                playerState = PlayerState.Error;
                break;
            default:
                playerState = PlayerState.Unknow;
                break;
        }
        return playerState;
    }

    @Override
    public SgkMediaInfo getMediaInfo() {
        MediaInfo aliMediaInfo = aliPlayer.getMediaInfo();
        SgkMediaInfo mediaInfo = new SgkMediaInfo();
        mediaInfo.mDuration = aliMediaInfo.getDuration();
        mediaInfo.mPostUrl = aliMediaInfo.getCoverUrl();
        mediaInfo.mTitle = aliMediaInfo.getTitle();
        return mediaInfo;
    }

    @Override
    public void setLoopPlay(boolean isLoop) {
        aliPlayer.setLoop(isLoop);
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        aliPlayer.setDisplay(surfaceHolder);
    }

    public void setSurface(Surface surface) {
        aliPlayer.setSurface(surface);
    }

    public void surfaceChanged() {
        aliPlayer.redraw();
    }

    public void onDestroy() {
        aliPlayer = null;
    }
}
