/*
 * Nine String fields held through matching getters and setters, each storing and returning its
 * value unchanged. No field is derived from another and there is no required order of calls. Every
 * field reads as null until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：教程列表项（两列）
 */
public class BeanTabCourseInfo extends BaseSerializableBean {

    private String hand_id;
    private String subject;
    private String host_pic;
    /**
     * bg_color is plain text and is not parsed as a color here, so an invalid value only causes a
     * problem where a caller converts it.
     */
    private String bg_color;
    /**
     * price, view and collect are Strings; for example, "8.5" is never turned into a number here.
     */
    private String price;
    private String user_name;
    private String view;
    private String collect;
    /**
     * last_id is stored like any other field, and nothing here reads or updates it.
     */
    private String last_id;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
