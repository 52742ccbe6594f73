/*
 * Player error state: normal, no network connection, or playback failure.
 */
package com.selbemex.crafter.player.player.view.tip;

/**
 * 播放器当前的错误状态
 */
public enum ErrorInfo {
    Normal,
    UnConnectInternet,
    PlayError
}
