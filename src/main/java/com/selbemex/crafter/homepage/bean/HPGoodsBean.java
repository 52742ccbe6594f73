/*
 * One hot goods entry holding picture, price, subject, titles and a mobile H5 URL, plus link_type
 * and link_info for activity links. Price is a String, so any arithmetic on it needs parsing
 * first.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页商品类 - 爆款
 */
public class HPGoodsBean extends BaseSerializableBean {

    public String pic;
    public String price;
    public String subject;
    public String title;
    public String second_title;
    public String mob_h5_url;

    public String more_title;
    //------------活动相关-----------
    public String link_type;
    public String link_info;
}
