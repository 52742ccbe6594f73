package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类描述:失效商品标题
 */

public class BeanShopCartInvalidTitle extends BaseSerializableBean {

}
