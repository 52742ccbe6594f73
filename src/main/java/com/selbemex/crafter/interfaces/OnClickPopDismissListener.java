/*
 * A single callback for a click that dismisses a popup.
 */
package com.selbemex.crafter.interfaces;

public interface OnClickPopDismissListener {
    void onClickDismiss();
}
