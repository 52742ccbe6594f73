/*
 * Stand-in for the Aliyun live pusher SDK (com.alivc.live.pusher), a camera and streaming device
 * that cannot run here. Plain stand-in that lets the teacher live screen run: it keeps the pusher
 * state (preview, push, mute, camera) and reports it to the listeners, but sends no video.
 */
package com.alivc.live.pusher;

public class AlivcLivePushError {
    private final int code;
    private final String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
