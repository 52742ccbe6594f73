/*
 * Single-method callback that carries a total price as an int.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface CouponPopCallback {
    void couponPop(int totalPrice);
}
