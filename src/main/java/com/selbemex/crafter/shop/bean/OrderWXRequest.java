/*
 * Wraps one OrderWXRequestData in a private data field; getData returns whatever setData last
 * stored, or null.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 微信支付请求
 */
public class OrderWXRequest extends BaseSerializableBean {
    private OrderWXRequestData data;

    public OrderWXRequestData getData() {
        return data;
    }

    public void setData(OrderWXRequestData data) {
        this.data = data;
    }
}
