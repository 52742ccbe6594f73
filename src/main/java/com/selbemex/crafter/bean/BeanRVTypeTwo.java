/*
 * List item data with two public strings, comNum and subhead.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明:RecyclerView，activity中布局的类型
 */

public class BeanRVTypeTwo extends BaseSerializableBean {
    public  String comNum ; //单号
    public String subhead; //副标题
}
