/*
 * Holds one pending-income row: title, picture, trade time and two profit amounts.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 待入账收益
 */
public class BeanCashProfits {

    private String title;
    private String pic;
    private String trade_time;
    /**
     * goods_profit and actual_profit are both Strings; this class never turns them into numbers,
     * so any sum or comparison must parse them first and decide what to do with null or
     * non-numeric text.
     */
    private String goods_profit;
    private String actual_profit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getGoods_profit() {
        return goods_profit;
    }

    public void setGoods_profit(String goods_profit) {
        this.goods_profit = goods_profit;
    }

    public String getActual_profit() {
        return actual_profit;
    }

    public void setActual_profit(String actual_profit) {
        this.actual_profit = actual_profit;
    }

}
