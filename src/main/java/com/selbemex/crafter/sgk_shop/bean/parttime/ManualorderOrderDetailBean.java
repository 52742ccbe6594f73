/*
 * Holds one hand-work part-time order as shown in detail: status codes with their texts, the
 * product and sku, money amounts, timestamps, the shipping contact, two logistics pairs and
 * settlement data. Every field is a flat value with a plain getter and setter. Nothing derives one
 * field from another, so totals, reward sums and status texts are used as delivered. Amounts and
 * times are Strings and must be parsed before arithmetic or comparison; the three status fields
 * and is_subsidy are ints that read 0 when never set.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 手工兼职订单详情
 */
public class ManualorderOrderDetailBean extends BaseSerializableBean {
    /**
     * A bare int code; its values are not named in this class.
     */
    private int order_status;
    /**
     * btn_status comes with its own btn_status_text, and order_status with status_text, so a label
     * need not be derived from the code.
     */
    private int btn_status;
    private String btn_status_text;
    private String status_text;
    private String detail_text;
    /**
     * A String, so a day count must be parsed before it is compared or used in arithmetic.
     */
    private String diff_day;
    private String product_title;
    private String sku_name;
    private String pic;
    /**
     * price, total_price and actual_price are separate Strings. This class never checks that
     * total_price equals price times quantity, nor how actual_price relates to it.
     */
    private String price;
    /**
     * A String here, whereas ManualorderOrderDataBean keeps quantity as an int; moving a value
     * between them needs conversion, e.g. Integer.parseInt("2") gives 2.
     */
    private String quantity;
    private String total_price;
    private String actual_price;
    /**
     * product_reward and total_reward are also Strings and are not recomputed here.
     */
    private String product_reward;
    private String total_reward;
    /**
     * An int flag read alongside the subsidy String; when never set it reads 0.
     */
    private int is_subsidy;
    private String subsidy;
    /**
     * start_time, end_time, add_time and trade_time are Strings in whatever format they arrive in.
     * Ordering them requires parsing, since string order matches time order only for a fixed-width
     * format.
     */
    private String start_time;
    private String end_time;
    private String add_time;
    private String trade_time;
    private String consignee;
    private String phone;
    private String address_info;
    /**
     * express_company/express_number and recycle_logistics_company/recycle_logistics_number are
     * two independent pairs; each company goes with its own number.
     */
    private String express_company;
    private String express_number;
    private String recycle_logistics_company;
    private String recycle_logistics_number;
    /**
     * An int code paired with settle_name and settle_accounts. settlement_account and
     * settlement_desc are separate fields, so nothing here keeps settle_accounts and
     * settlement_account equal.
     */
    private int settle_status;
    private String settle_name;
    private String settle_accounts;
    private String settlement_account;
    private String settlement_desc;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getDetail_text() {
        return detail_text;
    }

    public void setDetail_text(String detail_text) {
        this.detail_text = detail_text;
    }

    public String getDiff_day() {
        return diff_day;
    }

    public void setDiff_day(String diff_day) {
        this.diff_day = diff_day;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getProduct_reward() {
        return product_reward;
    }

    public void setProduct_reward(String product_reward) {
        this.product_reward = product_reward;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public int getIs_subsidy() {
        return is_subsidy;
    }

    public void setIs_subsidy(int is_subsidy) {
        this.is_subsidy = is_subsidy;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public String getRecycle_logistics_company() {
        return recycle_logistics_company;
    }

    public void setRecycle_logistics_company(String recycle_logistics_company) {
        this.recycle_logistics_company = recycle_logistics_company;
    }

    public String getRecycle_logistics_number() {
        return recycle_logistics_number;
    }

    public void setRecycle_logistics_number(String recycle_logistics_number) {
        this.recycle_logistics_number = recycle_logistics_number;
    }

    public int getSettle_status() {
        return settle_status;
    }

    public void setSettle_status(int settle_status) {
        this.settle_status = settle_status;
    }

    public String getSettle_name() {
        return settle_name;
    }

    public void setSettle_name(String settle_name) {
        this.settle_name = settle_name;
    }

    public String getSettle_accounts() {
        return settle_accounts;
    }

    public void setSettle_accounts(String settle_accounts) {
        this.settle_accounts = settle_accounts;
    }

    public String getSettlement_account() {
        return settlement_account;
    }

    public void setSettlement_account(String settlement_account) {
        this.settlement_account = settlement_account;
    }

    public String getSettlement_desc() {
        return settlement_desc;
    }

    public void setSettlement_desc(String settlement_desc) {
        this.settlement_desc = settlement_desc;
    }
}
