/*
 * One product topic with subject, id, template, mobile H5 URL, picture and type, plus link_type
 * and link_info as in HPBaseInfo.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class ProductTopicBean extends BaseSerializableBean {

    public String subject;
    public String topic_id;
    public String template;
    public String mob_h5_url;
    public String pic;
    public String topic_type;
    //------------活动相关-----------
    public String link_type;
    public String link_info;
}
