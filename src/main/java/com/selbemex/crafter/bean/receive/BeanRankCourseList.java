/*
 * Seven String fields held behind plain accessors, with no logic between them; every field is null
 * until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：教程排行项
 */
public class BeanRankCourseList extends BaseSerializableBean {

    private String hand_id;
    private String subject;
    private String host_pic;
    /**
     * view is text, so "1024" stays a String; sorted as text, "9" comes after "1024", so callers
     * must parse the value to compare it as a number.
     */
    private String view;
    private String daren;
    private String uname;
    /**
     * last_id is stored for each item like the other fields, and nothing here computes or updates
     * it.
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

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
