/*
 * Holds one course review as read-only values: reviewer id, name, face picture, daren and VIP
 * values, text, praise, time and a delete status.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 课程评价
 */
public class AppraiseBean {

    private String uid;
    private String uname;
    private String face_pic;
    private String is_daren;
    /**
     * A string, so it can be matched against SgkVipType.getValue.
     */
    private String vip_type;
    private String content;
    private String praise;
    private String add_time;
    /**
     * The only int in this class. It reads 0 when it was never filled.
     */
    private int delete_status;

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

    public String getVip_type() {
        return vip_type;
    }

    public String getContent() {
        return content;
    }

    public String getPraise() {
        return praise;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getDelete_status() {
        return delete_status;
    }
}
