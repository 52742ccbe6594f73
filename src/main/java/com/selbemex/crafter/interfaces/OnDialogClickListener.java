/*
 * Two callbacks, one for a dialog's cancel button and one for its ok button.
 */
package com.selbemex.crafter.interfaces;

public interface OnDialogClickListener {
    void onClickCancel();
    void onClickOk();
}
