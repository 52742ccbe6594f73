/*
 * Three String fields, subject, host_pic and itemtype, each stored and returned unchanged by its
 * accessor pair.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页导航
 */
public class BeanHomeNav extends BaseSerializableBean {

    private String subject;
    private String host_pic;
    /**
     * itemtype is free text, and nothing here restricts it to a fixed set of values.
     */
    private String itemtype;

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

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }
}
