/*
 * Adds to the inherited numeric status a msg, the current order_status, a last_id, six count
 * fields and two OrderInfo lists, so the counts and the rows arrive in one object from the same
 * reply. Every value is stored and returned as set, with no derivation between fields.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/** A page of orders with the counts per order state; the list calls answer status 1 on success. */
public class OrderInfoBean extends BaseSerializableBean {

    private String msg;
    private String order_status;
    /**
     * last_id is stored as text and not derived from the lists; nothing here checks that it
     * matches the last OrderInfo.
     */
    private String last_id;
    /**
     * All six counts are strings, so displaying them needs no parsing, but summing needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text; nothing
     * checks that all_count equals the sum of the others.
     */
    private String all_count;
    private String daifukuan_count;
    private String daifahuo_count;
    private String yifahuo_count;
    private String yiwancheng_count;
    private String yiquxiao_count;
    /**
     * list and data are held apart and never merged; whichever one is unset stays null.
     */
    private List<OrderInfo> list;
    private List<OrderInfo> data;

    /**
     * Compares with ==, so status 1 gives true and 0 or 2 gives false; msg is not read.
     */
    public boolean isStatus() {
        return getStatus() == 1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public String getAll_count() {
        return all_count;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public String getDaifukuan_count() {
        return daifukuan_count;
    }

    public void setDaifukuan_count(String daifukuan_count) {
        this.daifukuan_count = daifukuan_count;
    }

    public String getDaifahuo_count() {
        return daifahuo_count;
    }

    public void setDaifahuo_count(String daifahuo_count) {
        this.daifahuo_count = daifahuo_count;
    }

    public String getYifahuo_count() {
        return yifahuo_count;
    }

    public void setYifahuo_count(String yifahuo_count) {
        this.yifahuo_count = yifahuo_count;
    }

    public String getYiwancheng_count() {
        return yiwancheng_count;
    }

    public void setYiwancheng_count(String yiwancheng_count) {
        this.yiwancheng_count = yiwancheng_count;
    }

    public String getYiquxiao_count() {
        return yiquxiao_count;
    }

    public void setYiquxiao_count(String yiquxiao_count) {
        this.yiquxiao_count = yiquxiao_count;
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
