/*
 * Holds a list of strings under data, kept by reference, beside the fields inherited from
 * BaseSerializableBean.
 */
package com.selbemex.crafter.shop.bean;

import java.util.List;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class DeliveryCompanyBean extends BaseSerializableBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

}
