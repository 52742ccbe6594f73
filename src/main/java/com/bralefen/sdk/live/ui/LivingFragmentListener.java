/*
 * Passes the finish intent to LiveActivity and then closes that activity.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;

/**
 * 直播停止后转到结束页并关闭直播页
 */
class LivingFragmentListener {
    private final LiveActivity activity;

    LivingFragmentListener(LiveActivity activity) {
        this.activity = activity;
    }

    void onLivingFinish(Intent intent) {
        // doLivingFinish receives the intent before finish runs, while the activity is still
        // alive.
        activity.doLivingFinish(intent);
        activity.finish();
    }
}
