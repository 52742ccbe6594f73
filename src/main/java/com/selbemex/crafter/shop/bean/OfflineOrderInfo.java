/*
 * Exposes the order's LessonGood as a public mutable field with no accessors.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 线下课程订单详情
 */
public class OfflineOrderInfo extends BaseSerializableBean {
    public LessonGood data;

}
