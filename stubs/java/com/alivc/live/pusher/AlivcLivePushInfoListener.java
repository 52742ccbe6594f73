/*
 * Stand-in for the Aliyun live pusher SDK (com.alivc.live.pusher), a camera and streaming device
 * that cannot run here. Plain stand-in that lets the teacher live screen run: it keeps the pusher
 * state (preview, push, mute, camera) and reports it to the listeners, but sends no video.
 */
package com.alivc.live.pusher;

public interface AlivcLivePushInfoListener {
    void onPreviewStarted(AlivcLivePusher pusher);

    void onPreviewStoped(AlivcLivePusher pusher);

    void onPushStarted(AlivcLivePusher pusher);

    void onFirstAVFramePushed(AlivcLivePusher pusher);

    void onPushPauesed(AlivcLivePusher pusher);

    void onPushResumed(AlivcLivePusher pusher);

    void onPushStoped(AlivcLivePusher pusher);

    void onPushRestarted(AlivcLivePusher pusher);

    void onFirstFramePreviewed(AlivcLivePusher pusher);

    void onDropFrame(AlivcLivePusher pusher, int before, int after);

    void onAdjustBitRate(AlivcLivePusher pusher, int current, int target);

    void onAdjustFps(AlivcLivePusher pusher, int current, int target);

    void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo info);
}
