/*
 * One points record with title, add time, points amount and a last_id.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 积分明细
 */
public class BeanIntegralExchangeHistoryDetails {

    private String title;
    private String add_time;
    /**
     * integrals is an int; this class applies no sign or range rule to it.
     */
    private int integrals;
    /**
     * last_id is an int on each record, defaulting to 0.
     */
    private int last_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIntegrals() {
        return integrals;
    }

    public void setIntegrals(int integrals) {
        this.integrals = integrals;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }

}
