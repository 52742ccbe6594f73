/*
 * One camp entry of the recommended courses: group id and name, titles and subtitle, teacher
 * picture and description, topic id and URL. It also carries the same link_type and link_info pair
 * that HPBaseInfo holds for activity links.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 推荐课程 - 训练营
 */

public class HPCampBean extends BaseSerializableBean {

    public String group_id;
    public String group_name;
    public String title;
    public String subtitle;
    public String teacher_pic;
    public String teacher_des;
    public String second_title;
    public String topic_url;
    public String topic_id;
    public String more_title;

    //------------活动相关-----------
    public String link_type;
    public String link_info;
}
