/*
 * Wraps a response whose data list holds titled BeanBadgeDivide sections of badges.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 获取勋章海报分类
 */

public class BadgeDivide extends BaseSerializableBean {

    public List<BeanBadgeDivide> data;
}
