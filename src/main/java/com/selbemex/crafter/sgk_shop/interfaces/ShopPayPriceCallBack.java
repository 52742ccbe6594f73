/*
 * Callback that returns a total price as a string, an item count and an int type.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface ShopPayPriceCallBack {
    void returnTotalPrice(String totalPrice, int totalCount, int type);
}
