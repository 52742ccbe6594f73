/*
 * One offline class, made of id, subject, host_pic, price and buyer_num, all of them strings.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：线下课
 */
public class BeanClassItem extends BaseSerializableBean {

    private String id;
    private String subject;
    private String host_pic;
    /**
     * price and buyer_num are strings, so they show as given and must be parsed before any
     * arithmetic; a missing value reads null, not 0.
     */
    private String price;
    private String buyer_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(String buyer_num) {
        this.buyer_num = buyer_num;
    }
}
