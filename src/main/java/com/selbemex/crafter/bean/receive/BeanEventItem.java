/*
 * Nine String fields for a single item, each exposed through a getter and setter that store and
 * return the value unchanged, with no validation, parsing or cross-field logic. All fields start
 * as null. id and c_id are separate fields, and nothing here keeps them equal or derives one from
 * the other.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：活动/比赛列表项
 */
public class BeanEventItem extends BaseSerializableBean {

    private String id;
    private String c_id;
    private String c_name;
    /**
     * c_time and c_status are plain text, and this class does not interpret any date format or
     * status code in them.
     */
    private String c_time;
    private String c_status;
    private String c_type;
    /**
     * c_url is not checked as a URL, so an empty or malformed String is kept exactly as given.
     */
    private String c_url;
    private String c_content;
    private String m_logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getC_status() {
        return c_status;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getC_url() {
        return c_url;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getM_logo() {
        return m_logo;
    }

    public void setM_logo(String m_logo) {
        this.m_logo = m_logo;
    }
}
