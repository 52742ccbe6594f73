/*
 * One crowdfunding entry with title, picture, subject, mobile H5 URL and secondary titles, plus
 * link_type and link_info for activity links.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 开始筹款的 - 众筹
 */

public class HPCrowdFBean extends BaseSerializableBean {

    public String title;
    public String pic;
    public String subject;
    public String mob_h5_url;
    public String second_title;
    public String more_title;

    //------------活动相关-----------
    public String link_type;
    public String link_info;
}
