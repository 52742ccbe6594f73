/*
 * Holds one lesson item: order_id, uid, subject, price, host_pic and phone_mob as strings, plus a
 * list of Address entries. No field is validated, so a phone number or price is whatever text was
 * set, and an unset field stays null.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import java.io.Serializable;

public class LessonGood implements Serializable {

    private String order_id;
    private String uid;
    private String subject;
    private String price;
    private String host_pic;
    private String phone_mob;
    /**
     * The Address list is stored and returned by reference, so callers share one list.
     */
    private List<Address> address;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

}
