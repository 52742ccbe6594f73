/*
 * Pairs a last_id string with a list of OrderInfo, both stored and returned as given; the list is
 * the caller's own reference and may be null.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import java.io.Serializable;

public class CrowdFundingOrderData implements Serializable {

    private String last_id;
    private List<OrderInfo> list;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<OrderInfo> getList() {
        return list;
    }

    public void setList(List<OrderInfo> list) {
        this.list = list;
    }

}
