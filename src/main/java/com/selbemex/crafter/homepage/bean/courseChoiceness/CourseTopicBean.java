/*
 * Flat public-field bean for one topic card: picture, subject, topic id and type, template and the
 * mob_h5_url link, all kept as raw strings.
 */
package com.selbemex.crafter.homepage.bean.courseChoiceness;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程精选，会员精选Bean统一使用
 */

public class CourseTopicBean extends BaseSerializableBean{
    public String pic;
    public String subject;
    public String topic_id;
    public String topic_type;
    public String template;
    public String mob_h5_url;
}
