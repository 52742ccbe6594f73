/*
 * Turns a start request into a LiveActivity launch that carries the title, the hardware-encoding
 * decision and the fragment's arguments.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.live.HardwareEncodeConfig;

/**
 * 准备页的操作: 开播时先判断硬编, 再进入直播页
 */
class PrepareFragmentListener {
    private final PrepareLiveActivity activity;

    PrepareFragmentListener(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    void onStartLive(String title, Bundle location) {
        // Runs before the flag is read, so the extra carries the decision made for this start.
        activity.checkHardwareEncoding();
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hardware_encoding", HardwareEncodeConfig.useHardwareEncoding);
        if (location != null) intent.putExtras(location);
        activity.startActivity(intent);
        // Finishing removes the prepare page, so pressing back on the live page does not return to
        // it.
        activity.finish();
    }

    void onClose() {
        activity.finish();
    }
}
