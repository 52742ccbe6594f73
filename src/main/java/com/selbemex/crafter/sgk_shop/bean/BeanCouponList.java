/*
 * Wraps a list of BeanCouponListItem under data. The list is null until set and is returned as the
 * same instance.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 优惠券列表，也用作收藏、领取等的结果
 */
public class BeanCouponList extends BaseSerializableBean {
    private List<BeanCouponListItem> data;

    public List<BeanCouponListItem> getData() {
        return data;
    }

    public void setData(List<BeanCouponListItem> data) {
        this.data = data;
    }
}
