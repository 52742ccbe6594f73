package com.selbemex.crafter.bean;

/**
 * 类说明：购物车标题
 */

public class BeanCommonHeader extends BaseSerializableBean {
}
