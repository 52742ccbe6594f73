/*
 * Three callbacks pass the OrderInfo with an int position; lookLogistics passes only the order, so
 * that call gives no row index.
 */
package com.selbemex.crafter.shop.interfac;

import com.selbemex.crafter.shop.bean.OrderInfo;

/**
 * 订单列表中订单操作的回调：支付、取消、查看物流、确认收货
 */
public interface OnChangeOrderStatus {

    void pay(OrderInfo orderInfo, int position);

    void cancleOrder(OrderInfo orderInfo, int position);

    void lookLogistics(OrderInfo orderInfo);

    void verifySignFor(OrderInfo orderInfo, int position);
}
