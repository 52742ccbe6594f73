/*
 * Holds the shipping address for a part-time order. address_id is a String rather than an int,
 * unlike the product ids in this package, so it passes through without conversion. consignee,
 * phone and address are plain strings, and all four stay null until set.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 兼职下单收货地址
 */
public class ManualorderAddressBean extends BaseSerializableBean {
    private String address_id;
    private String consignee;
    private String phone;
    private String address;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
