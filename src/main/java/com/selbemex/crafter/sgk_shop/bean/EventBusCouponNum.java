/*
 * Event object carrying one label string, set at construction and replaceable later through
 * setNum.
 */
package com.selbemex.crafter.sgk_shop.bean;

/**
 * 优惠券数量变化事件：num 为页签上显示的文字，如“未使用(3)”
 */
public class EventBusCouponNum {

    private String num;

    public EventBusCouponNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
