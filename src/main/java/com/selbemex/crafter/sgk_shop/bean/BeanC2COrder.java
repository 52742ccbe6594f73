/*
 * Holds one C2C order as a flat set of fields with plain accessors, with no logic and no
 * cross-field checks. Most values are Strings, including prices and times, so arithmetic or
 * ordering needs parsing by the caller. The int fields read 0 when never set, which cannot be told
 * apart from a real 0. Nothing keeps related fields consistent, such as the status code and its
 * text, or the refund number and the refund state. BeanOrderList carries instances of this class
 * in its c2c slot.
 */
package com.selbemex.crafter.sgk_shop.bean;

import java.io.Serializable;

/**
 * C2C订单
 */
public class BeanC2COrder implements Serializable {
    /**
     * Both id and order_id exist and are set separately; neither is derived from the other.
     */
    private String id;
    private String order_id;
    private String order_sn;
    /**
     * A primitive int, so a missing value reads as 0, not null.
     */
    private int order_status_code;
    /**
     * Stored alongside the code rather than derived from it, so the two can disagree if only one
     * is set.
     */
    private String order_status_text;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String pic;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int integrals;
    /**
     * Neither total_price nor actual_price is computed from goods_price here. A difference such as
     * "10.00" minus "8.00" = 2.00 needs both parsed first.
     */
    private String total_price;
    private String actual_price;
    private String tag;
    private String shop_id;
    private String shop_name;
    private String im_id;
    private String consignee;
    private String phone;
    private String address_info;
    private String user_remarks;
    private String add_time;
    /**
     * Separate from add_time; the two are stored as given, and no order between them is enforced.
     */
    private String trade_time;
    private String logistic_name;
    private String logistic_no;
    private String url;
    private String alipay;
    private String refund_sn;
    /**
     * A primitive int defaulting to 0, so 0 also stands for "never set".
     */
    private int refund_state;
    /**
     * A String, not a boolean, so a caller deciding whether to show the button must compare text,
     * and null is a possible value.
     */
    private String hide_refund_btn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(int order_status_code) {
        this.order_status_code = order_status_code;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIntegrals() {
        return integrals;
    }

    public void setIntegrals(int integrals) {
        this.integrals = integrals;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getUser_remarks() {
        return user_remarks;
    }

    public void setUser_remarks(String user_remarks) {
        this.user_remarks = user_remarks;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getLogistic_name() {
        return logistic_name;
    }

    public void setLogistic_name(String logistic_name) {
        this.logistic_name = logistic_name;
    }

    public String getLogistic_no() {
        return logistic_no;
    }

    public void setLogistic_no(String logistic_no) {
        this.logistic_no = logistic_no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }

    public String getHide_refund_btn() {
        return hide_refund_btn;
    }

    public void setHide_refund_btn(String hide_refund_btn) {
        this.hide_refund_btn = hide_refund_btn;
    }
}
