package com.selbemex.crafter.bean;

/**
 * 类说明:RecyclerView，左右两个边距
 */

public class BeanRVPaddingTF extends BaseSerializableBean {

    //一个空的占位实体类
}
