/*
 * Footer item: a more_title label plus two link fields, all public strings.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明: RV底部有更多按钮，需要跳转到相应activity或者fragment
 */

public class BeanRVTypeFooter extends BaseSerializableBean {

    public String more_title;
    public String link_type; //跳转路径字段
    public String link_info; //跳转路径字段
}
