/*
 * Stand-in for the Aliyun live pusher SDK (com.alivc.live.pusher), a camera and streaming device
 * that cannot run here. Plain stand-in that lets the teacher live screen run: it keeps the pusher
 * state (preview, push, mute, camera) and reports it to the listeners, but sends no video.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private AlivcLivePushConfig config;
    private boolean inited;
    private boolean previewing;
    private boolean pushing;
    private boolean mute;
    private String pushUrl;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        inited = true;
    }

    private void checkInit() {
        if (!inited) throw new IllegalStateException("AlivcLivePusher is not initialized");
    }

    public void startPreview(SurfaceView view) {
        checkInit();
        previewing = true;
        if (customDetect != null) customDetect.customDetectCreate();
        if (customFilter != null) customFilter.customFilterCreate();
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
            infoListener.onFirstFramePreviewed(this);
        }
    }

    /**
     * Runs startPreview on this thread, so the preview callbacks fire before this returns; the
     * real pusher starts the preview asynchronously.
     */
    public void startPreviewAysnc(SurfaceView view) {
        startPreview(view);
    }

    public void stopPreview() {
        checkInit();
        if (!previewing) return;
        previewing = false;
        if (customDetect != null) customDetect.customDetectDestroy();
        if (customFilter != null) customFilter.customFilterDestroy();
        if (infoListener != null) infoListener.onPreviewStoped(this);
    }

    /**
     * No connection is made: any non-empty url gets onPushStarted and onFirstAVFramePushed at
     * once, while the real pusher reports them after connecting and sending.
     */
    public void startPush(String url) {
        checkInit();
        if (url == null || url.length() == 0) {
            if (errorListener != null) errorListener.onSDKError(this, new AlivcLivePushError(-1, "推流地址为空"));
            return;
        }
        pushUrl = url;
        pushing = true;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
            infoListener.onFirstAVFramePushed(this);
        }
    }

    public void restartPush() {
        checkInit();
        pushing = pushUrl != null;
        if (infoListener != null) infoListener.onPushRestarted(this);
    }

    public void stopPush() {
        checkInit();
        if (!pushing) return;
        pushing = false;
        if (infoListener != null) infoListener.onPushStoped(this);
    }

    public boolean isPushing() {
        return pushing;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void destroy() {
        pushing = false;
        previewing = false;
        inited = false;
    }

    public void setMute(boolean mute) {
        checkInit();
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void switchCamera() {
        checkInit();
        int front = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
        int back = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
        config.setCameraId(config.getCameraType() == front ? back : front);
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    /**
     * The listener is dropped, so no BGM callback ever fires, unlike the real pusher.
     */
    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
    }
}
