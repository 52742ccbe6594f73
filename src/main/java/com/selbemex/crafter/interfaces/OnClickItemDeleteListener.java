/*
 * Reports a delete click for the item at a position, together with a message string.
 */
package com.selbemex.crafter.interfaces;

public interface OnClickItemDeleteListener {
    void onClickItemDelete(int position, String message);
}
