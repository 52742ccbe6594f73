package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类描述: 购物车商品图片bean
 */

public class BeanShopRecommendPic extends BaseSerializableBean{
}
