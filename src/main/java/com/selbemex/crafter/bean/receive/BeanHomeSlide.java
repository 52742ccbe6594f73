/*
 * Seven String fields held through simple getter and setter pairs; none is derived from another
 * and all are null until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页轮播
 */
public class BeanHomeSlide extends BaseSerializableBean {

    private String hand_id;
    private String host_pic;
    /**
     * itemtype and type are separate Strings, and no code here reconciles them, so each caller
     * decides which one to read.
     */
    private String itemtype;
    private String type;
    /**
     * is_expired is a String, not a boolean, so any test on it compares text and must allow for
     * null.
     */
    private String is_expired;
    private String c_content;
    /**
     * template is stored as given, with no lookup or validation.
     */
    private String template;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
