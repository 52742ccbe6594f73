/*
 * Bean for one material market topic. It has the same fields as CourseTopicBean, plus link_type
 * and link_info for where the topic leads.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 素材市场 热门话题Bean
 */

public class MarketTopicBean extends BaseSerializableBean {
    public String topic_id;
    public String pic;
    public String subject;
    public String topic_type;
    public String template;
    public String mob_h5_url;
    public String link_type;
    public String link_info;
}
