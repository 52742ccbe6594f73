/*
 * Confirm button of the dialog shown when fetching play auth fails: it dismisses the dialog,
 * finishes the playback activity and returns true.
 */
package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

class VodAuthErrorExitAction implements AlertDialogUtil.ClickAction {
    final ActivityPlayBack activity;

    VodAuthErrorExitAction(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public boolean action(Dialog mDialog) {
        mDialog.dismiss();
        activity.finish();
        return true;
    }

    @Override
    public String getText() {
        return "确定";
    }
}
