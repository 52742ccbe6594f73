/*
 * Six String fields, each passed in and out unchanged by its own accessors, with no validation,
 * derived values or shared state between them. All fields read as null until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：热门专题
 */
public class BeanHotTopicInfo extends BaseSerializableBean {

    private String topic_id;
    /**
     * topic_type and template are free text, and nothing here maps them to a fixed set of choices
     * or checks one against the other.
     */
    private String topic_type;
    private String subject;
    private String pic;
    /**
     * mob_h5_url is not checked as a URL and may be null or empty, so any caller that opens it
     * must handle both cases.
     */
    private String mob_h5_url;
    private String template;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
