/*
 * Carries eleven String values for one list entry, each exposed through a matching getter and
 * setter that store and return the value unchanged. Every field is null until it is set. No method
 * reads another field, so the object holds no derived state and needs no call order. Values such
 * as view, collect, comment_num and laud are kept as Strings, so any parsing is left to the
 * caller.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：教程列表项
 */
public class BeanCourseListDetail extends BaseSerializableBean {

    /**
     * hand_id is an opaque String here, and no format or emptiness check is made when it is set.
     */
    private String hand_id;
    private String subject;
    private String host_pic_s;
    private String user_id;
    private String user_name;
    private String face_pic;
    /**
     * hand_daren is a String rather than a boolean, so any flag meaning depends on how callers
     * compare its text.
     */
    private String hand_daren;
    private String view;
    private String collect;
    /**
     * comment_num, view, collect and laud hold text; for example "12" stays the String "12" and is
     * never summed or compared as a number here.
     */
    private String comment_num;
    private String laud;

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

    public String getHost_pic_s() {
        return host_pic_s;
    }

    public void setHost_pic_s(String host_pic_s) {
        this.host_pic_s = host_pic_s;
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

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public String getHand_daren() {
        return hand_daren;
    }

    public void setHand_daren(String hand_daren) {
        this.hand_daren = hand_daren;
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

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }
}
