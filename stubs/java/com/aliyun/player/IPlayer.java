// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served: a player is a renderer, so this
// keeps the player's state machine and calls its listeners, and draws nothing.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {

    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bm, int with, int height);
    }

    void enableLog(boolean enable);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnSnapShotListener(OnSnapShotListener l);

    void snapshot();

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    void stop();

    void reset();

    void release();

    void reload();

    void redraw();

    void surfaceChanged();

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setScaleMode(ScaleMode mode);

    void setSpeed(float speed);

    void selectTrack(int trackIndex);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    MediaInfo getMediaInfo();

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);
}
