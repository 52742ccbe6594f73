/*
 * Holds a shipment lookup reply: a boolean status and msg, then shipping_company, shipping_number
 * and url as top-level strings rather than a nested object. Values are stored and returned
 * unchanged; a field never set reads as null, and status as false.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

public class OrderDeliveryBean implements Serializable {

    private boolean status;
    private String msg;
    private String shipping_company;
    private String shipping_number;
    private String url;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShipping_company() {
        return shipping_company;
    }

    public void setShipping_company(String shipping_company) {
        this.shipping_company = shipping_company;
    }

    public String getShipping_number() {
        return shipping_number;
    }

    public void setShipping_number(String shipping_number) {
        this.shipping_number = shipping_number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
