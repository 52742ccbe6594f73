package com.selbemex.crafter.bean;

/**
 * 类说明: activity类型2布局的实体类（推荐）
 */

public class BeanRVTypeRecommend extends BaseSerializableBean {

    //一个空的占位实体类
}
