/*
 * Order action callbacks: receipt confirmation and cancellation get the order number, and contact
 * gets an info string.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface ShopOrderLinstener {
    void goToPay();
    void confirmReceipt(String orderNo);
    void viewLogistics();
    void cancellationOrder(String orderNo);
    void ontactCustomerService(String info);
}
