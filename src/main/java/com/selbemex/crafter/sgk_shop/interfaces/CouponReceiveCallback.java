/*
 * Single-method callback that carries a coupon id as an int.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface CouponReceiveCallback {
    void receiveCoupon(int couponId);
}
