package com.selbemex.crafter.bean;

/**
 * 类说明:RecyclerView，上下两个边距
 */

public class BeanRVPaddingTwo extends BaseSerializableBean {

    //一个空的占位实体类
}
