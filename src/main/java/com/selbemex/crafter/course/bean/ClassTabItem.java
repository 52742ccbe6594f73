/*
 * Holds one entry of the video or offline course list: id, subject, cover, price, VIP and free
 * values, a suggestion and an address. All are read-only strings, so checks on the VIP and free
 * values compare text rather than booleans.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 视频课/线下课列表的一项
 */
public class ClassTabItem extends BaseSerializableBean {

    private String id;
    private String subject;
    private String host_pic;
    private String price;
    private String if_vip;
    private String is_free;
    private String suggest;
    private String address;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getAddress() {
        return address;
    }
}
