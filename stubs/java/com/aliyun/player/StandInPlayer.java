// Stand-in for the Aliyun player SDK (not served). It draws no video (a player is a renderer); it keeps the
// source, the state and the position, and calls the listeners on the main thread as the real player would:
// prepare -> prepared (then started when auto play is on), start/pause/stop/seek -> their callbacks.
// A source without a uri or vid fails with an error, as the real player does. A vid (VOD) source comes in the
// definitions VOD transcodes to (LD, SD, HD: the same picture here, as nothing is drawn); a url source in one stream.
// It keeps the speed and the selected track it is given.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

class StandInPlayer implements AliPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStateChangedListener stateListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnCompletionListener completionListener;
    private OnLoadingStatusListener loadingListener;
    private OnErrorListener errorListener;
    private OnSnapShotListener snapShotListener;
    private PlayerConfig config = new PlayerConfig();
    private MediaInfo mediaInfo;
    private String uri;
    private String vid;
    private String title;
    private String cover;
    private boolean autoPlay;
    private boolean released;
    private int state = idle;
    private long position;
    private float speed = 1.0f;
    private int trackIndex = -1;

    @Override public void enableLog(boolean enable) { }
    @Override public void setOnStateChangedListener(OnStateChangedListener l) { stateListener = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
    @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStartListener = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { loadingListener = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    @Override public void setOnSnapShotListener(OnSnapShotListener l) { snapShotListener = l; }

    /** No video is drawn, so a snapshot of a started or paused player is a blank 16:9 frame; else there is none. */
    @Override
    public void snapshot() {
        final Bitmap frame = state == started || state == paused ? Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888) : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (snapShotListener != null) snapShotListener.onSnapShot(frame, frame == null ? 0 : 1280, frame == null ? 0 : 720);
            }
        });
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source == null ? null : source.getUri();
        vid = null;
        title = source == null ? null : source.getTitle();
        cover = source == null ? null : source.getCoverPath();
        setState(initalized);
    }

    @Override
    public void setDataSource(VidAuth source) {
        vid = source == null ? null : source.getVid();
        uri = null;
        title = source == null ? null : source.getTitle();
        cover = null;
        setState(initalized);
    }

    @Override
    public void prepare() {
        if (released) return;
        final boolean hasSource = (uri != null && !uri.isEmpty()) || (vid != null && !vid.isEmpty());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                if (!hasSource) {
                    setState(error);
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "no data source", "NotFound"));
                    }
                    return;
                }
                mediaInfo = new MediaInfo(title != null ? title : vid, cover, 0);
                if (vid != null) {
                    for (String definition : new String[]{"LD", "SD", "HD"}) {
                        mediaInfo.getTrackInfos().add(new TrackInfo(mediaInfo.getTrackInfos().size(), TrackInfo.Type.TYPE_VOD, definition));
                    }
                }
                trackIndex = -1;
                position = 0;
                setState(prepared);
                if (preparedListener != null) preparedListener.onPrepared();
                if (autoPlay) {
                    info(InfoCode.AutoPlayStart, 0);
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        // On a first start onRenderingStart fires at once, as nothing is drawn; the real player
        // reports it when the first frame is rendered.
        if (released || (state != prepared && state != paused && state != completion && state != started)) return;
        boolean first = state == prepared;
        setState(started);
        if (first && renderingStartListener != null) renderingStartListener.onRenderingStart();
    }

    @Override
    public void pause() {
        if (state == started) setState(paused);
    }

    @Override
    public void seekTo(long position) {
        if (released) return;
        this.position = Math.max(0, position);
        main.post(new Runnable() {
            @Override
            public void run() {
                info(InfoCode.CurrentPosition, StandInPlayer.this.position);
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public void stop() {
        if (state != idle && state != stopped) setState(stopped);
    }

    @Override
    public void reset() {
        uri = null;
        vid = null;
        mediaInfo = null;
        position = 0;
        setState(idle);
    }

    @Override
    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public void reload() {
        position = 0;
        prepare();
    }

    @Override public void redraw() { }
    @Override public void surfaceChanged() { }
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    /**
     * Looping is ignored and playback never advances, so onCompletion and the completion state
     * never come, unlike the real player at the end of a stream.
     */
    @Override public void setLoop(boolean loop) { }
    @Override public void setScaleMode(ScaleMode mode) { }
    /**
     * The speed is kept but never applied, as nothing plays; the real player changes the playback
     * rate.
     */
    @Override public void setSpeed(float speed) { this.speed = speed; }

    @Override
    public void selectTrack(int trackIndex) {
        if (mediaInfo != null && trackIndex >= 0 && trackIndex < mediaInfo.getTrackInfos().size()) this.trackIndex = trackIndex;
    }

    @Override public void setDisplay(SurfaceHolder holder) { }
    @Override public void setSurface(Surface surface) { }
    /**
     * Always 0 here; the real player gives the decoded video's size once prepared.
     */
    @Override public int getVideoWidth() { return 0; }
    @Override public int getVideoHeight() { return 0; }
    /**
     * Always 0, as prepare builds MediaInfo with a duration of 0; the real player reports the
     * media's length.
     */
    @Override public long getDuration() { return mediaInfo == null ? 0 : mediaInfo.getDuration(); }
    @Override public MediaInfo getMediaInfo() { return mediaInfo; }
    @Override public PlayerConfig getConfig() { return config; }
    @Override public void setConfig(PlayerConfig config) { this.config = config; }

    /** The current state, for the callers that read it. */
    int getState() {
        return state;
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) infoListener.onInfo(new InfoBean(code, value));
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }
}
