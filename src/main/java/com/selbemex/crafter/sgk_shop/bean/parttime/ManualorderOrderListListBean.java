/*
 * Carries one part-time task order from the order list: its identifiers, price strings, product
 * and SKU display data, status codes with their texts, and a completion-submit flag. Every getter
 * returns its field as stored, and every setter overwrites it with no checks.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 兼职订单列表->列表->兼职任务Bean类
 */

public class ManualorderOrderListListBean extends BaseSerializableBean {
    private int id;
    private String order_sn;
    /**
     * Prices are kept as strings, so callers must parse them before doing arithmetic. A price that
     * was never set stays null.
     */
    private String actual_price;
    private int product_id;
    private int sku_id;
    private int quantity;
    private String price;
    private String product_title;
    /**
     * order_status is an int code and status_text is a separate string. Nothing here keeps the two
     * in step, so setting one leaves the other unchanged.
     */
    private int order_status;
    private String pic;
    private String sku_name;
    private String status_text;
    private String add_time;
    /**
     * btn_status and btn_status_text are also set independently. An unset btn_status reads as 0.
     */
    private int btn_status;
    private String btn_status_text;
    private String remarks;
    /**
     * settle_status is a String, unlike the int status codes above, so it must be compared as
     * text.
     */
    private String settle_status;
    //是否显示提交完成
    private int is_send_back;

    public int getIs_send_back() {
        return is_send_back;
    }

    public void setIs_send_back(int is_send_back) {
        this.is_send_back = is_send_back;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }


    public int getBtn_status() {
        return btn_status;
    }

    public void setBtn_status(int btn_status) {
        this.btn_status = btn_status;
    }

    public String getBtn_status_text() {
        return btn_status_text;
    }

    public void setBtn_status_text(String btn_status_text) {
        this.btn_status_text = btn_status_text;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSettle_status() {
        return settle_status;
    }

    public void setSettle_status(String settle_status) {
        this.settle_status = settle_status;
    }
}
