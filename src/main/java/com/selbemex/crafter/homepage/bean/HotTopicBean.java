/*
 * One topic entry with subject, picture, titles, topic id and type, template and a mobile H5 URL.
 * HomePageData uses it for three separate topic lists.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 热门话题
 */
public class HotTopicBean extends BaseSerializableBean {

    public String subject;
    public String pic;
    public String second_title;
    public String topic_id;
    public String mob_h5_url;
    public String topic_type;
    public String template;
    public String title;
    public String more_title;
}
