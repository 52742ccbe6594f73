/*
 * Title bar data; the constructor sets only title, leaving link_name, type and link_info null.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：首页，最新直播、今日推荐的左上角标题栏
 */

public class BeanChildTitle extends BaseSerializableBean {
    public String title;
    public String link_name;
    public String type;
    public String link_info;

    public BeanChildTitle(String title) {
        this.title = title;
    }
}
