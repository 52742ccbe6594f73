/*
 * Holds a list of OrderInfo items and a last_id string, both public and null until assigned.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 线下课程订单列表
 */
public class OfflineOrderListData extends BaseSerializableBean {
    public String last_id;
    public List<OrderInfo> list;
}
