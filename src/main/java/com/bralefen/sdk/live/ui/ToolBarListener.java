/*
 * Host callbacks for the live toolbar's share, comment, mute and hide buttons.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;

/**
 * 直播工具栏按钮的回调
 */
public interface ToolBarListener {
    void onShare(Activity activity);

    void onShowComment();

    void onMute();

    void onHide();
}
