/*
 * Gives each player-side error code an int value through getValue. Each value is fixed where the
 * constant is declared.
 */
package com.selbemex.crafter.common.constants;

/**
 * 播放器自己报出的错误码（与播放SDK的错误码区分开）
 */
public enum SgkPlayerErrorCode {
    /** 视频没有videoId，无法取播放凭证 */
    NoVideoId(0x5001);

    private final int value;

    SgkPlayerErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
