/*
 * Callback that pairs a list position with an int price to show.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface SetStockCallback {
    void setStock(int position, int showPrice);
}
