/*
 * Cancel button of the after-class quiz dialog, labelled 取消; its action returns false without
 * dismissing the dialog or using the stored activity.
 */
package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

class CancelAction implements AlertDialogUtil.ClickAction {
    final ActivityPlayBack activity;

    CancelAction(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public boolean action(Dialog mDialog) {
        return false;
    }

    @Override
    public String getText() {
        return "取消";
    }
}
