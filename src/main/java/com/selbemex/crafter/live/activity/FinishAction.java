/*
 * Gives AlertDialogUtil a button action that dismisses the clicked dialog and then finishes the
 * ActivityLiving it holds.
 */
package com.selbemex.crafter.live.activity;

import android.app.Dialog;

import com.selbemex.crafter.utils.AlertDialogUtil;

/**
 * 关闭弹窗并结束直播页
 */
class FinishAction implements AlertDialogUtil.ClickAction {
    final ActivityLiving living;

    FinishAction(ActivityLiving living) {
        this.living = living;
    }

    @Override
    public boolean action(Dialog dialog) {
        // The dialog is dismissed before finish() so its window is not left attached to an
        // activity that is closing.
        dialog.dismiss();
        living.finish();
        return true;
    }

    @Override
    public String getText() {
        return "好的";
    }
}
