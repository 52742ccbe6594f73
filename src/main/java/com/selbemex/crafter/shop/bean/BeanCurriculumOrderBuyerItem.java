/*
 * Holds one buyer entry of a course order: the order's id, sn, status and add_time, then the
 * consignee with mobile, qq and weixin. Every field is a String that its setter stores and its
 * getter returns unchanged, with no parsing, trimming or checks, so a field never set reads as
 * null. Being Serializable, an instance can be passed as an Intent extra or written by Java
 * serialization.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

public class BeanCurriculumOrderBuyerItem implements Serializable {

    private String order_id;
    private String order_sn;
    private String order_status;
    /**
     * add_time is kept as raw text; any date handling is left to whoever reads it.
     */
    private String add_time;
    private String consignee;
    private String mobile;
    private String qq;
    private String weixin;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

}
