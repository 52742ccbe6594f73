/*
 * Declares a player abstraction that passes the Aliyun player types ErrorCode and InfoBean
 * straight through, so both implementers and callers depend on that library. A caller registers
 * one listener per event and passes a SgkPlayerSource to prepareAsync. Playback is then driven
 * with start, pause, seekTo, stop, reset and release, and state is read back through the nested
 * PlayerState enum rather than raw integers.
 */
package com.selbemex.crafter.player.interfaces;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.selbemex.crafter.player.media.SgkMediaInfo;
import com.selbemex.crafter.player.media.SgkPlayerSource;

/**
 * 播放器接口，屏蔽具体的播放器实现
 */
public interface ISgkPlayer {

    enum PlayerState {
        Unknow, Idle, Initalized, Prepared, Started, Paused, Stopped, Completed, Error
    }

    enum VideoScalingMode {
        SCALE_TO_FILL, SCALE_ASPECT_FIT, SCALE_ASPECT_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnLoopStartListener {
        void onLoopStart();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadProgress(int percent);

        void onLoadEnd();
    }

    interface OnErrorListener {
        /**
         * The library ErrorCode is passed together with two strings, so listeners never see the
         * library's own error object.
         */
        void onError(ErrorCode code, String msg, String extra);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener onFirstFrameStartListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnStoppedListener(OnStoppedListener onStoppedListener);

    void setOnLoopStartListener(OnLoopStartListener onLoopStartListener);

    void setOnLoadingListener(OnLoadingListener onLoadingListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnAutoPlayListener(OnAutoPlayListener onAutoPlayListener);

    void prepareAsync(SgkPlayerSource sgkPlayerSource);

    void start();

    void pause();

    /**
     * seekTo takes an int, while getDuration and getCurrentPosition return long, so positions
     * beyond the int range cannot be passed back in here.
     */
    void seekTo(int millise);

    void stop();

    void reset();

    void release();

    void setAutoPlay(boolean autoPlay);

    void setVideoScalingMode(VideoScalingMode mode);

    void replay();

    int getBufferingPosition();

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    /**
     * The returned enum also covers Unknow and Error, which lie outside the normal
     * idle-to-completed sequence.
     */
    PlayerState getPlayerState();

    SgkMediaInfo getMediaInfo();

    void setLoopPlay(boolean isLoop);
}
