/*
 * Five String fields and an int page, each behind plain accessors with no validation.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：搜索结果：教程
 */
public class BeanSearchCourse extends BaseSerializableBean {

    private String hand_id;
    private String subject;
    private String host_pic;
    private String user_name;
    /**
     * add_time is text, and no date format is enforced on it.
     */
    private String add_time;
    /**
     * page is a primitive int, so it reads as 0 until set; it is stored per item, and nothing here
     * keeps it consistent across items or checks its range.
     */
    private int page;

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
