/*
 * Stand-in for the Aliyun live pusher SDK (com.alivc.live.pusher), a camera and streaming device
 * that cannot run here. Plain stand-in that lets the teacher live screen run: it keeps the pusher
 * state (preview, push, mute, camera) and reports it to the listeners, but sends no video.
 */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_180P, RESOLUTION_240P, RESOLUTION_360P, RESOLUTION_480P, RESOLUTION_540P, RESOLUTION_720P, RESOLUTION_1080P
}
