/*
 * Holds one crowdfunding item: id, funding_key, order_sn, subject, price, tag and host_pic as
 * strings kept exactly as set, plus a list of Address entries.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import java.io.Serializable;

public class CrowdFundingGoodsData implements Serializable {

    private String id;
    private String funding_key;
    private String order_sn;
    private String subject;
    /**
     * price is text, not a number; sums or comparisons need parsing first, and a null or
     * non-numeric value fails at that parse, not here.
     */
    private String price;
    private String tag;
    private String host_pic;
    /**
     * The Address list is held by reference, not copied, and is null until setAddress runs.
     */
    private List<Address> address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunding_key() {
        return funding_key;
    }

    public void setFunding_key(String funding_key) {
        this.funding_key = funding_key;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
