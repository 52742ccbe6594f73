/*
 * Plain holder for one cash-out application row: a title, a status text, an application time and a
 * settlement amount. All four are kept as strings with no parsing or checks, so formatting is left
 * to whoever sets or shows them, and any arithmetic on the amount needs an explicit conversion
 * first.
 */
package com.selbemex.crafter.tabmy.bean;

public class BeanCashApply {

    private String cash_out_title;
    private String cash_out_status_text;
    private String apply_time;
    private String settlement_amount;

    public String getSettlement_amount() {
        return settlement_amount;
    }

    public void setSettlement_amount(String settlement_amount) {
        this.settlement_amount = settlement_amount;
    }

    public String getCash_out_title() {
        return cash_out_title;
    }

    public void setCash_out_title(String cash_out_title) {
        this.cash_out_title = cash_out_title;
    }

    public String getCash_out_status_text() {
        return cash_out_status_text;
    }

    public void setCash_out_status_text(String cash_out_status_text) {
        this.cash_out_status_text = cash_out_status_text;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }
}
