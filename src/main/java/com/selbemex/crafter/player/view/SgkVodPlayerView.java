/*
 * Wraps a video player in a FrameLayout that fills itself with a SurfaceView and forwards playback
 * calls to an SgkVodPlayer. Construction builds the surface, then the player, and hands the
 * surface holder to the player. Surface callbacks hand over the holder again on creation and tell
 * the player about size changes. onStop records the player state and pauses, onResume replays that
 * state, and onDestroy stops and releases the player and drops both references.
 */
package com.selbemex.crafter.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.selbemex.crafter.player.interfaces.ISgkPlayer;
import com.selbemex.crafter.player.interfaces.ISgkPlayerLife;
import com.selbemex.crafter.player.media.SgkPlayerSource;
import com.selbemex.crafter.player.wrap.SgkVodPlayer;

public class SgkVodPlayerView extends FrameLayout implements ISgkPlayerLife {

    private SgkVodPlayer mVodPlayer;

    private SurfaceView mSurfaceView;

    /**
     * Written only by savePlayerState; until the first onStop it is null, so onResume leaves the
     * player untouched.
     */
    private ISgkPlayer.PlayerState mPlayerState;

    private String TAG="SgkVodPlayerView";

    public SgkVodPlayerView(@NonNull Context context) {
        super(context);
        initVideoView();
    }

    public SgkVodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public SgkVodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * Order matters: the surface must exist before initSgkVodPlayer passes its holder to the
     * player.
     */
    private void initVideoView(){
        initSurfaceView();
        initSgkVodPlayer();
    }

    private void initSurfaceView(){
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogUtil.d(TAG," surfaceCreated = surfaceHolder = "+surfaceHolder);
                // Hands over the holder again whenever the surface is created, since a
                // SurfaceView's surface can be destroyed and rebuilt while the view lives.
                mVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // The three ints are format, width and height; only width and height are logged.
                LogUtil.d(TAG," surfaceChanged surfaceHolder = "+surfaceHolder +" ,  width = "+i1+" , height = "+i2);
                mVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Only logs; the player's display is not cleared here.
                LogUtil.d(TAG," surfaceDestroyed = surfaceHolder = "+surfaceHolder);
            }
        });
    }

    private void initSgkVodPlayer(){
        mVodPlayer=new SgkVodPlayer(getContext());
        mVodPlayer.setVideoScalingMode(ISgkPlayer.VideoScalingMode.SCALE_TO_FILL);
        // Set at once as well, so the player has its holder before surfaceCreated fires.
        mVodPlayer.setDisplay(mSurfaceView.getHolder());
    }


    private void addSubView(View subView) {
        // FrameLayout converts these margin-based params through generateLayoutParams; the surface
        // fills the whole view.
        this.addView(subView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onResume(){
        resumePlayerState();
    }

    /**
     * Example: playing at onStop means Started was saved and the player paused, so this starts it
     * again; a saved Paused stays paused; any other state is left alone.
     */
    private void resumePlayerState(){
        if(mVodPlayer==null){
            return;
        }
        if(mPlayerState==ISgkPlayer.PlayerState.Paused){
            mVodPlayer.pause();
        }else if(mPlayerState==ISgkPlayer.PlayerState.Started){
            mVodPlayer.start();
        }
    }

    @Override
    public void onStop(){
        savePlayerState();
    }

    @Override
    public void onDestroy(){
        // Stop comes before release; afterwards onResume and onStop return early on their null
        // checks.
        if (mVodPlayer != null) {
            mVodPlayer.stop();
            mVodPlayer.release();
        }
        mSurfaceView=null;
        mVodPlayer=null;
    }

    private void savePlayerState(){
        if(mVodPlayer==null){
            return;
        }
        // Read before pausing, so a playing video is recorded as Started rather than the Paused
        // state the next line causes.
        mPlayerState=mVodPlayer.getPlayerState();
        mVodPlayer.pause();
    }

    /**
     * This and the methods below forward to the player without a null check, so they may be called
     * only between construction and onDestroy.
     */
    public long getCurrentPosition() {
        return mVodPlayer.getCurrentPosition();
    }


    public boolean isPlaying() {
        return mVodPlayer.isPlaying();
    }


    public long getDuration() {
        return mVodPlayer.getDuration();
    }

    public int getBufferingPosition() {
        return mVodPlayer.getBufferingPosition();
    }

    public void prepareAsync(SgkPlayerSource sgkPlayerSource) {
        mVodPlayer.prepareAsync(sgkPlayerSource);
    }


    public void start() {
        mVodPlayer.start();
    }


    public void pause() {
        mVodPlayer.pause();
    }

    public void stop() {
        mVodPlayer.stop();
    }

    public void reset() {
        mVodPlayer.reset();
    }


    public void replay() {
        mVodPlayer.replay();
    }

    /**
     * Takes an int, while getCurrentPosition and getDuration return long.
     */
    public void seekTo(int seek) {
        mVodPlayer.seekTo(seek);
    }


    public ISgkPlayer.PlayerState getPlayerState() {
        // Gives the player's live state, unlike mPlayerState, which holds only the value saved at
        // onStop.
        return mVodPlayer.getPlayerState();
    }


    public void setOnErrorListener(ISgkPlayer.OnErrorListener onErrorListener) {
        mVodPlayer.setOnErrorListener(onErrorListener);
    }


    public void setOnCompletionListener(ISgkPlayer.OnCompletionListener onCompletionListener) {
        mVodPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void setOnPreparedListener(ISgkPlayer.OnPreparedListener onPreparedListener) {
        mVodPlayer.setOnPreparedListener(onPreparedListener);
    }


}
