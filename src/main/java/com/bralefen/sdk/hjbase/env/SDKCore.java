/*
 * Holds the UI switches as bits in one shared instance; setUIFlag sets or clears only the given
 * bits and leaves the others as they are.
 */
package com.bralefen.sdk.hjbase.env;

/**
 * 直播 SDK 的全局设置: 接入方打开的界面开关(按位)
 */
public class SDKCore {
    /** 直播工具栏显示分享按钮 */
    public static final int UI_SHOW_SHARE_BUTTON = 1;

    private static final SDKCore INSTANCE = new SDKCore();
    private int uiFlags = 0;

    public static SDKCore getInstance() {
        return INSTANCE;
    }

    public void setUIFlag(int flag, boolean on) {
        uiFlags = on ? uiFlags | flag : uiFlags & ~flag;
    }

    public boolean isUIFlagSet(int flag) {
        // True only when every bit in flag is set, so a flag of 0 always passes.
        return (uiFlags & flag) == flag;
    }
}
