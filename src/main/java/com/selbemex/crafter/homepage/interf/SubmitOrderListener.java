/*
 * One callback carrying the amount to pay and an order type as strings.
 */
package com.selbemex.crafter.homepage.interf;

/**
 * 描述：提交vip订单回调
 */

public interface SubmitOrderListener {
    void onSubmitVipOrder(String payMoney,String type);
}
