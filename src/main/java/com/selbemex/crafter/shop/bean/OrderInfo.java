/*
 * Carries every field an order may have as plain strings, with one String array for contact_way,
 * and no field has a default, so any getter may return null until its setter runs. isStatus reads
 * the numeric status inherited from BaseSerializableBean, while msg lives here. OrderInfoBean,
 * CurriculumOrderInfoBean and CrowdFundingOrderData carry lists of this type, and the
 * OnChangeOrderStatus callbacks hand one back together with its list position.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/** An order as the pay and order APIs send it, with the status and msg of the call that sent it. */
public class OrderInfo extends BaseSerializableBean {

    private String msg;
    /**
     * order_id and order_sn are separate strings; nothing here ties one to the other or checks
     * that either is present.
     */
    private String order_id;
    private String order_sn;
    /**
     * order_status and order_status_code are kept apart and never derived from each other, so
     * setting one leaves the other unchanged.
     */
    private String order_status;
    private String order_status_code;
    /**
     * order_type, type and gtype are three independent strings; this class maps none of them to a
     * fixed set of values.
     */
    private String order_type;
    private String type;
    private String gtype;
    private String subject;
    /**
     * price is text, not a number; arithmetic needs a parse first, and null or non-numeric text
     * fails at that parse, not here.
     */
    private String price;
    private String pay_type;
    private String buy_type;
    /**
     * add_time, current_time and end_time are raw strings; comparing them, for example to find the
     * time left before end_time, needs parsing them into numbers or dates first.
     */
    private String add_time;
    private String current_time;
    private String end_time;
    private String host_pic;
    private String spec_name;
    private String description;
    private String from;
    private String hand_id;
    /**
     * class_id, class_type, class_hx_gid and classAddress are independent strings; classAddress is
     * a separate field from address and the two are never merged.
     */
    private String class_id;
    private String class_type;
    private String class_hx_gid;
    private String classAddress;
    /**
     * group_id and openIm_id are separate identifiers held as text; neither is checked or derived
     * from the other.
     */
    private String group_id;
    private String openIm_id;
    /**
     * is_dissolution, is_free and if_sale_material are flags stored as Strings, so they must be
     * compared with equals, not ==, and null means the flag was never set.
     */
    private String is_dissolution;
    private String is_free;
    private String if_sale_material;
    /**
     * consignee, mobile and address are single strings here, unlike the Address lists held by the
     * goods beans.
     */
    private String consignee;
    private String mobile;
    private String address;
    /**
     * contact_way is the one array field; its setter keeps the caller's array and its getter
     * returns that same array, so changing an element changes this order too.
     */
    private String[] contact_way;
    private String delivery;
    /**
     * user_remarks is free text with no length limit applied here.
     */
    private String user_remarks;
    /**
     * verification_code is stored as given; nothing here checks its format.
     */
    private String verification_code;
    private String alipay;
    private String buyer_id;
    private String buyer_name;
    private String seller_id;
    /**
     * orider_uid and orider_uname are separate from buyer_id and buyer_name; nothing here copies
     * one pair into the other.
     */
    private String orider_uid;
    private String orider_uname;
    /**
     * sale_status is a separate string from order_status; neither is derived from the other.
     */
    private String sale_status;
    private String circle_item_id;
    private String shijiTopicId;

    /** The pay and order calls answer status 1 on success. */
    public boolean isStatus() {
        // Exactly 1 gives true; 0, 2 or any other code gives false, and msg plays no part in the
        // result.
        return getStatus() == 1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getClass_hx_gid() {
        return class_hx_gid;
    }

    public void setClass_hx_gid(String class_hx_gid) {
        this.class_hx_gid = class_hx_gid;
    }

    public String getClassAddress() {
        return classAddress;
    }

    public void setClassAddress(String classAddress) {
        this.classAddress = classAddress;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getOpenIm_id() {
        return openIm_id;
    }

    public void setOpenIm_id(String openIm_id) {
        this.openIm_id = openIm_id;
    }

    public String getIs_dissolution() {
        return is_dissolution;
    }

    public void setIs_dissolution(String is_dissolution) {
        this.is_dissolution = is_dissolution;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIf_sale_material() {
        return if_sale_material;
    }

    public void setIf_sale_material(String if_sale_material) {
        this.if_sale_material = if_sale_material;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored array itself, not a copy, or null if it was never set.
     */
    public String[] getContact_way() {
        return contact_way;
    }

    public void setContact_way(String[] contact_way) {
        this.contact_way = contact_way;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getUser_remarks() {
        return user_remarks;
    }

    public void setUser_remarks(String user_remarks) {
        this.user_remarks = user_remarks;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOrider_uid() {
        return orider_uid;
    }

    public void setOrider_uid(String orider_uid) {
        this.orider_uid = orider_uid;
    }

    public String getOrider_uname() {
        return orider_uname;
    }

    public void setOrider_uname(String orider_uname) {
        this.orider_uname = orider_uname;
    }

    public String getSale_status() {
        return sale_status;
    }

    public void setSale_status(String sale_status) {
        this.sale_status = sale_status;
    }

    public String getCircle_item_id() {
        return circle_item_id;
    }

    public void setCircle_item_id(String circle_item_id) {
        this.circle_item_id = circle_item_id;
    }

    public String getShijiTopicId() {
        return shijiTopicId;
    }

    public void setShijiTopicId(String shijiTopicId) {
        this.shijiTopicId = shijiTopicId;
    }

}
