/*
 * Holds the ids, status flags and link for one course detail, adding them to what BaseResponse
 * carries. Every field is a String with a plain getter and setter and no checks, so flags such as
 * if_vip and event_status are compared as text and may be null until set.
 */
package cn.zenneno.handcraftacademy.model;

import cn.zenneno.handcraftacademy.network.base.BaseResponse;

/**
 * 课程总详情
 */

public class Detail extends BaseResponse {

    private String open_id;
    private String event_id;
    private String event_status;
    private String course_id;
    private String circle_id;
    private String if_vip;

    private String url;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(String if_vip) {
        this.if_vip = if_vip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
