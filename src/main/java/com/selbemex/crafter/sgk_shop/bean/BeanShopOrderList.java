package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 订单操作结果（取消、确认收货）
 */
public class BeanShopOrderList extends BaseSerializableBean {
}
