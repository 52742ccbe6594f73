/*
 * This exception is checked, so callers of the HJSDK methods must handle it.
 */
package com.bralefen.sdk.shell.exception;

/**
 * 直播 SDK 入口(HJSDK)拒绝一次调用时抛出
 */
public class HjSdkException extends Exception {

    public HjSdkException(String message) {
        super(message);
    }
}
