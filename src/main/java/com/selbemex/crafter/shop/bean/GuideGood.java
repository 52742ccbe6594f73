/*
 * Holds one guide item: user_id, gtype, subject, price and host_pic as strings, plus a list of
 * Address entries. Setters store values as given and getters return them unchanged; the Address
 * list is shared by reference, not copied.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import java.io.Serializable;

public class GuideGood implements Serializable {

    private String user_id;
    /**
     * gtype is free text here; this class enforces no set of allowed values.
     */
    private String gtype;
    private String subject;
    private String price;
    private String host_pic;
    private List<Address> address;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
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

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

}
