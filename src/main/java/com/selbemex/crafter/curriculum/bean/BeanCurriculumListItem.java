/*
 * Read-only record for one row of a course list, holding the owner's identity and avatar alongside
 * the course's cover, title, type, price, praise and deadline. Every field is a string and there
 * are no setters. Numbers, flags and the deadline therefore reach the screen as text and must be
 * parsed before any arithmetic or comparison.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 课程列表的一项
 */
public class BeanCurriculumListItem implements java.io.Serializable {

    private String id;
    private String uid;
    private String uname;
    private String face_pic;
    private String is_daren;
    private String host_pic;
    private String subject;
    private String type;
    private String price;
    private String praise;
    private String deadline;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPraise() {
        return praise;
    }

    public String getDeadline() {
        return deadline;
    }
}
