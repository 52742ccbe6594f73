package com.selbemex.crafter.bean;

/**
 * 类说明: activity类型3布局的实体类（活动）
 */

public class BeanRVTypeThree extends BaseSerializableBean {

    //一个空的占位实体类
}
