/*
 * Holds one manual order's data: the nested order data, prices and rewards as strings, a quantity,
 * start and end times with remarks, a subsidy flag with an amount, and grouped addresses. Each
 * field is read and written as it stands, with no checks or conversions. Nothing is computed from
 * other fields, so callers must parse the string amounts and keep related values consistent.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import java.util.List;

public class ManualorderBean {

    /**
     * Stays null until setOrder_data is called, and the getter hands back the stored object
     * itself.
     */
    private ManualorderOrderDataBean order_data;
    private String product_price;
    private String total_reward;
    private String total_price;
    /**
     * The only numeric count; it is 0 if it is never set.
     */
    private int total_quantity;
    private String start_time;
    private String start_time_remark;
    private String end_time;
    private String end_time_remark;
    /**
     * An int flag kept beside the subsidy string; the bean never links the two, so a nonzero flag
     * with a null subsidy is possible.
     */
    private int is_subsidy;
    private String subsidy;
    private String product_reward;
    /**
     * A list of lists, where each inner list is one group of addresses; nothing here checks that a
     * group is non-empty.
     */
    private List<List<ManualorderAddressBean>> address;

    public ManualorderOrderDataBean getOrder_data() {
        return order_data;
    }

    public void setOrder_data(ManualorderOrderDataBean order_data) {
        this.order_data = order_data;
    }

    /**
     * Returns the stored list reference, so changes made by a caller show up in this bean.
     */
    public List<List<ManualorderAddressBean>> getAddress() {
        return address;
    }

    /**
     * Stores the given list without copying it; passing null clears the addresses.
     */
    public void setAddress(List<List<ManualorderAddressBean>> address) {
        this.address = address;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time_remark() {
        return start_time_remark;
    }

    public void setStart_time_remark(String start_time_remark) {
        this.start_time_remark = start_time_remark;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_remark() {
        return end_time_remark;
    }

    public void setEnd_time_remark(String end_time_remark) {
        this.end_time_remark = end_time_remark;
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

    public String getProduct_reward() {
        return product_reward;
    }

    public void setProduct_reward(String product_reward) {
        this.product_reward = product_reward;
    }
}
