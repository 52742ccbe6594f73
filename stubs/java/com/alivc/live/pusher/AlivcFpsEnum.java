/*
 * Stand-in for the Aliyun live pusher SDK (com.alivc.live.pusher), a camera and streaming device
 * that cannot run here. Plain stand-in that lets the teacher live screen run: it keeps the pusher
 * state (preview, push, mute, camera) and reports it to the listeners, but sends no video.
 */
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_8(8), FPS_10(10), FPS_12(12), FPS_15(15), FPS_20(20), FPS_25(25), FPS_30(30);

    private final int fps;

    AlivcFpsEnum(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }
}
