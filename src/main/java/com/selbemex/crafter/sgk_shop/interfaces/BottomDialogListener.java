/*
 * Callback that passes an int flag and a verification code string when confirmed.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface BottomDialogListener {
    void onSure(int isReceive, String verification_code);
}
