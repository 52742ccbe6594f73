/*
 * Reports a drop-down item click by type and position, plus a separate info-modify action.
 */
package com.selbemex.crafter.interfaces;

public interface OnSgqOptionDropClickListener {
    void clickItem(int type, int position);

    void clickSgqInfoModify();
}
