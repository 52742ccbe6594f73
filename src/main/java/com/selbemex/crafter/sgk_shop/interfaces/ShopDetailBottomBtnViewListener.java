/*
 * Eight callbacks for bottom-button actions, split by popup, integral and virtual states or by pay
 * and cart actions; only popNoIntegralTrue takes an argument.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface ShopDetailBottomBtnViewListener {
    void popNoIntegralTrue(int is_receive);
    void noPopNoIntegralGoToPay();
    void noPopNoIntegralAddCart();
    void noPopIntegralVirtualTrue();
    void popNoIntegralGoToPay();
    void popNoIntegralAddCart();
    void noPopIntegralNoVirtualTrue();
    void popIntegralNoVirtualTrue();
}
