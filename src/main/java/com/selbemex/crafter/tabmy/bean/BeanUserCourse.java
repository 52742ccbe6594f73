/*
 * One tutorial or course by a user: ids, author name and avatar, subject, cover, view and like
 * counts, type, status and two flags, all kept as strings.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 用户的教程或课程: type 为 course 或 class
 */
public class BeanUserCourse {

    /**
     * id and hand_id are two separate identifiers; nothing here relates them.
     */
    private String id;
    private String hand_id;
    private String user_id;
    private String user_name;
    private String avatar;
    private String subject;
    private String host_pic;
    /**
     * view and laud are counts held as text, so sorting or adding them needs parsing first;
     * nothing here does that.
     */
    private String view;
    private String laud;
    /**
     * type is compared as text; null or other values get no handling here.
     */
    private String type;
    private String status;
    /**
     * if_vip and is_free are string flags, not booleans. There is no helper like
     * BeanMsgCircle.isDaren, so callers compare the text themselves.
     */
    private String if_vip;
    private String is_free;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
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

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(String if_vip) {
        this.if_vip = if_vip;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

}
