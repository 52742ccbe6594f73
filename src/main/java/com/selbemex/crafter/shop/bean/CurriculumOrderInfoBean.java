/*
 * Success is read from the numeric status inherited from BaseSerializableBean, while msg and the
 * two order lists live here. list and data are separate fields that are never merged, so a reader
 * has to check whichever one was filled.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/** A page of course/offline-class orders: the status, info and msg of the call, the orders in list or data. */
public class CurriculumOrderInfoBean extends BaseSerializableBean {

    private String msg;
    private List<OrderInfo> list;
    private List<OrderInfo> data;

    /** The order list calls answer status 1 on success. */
    public boolean isStatus() {
        return getStatus() == 1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<OrderInfo> getList() {
        return list;
    }

    public void setList(List<OrderInfo> list) {
        this.list = list;
    }

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }

}
