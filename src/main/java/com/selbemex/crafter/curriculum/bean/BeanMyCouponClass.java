/*
 * Coupon response with a string status, an info message and a list of BeanMyCouponClassItem;
 * comparing with "1".equals(getStatus()) keeps a null status from throwing.
 */
package com.selbemex.crafter.curriculum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券：status 以字符串返回，"1" 为成功
 */
public class BeanMyCouponClass implements Serializable {

    private String status;
    private String info;
    private List<BeanMyCouponClassItem> data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<BeanMyCouponClassItem> getData() {
        return data;
    }
}
