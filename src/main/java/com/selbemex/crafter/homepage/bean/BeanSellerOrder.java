/*
 * Carries one order row for the seller's order management screen. It holds identifiers (order_sn,
 * refund_sn, im_id), goods display data, a status given both as text and as a code, and a refund
 * state, all stored as received with no conversion.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 卖家订单管理中的一条订单
 */
public class BeanSellerOrder extends BaseSerializableBean {
    private String order_sn;
    private String refund_sn;
    private String im_id;
    private String goods_name;
    /**
     * The price is held as a String, so it keeps the response's formatting and cannot be used in
     * arithmetic without parsing.
     */
    private String goods_price;
    private String pic;
    private String order_status_text;
    /**
     * order_status_code is a String even though it is a code, so comparisons must be made against
     * string values.
     */
    private String order_status_code;
    /**
     * An int, so a missing refund_state reads 0.
     */
    private int refund_state;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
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

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }
}
