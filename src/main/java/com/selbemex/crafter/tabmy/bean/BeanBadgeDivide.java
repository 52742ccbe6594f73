/*
 * One badge section: a title and its BadgeItem list, both public fields.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 勋章分类
 */

public class BeanBadgeDivide extends BaseSerializableBean{
    public List<BadgeItem> list;
    public String title;
}
