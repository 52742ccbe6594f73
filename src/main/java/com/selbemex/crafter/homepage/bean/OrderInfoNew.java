/*
 * Wraps a single OrderInfo under data. getData returns null until set, so check it before reading
 * the order.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.shop.bean.OrderInfo;

/**
 * 下单接口的返回：data 为待支付的订单
 */
public class OrderInfoNew extends BaseSerializableBean {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }
}
