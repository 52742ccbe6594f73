package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

class ContinueWatchClickAction implements AlertDialogUtil.ClickAction {
    final ActivityLiveCourseDetail detail;

    ContinueWatchClickAction(ActivityLiveCourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public String getText() {
        return "继续观看";
    }

    @Override
    public boolean action(Dialog dialog) {
        dialog.dismiss();
        // Resumes the live connection after the dialog closes.
        detail.startConnect();
        return true;
    }
}
