/*
 * Holds the list payload in a public data field, assigned and read directly.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 线下课程订单列表
 */
public class OfflineOrderList extends BaseSerializableBean {
    public OfflineOrderListData data;

}
