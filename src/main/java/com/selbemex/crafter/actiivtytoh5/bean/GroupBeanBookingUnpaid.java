/*
 * A plain serializable data holder for one unpaid group order, with private fields, matching
 * getters and setters and no logic of its own, so every value is exactly what was last set.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

/**
 * 拼团待付款订单
 */
public class GroupBeanBookingUnpaid extends BeanBaseSerializable {
    private String group_id;
    /**
     * Ids and the status are ints, so an unset value reads as 0 rather than null.
     */
    private int order_id;
    private int order_status_code;
    /**
     * end_time is a long whose unit is not fixed here, so callers must agree on seconds or
     * milliseconds before comparing it with the clock.
     */
    private long end_time;
    private String describe;
    private String pic;
    private String group_name;
    private String uname;
    /**
     * Both prices are kept as text, so any formatting or arithmetic is up to callers, and null
     * stays possible.
     */
    private String pintuan_price;
    private String price;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(int order_status_code) {
        this.order_status_code = order_status_code;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
