/*
 * Header item with two public strings, title and Subhead.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明: activity中需要添加Header的布局
 */

public class BeanRVTypeHeader extends BaseSerializableBean {
    public String title;
    public String Subhead;
}
