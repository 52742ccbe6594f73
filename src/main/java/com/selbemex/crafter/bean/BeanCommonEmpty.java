package com.selbemex.crafter.bean;

/**
 * 类说明：投稿，购物车空白占位
 */

public class BeanCommonEmpty extends BaseSerializableBean {
}
