/*
 * Carries one 拼团 entry: its name, price, coupon flag, join status, button text, jump type and the
 * order, pt and group-management ids. Every field is private with a plain getter/setter pair and
 * no checks. It extends BeanBaseSerializable from the goodsReleased package, whereas
 * GroupBeanAudition uses BaseSerializableBean.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

/**
 * 拼团团
 */
public class GroupBeanBooking extends BeanBaseSerializable {
    private String group_name;
    /**
     * jump_type is the one int field here, so if it is never set it reads 0 and cannot be told
     * apart from an explicit 0.
     */
    private int jump_type;
    private String join_group_status;
    private String use_coupon;
    private String order_sn;
    /**
     * pt_id is a String here, while GroupBeanJoinBooking keeps its pt_id as an int, so moving the
     * id between the two beans needs a conversion.
     */
    private String pt_id;
    private String group_type;
    /**
     * The price stays a String, so any arithmetic on it must parse it first and handle null or
     * non-numeric text.
     */
    private String group_price;
    private String group_management_id;
    private String button_text;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPt_id() {
        return pt_id;
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getJoin_group_status() {
        return join_group_status;
    }

    public void setJoin_group_status(String join_group_status) {
        this.join_group_status = join_group_status;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public String getGroup_management_id() {
        return group_management_id;
    }

    public void setGroup_management_id(String group_management_id) {
        this.group_management_id = group_management_id;
    }

}
