package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类描述: 购物车推荐商品标题
 */

public class BeanShopRecommendTitle extends BaseSerializableBean{
}
