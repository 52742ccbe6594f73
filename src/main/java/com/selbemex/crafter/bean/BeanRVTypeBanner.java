package com.selbemex.crafter.bean;

/**
 * 类说明: activity中需要添加banner
 */

public class BeanRVTypeBanner extends BaseSerializableBean {
    //一个空的占位实体类
}
