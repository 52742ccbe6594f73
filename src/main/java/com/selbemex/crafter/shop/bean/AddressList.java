/*
 * Wraps a list of delivery addresses under data; the list is null until it is parsed or set.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressList extends BaseSerializableBean {

    private List<Address> data;

    public List<Address> getData() {
        return data;
    }

    public void setData(List<Address> data) {
        this.data = data;
    }

}
