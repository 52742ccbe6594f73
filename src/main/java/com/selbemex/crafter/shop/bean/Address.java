/*
 * Holds one saved delivery address: its id, consignee, phone, region and street address, with a
 * getter and setter for each field, so it can be parsed from a reply or filled in by client code.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class Address extends BaseSerializableBean {

    private String address_id;
    private String consignee;
    private String phone;
    /**
     * The only numeric field: an unset region id reads 0, while unset strings read null.
     */
    private int region_id;
    private String region;
    private String address;
    /**
     * The default flag is kept as a string, and no value is checked here.
     */
    private String is_default;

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

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

}
