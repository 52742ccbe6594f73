package com.selbemex.crafter.bean;

/**
 * 类说明：首页VLayoutAdapter布局的item
 */

public class BeanHomeItem extends BaseSerializableBean {

    //一个空的占位实体类
}
