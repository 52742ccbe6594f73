/*
 * Confirm button of the after-class quiz dialog, labelled 去答题: it dismisses the dialog, opens the
 * quiz page through the activity's openH5 and returns true.
 */
package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

class OpenQuizAction implements AlertDialogUtil.ClickAction {
    final ActivityPlayBack activity;

    OpenQuizAction(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public boolean action(Dialog mDialog) {
        mDialog.dismiss();
        //跳转课后答题
        activity.openH5();
        return true;
    }

    @Override
    public String getText() {
        return "去答题";
    }
}
