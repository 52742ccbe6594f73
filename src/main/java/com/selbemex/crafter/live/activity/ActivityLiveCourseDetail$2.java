package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

class ExitClickAction implements AlertDialogUtil.ClickAction {
    final ActivityLiveCourseDetail detail;

    ExitClickAction(ActivityLiveCourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public String getText() {
        return "退出";
    }

    @Override
    public boolean action(Dialog dialog) {
        dialog.dismiss();
        // Closing the room is posted to the UI thread.
        detail.runOnUiThread(() -> detail.closeConnectLiveRoom());
        return true;
    }
}
