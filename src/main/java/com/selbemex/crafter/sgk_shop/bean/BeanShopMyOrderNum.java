/*
 * Response bean whose data field holds a BeanOrderNum, read and set through plain accessors.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 我的订单各状态数量
 */
public class BeanShopMyOrderNum extends BaseSerializableBean {
    private BeanOrderNum data;

    public BeanOrderNum getData() {
        return data;
    }

    public void setData(BeanOrderNum data) {
        this.data = data;
    }
}
