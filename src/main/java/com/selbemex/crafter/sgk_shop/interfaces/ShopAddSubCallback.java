/*
 * Increment and decrement callbacks each get the row's EditText and position; a third confirms an
 * int price.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

import android.widget.EditText;

/**
 * Description 购物车加减的回调
 */
public interface ShopAddSubCallback {
    public void onShopAdd(EditText editText, int position);
    public void onShopSub(EditText editText, int position);
    public void onShopTrue(int price);
}
