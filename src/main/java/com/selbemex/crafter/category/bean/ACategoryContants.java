/*
 * String values naming the four category types: mall, group, goods and store.
 */
package com.selbemex.crafter.category.bean;

/**
 * 分类常量配置
 */
public class ACategoryContants {
    public final static String CATEGORY_TYPE_MALL = "mall";
    public final static String CATEGORY_TYPE_GROUP = "group";
    public final static String CATEGORY_TYPE_GOODS = "goods";
    public final static String CATEGORY_TYPE_STORE = "store";
}
