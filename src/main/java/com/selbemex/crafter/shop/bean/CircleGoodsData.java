/*
 * Holds a circle item tied to an order: order_id, subject, sale_price and host_pic as unchanged
 * strings, plus a list of Address entries.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import java.io.Serializable;

public class CircleGoodsData implements Serializable {

    private String order_id;
    private String subject;
    private String sale_price;
    private String host_pic;
    /**
     * setAddress keeps the caller's list and getAddress hands back that same list, so edits on
     * either side show in both; it stays null until set.
     */
    private List<Address> address;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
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
