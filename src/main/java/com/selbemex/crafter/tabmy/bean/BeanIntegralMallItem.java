package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

/**
 * @desc  积分商城数据Bean
 */

public class BeanIntegralMallItem extends BeanBaseSerializable {

}
