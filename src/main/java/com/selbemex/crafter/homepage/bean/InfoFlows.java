/*
 * Top-level wrapper exposing one InfoFlowsData directly as the public field data.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 信息流
 */
public class InfoFlows extends BaseSerializableBean {

    public InfoFlowsData data;

}
