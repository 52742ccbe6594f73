/*
 * Seven String fields for one entry, each stored and returned unchanged by its own accessor pair.
 * No field is derived from another and there is no required order of calls. Every field is null
 * until it is set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页教程
 */
public class BeanHomeCourse extends BaseSerializableBean {

    /**
     * hand_id and user_id are independent identifiers, so setting one leaves the other untouched.
     */
    private String hand_id;
    private String subject;
    private String host_pic;
    private String user_id;
    private String user_name;
    /**
     * avatar is a plain String, and no check here confirms what it refers to.
     */
    private String avatar;
    /**
     * is_daren is text rather than a boolean, so callers must compare its value as a String.
     */
    private String is_daren;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }
}
