/*
 * Holds a recommended Taobao product: title, picture, price, a second yh_price and open_iid. All
 * are read-only strings, and nothing checks that either price parses.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 推荐工具（淘宝商品）
 */
public class RecommendToolsBean {

    private String title;
    private String picurl;
    private String price;
    private String yh_price;
    private String open_iid;

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public String getYh_price() {
        return yh_price;
    }

    public String getOpen_iid() {
        return open_iid;
    }
}
