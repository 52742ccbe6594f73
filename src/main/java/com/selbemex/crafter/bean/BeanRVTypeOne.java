package com.selbemex.crafter.bean;

/**
 * 类说明: RecyclerView，activity中布局的类型(抛弃)
 */

public class BeanRVTypeOne extends BaseSerializableBean {

    //一个空的占位实体类
}
