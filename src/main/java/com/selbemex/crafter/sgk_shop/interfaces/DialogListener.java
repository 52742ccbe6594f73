/*
 * Single-method callback that delivers a reason text string on confirmation.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface DialogListener {
    void onSure(String reasonText);
}
