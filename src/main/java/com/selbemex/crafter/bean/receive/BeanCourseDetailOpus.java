/*
 * Holds one featured work shown on a course detail page: the circle_id, item_id and opus_id
 * identifiers, an opus_num value and a host_pic main picture. All are kept as strings with plain
 * getters and setters, and the class is serializable through its base class.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情精选作品Bean类
 *
 */
public class BeanCourseDetailOpus extends BaseSerializableBean{
    String circle_id;
    String item_id;
    /**
     * Kept as a string, so a caller that needs a number must parse it and handle null itself.
     */
    String opus_num;
    String host_pic;
    String opus_id;

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getOpus_num() {
        return opus_num;
    }

    public void setOpus_num(String opus_num) {
        this.opus_num = opus_num;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getOpus_id() {
        return opus_id;
    }

    public void setOpus_id(String opus_id) {
        this.opus_id = opus_id;
    }
}
