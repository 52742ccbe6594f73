/*
 * Single-method callback that reports the int position of a selected shop type.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface OnClickShopTypeListener {
    void onClickSelected(int position);
}
