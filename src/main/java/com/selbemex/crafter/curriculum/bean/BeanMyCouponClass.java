package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 我的优惠券
 */
public class BeanMyCouponClass extends BaseSerializableBean {

    private List<BeanMyCouponClassItem> data;

    public List<BeanMyCouponClassItem> getData() {
        return data;
    }
}
