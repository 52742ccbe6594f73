/*
 * Padding list item whose only data is a colour string.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明:RecyclerView，上下四个边距
 */

public class BeanRVPaddingFour extends BaseSerializableBean {

    public String strColor ; //16进制的颜色编码
}
