package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类描述:购物车优惠信息
 */

public class BeanAddReduce extends BaseSerializableBean{
}
