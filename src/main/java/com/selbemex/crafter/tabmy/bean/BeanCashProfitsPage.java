/*
 * Holds a list of BeanCashProfits records together with the can-settle and waiting-settle amounts
 * as strings. The class only stores values and derives nothing from them.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

public class BeanCashProfitsPage {

    private String can_settlement_amount;
    private String wait_settlement_amount;
    /**
     * Defaults to 0 when never set; nothing here reads it or compares it with the list size.
     */
    private int limit;
    /**
     * Kept as a string and stored as given; the class never updates it from the list's last
     * record.
     */
    private String last_id;
    private List<BeanCashProfits> list;

    public String getCan_settlement_amount() {
        return can_settlement_amount;
    }

    public void setCan_settlement_amount(String can_settlement_amount) {
        this.can_settlement_amount = can_settlement_amount;
    }

    public String getWait_settlement_amount() {
        return wait_settlement_amount;
    }

    public void setWait_settlement_amount(String wait_settlement_amount) {
        this.wait_settlement_amount = wait_settlement_amount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<BeanCashProfits> getList() {
        return list;
    }

    public void setList(List<BeanCashProfits> list) {
        this.list = list;
    }

}
