package com.bralefen.sdk.live.ui;

/**
 * 互动层点关闭时弹出停止直播的确认
 */
class InteractFragmentListener {
    private final LiveActivity activity;

    InteractFragmentListener(LiveActivity activity) {
        this.activity = activity;
    }

    void onClose() {
        activity.showCloseDialog();
    }
}
