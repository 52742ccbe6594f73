/*
 * One settlement record: title, picture, amount, apply time, and its cash-out status held both as
 * display text and as a numeric code.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 结算记录
 */
public class BeanCashSettlement {

    private String cash_out_title;
    private String pic;
    /**
     * The amount is text; no rounding or parsing happens in this class.
     */
    private String settlement_amount;
    private String apply_time;
    /**
     * The status exists twice: cash_out_status_text is ready-made text, while cash_out_status_code
     * is an int that defaults to 0 when unset. Nothing here keeps the two consistent.
     */
    private String cash_out_status_text;
    private int cash_out_status_code;

    public String getCash_out_title() {
        return cash_out_title;
    }

    public void setCash_out_title(String cash_out_title) {
        this.cash_out_title = cash_out_title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSettlement_amount() {
        return settlement_amount;
    }

    public void setSettlement_amount(String settlement_amount) {
        this.settlement_amount = settlement_amount;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getCash_out_status_text() {
        return cash_out_status_text;
    }

    public void setCash_out_status_text(String cash_out_status_text) {
        this.cash_out_status_text = cash_out_status_text;
    }

    public int getCash_out_status_code() {
        return cash_out_status_code;
    }

    public void setCash_out_status_code(int cash_out_status_code) {
        this.cash_out_status_code = cash_out_status_code;
    }

}
