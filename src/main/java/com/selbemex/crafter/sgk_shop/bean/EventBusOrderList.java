/*
 * Carries two independent boolean flags, both set by the constructor. Nothing stops them from
 * being both true or both false, so a receiver must handle every combination.
 */
package com.selbemex.crafter.sgk_shop.bean;

/**
 * 类描述: 订单列表相关刷新
 */

public class EventBusOrderList {
    private boolean isEvaluate;
    private boolean isGoPay;

    public EventBusOrderList(boolean isEvaluate, boolean isGoPay) {
        this.isEvaluate = isEvaluate;
        this.isGoPay = isGoPay;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public boolean isGoPay() {
        return isGoPay;
    }

    public void setGoPay(boolean goPay) {
        isGoPay = goPay;
    }
}
