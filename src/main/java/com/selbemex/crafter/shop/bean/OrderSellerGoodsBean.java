/*
 * Carries a status flag, a message, a list of OrderSellerGoodsInfo entries and a last_id string
 * through plain accessors, with a toString that prints all four.
 */
package com.selbemex.crafter.shop.bean;

import java.util.ArrayList;

public class OrderSellerGoodsBean {

    private static final long serialVersionUID = 1222252045285382087L;

    private boolean status;
    private String msg;
    /**
     * Typed as ArrayList in both the getter and the setter, so callers must pass an ArrayList, not
     * just any List.
     */
    private ArrayList<OrderSellerGoodsInfo> list;
    private String last_id;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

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

    public ArrayList<OrderSellerGoodsInfo> getList() {
        return list;
    }

    public void setList(ArrayList<OrderSellerGoodsInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is concatenated directly, so each entry's own toString appears inside the
        // brackets, and a null list prints as null.
        return "OrderSellerGoodsBean [status=" + status + ", msg=" + msg
                + ", list=" + list + ", last_id="+last_id + "]";
    }

}
