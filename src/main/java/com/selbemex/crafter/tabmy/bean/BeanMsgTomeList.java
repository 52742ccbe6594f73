/*
 * Wraps a list of BeanMsgTome entries on top of BaseSerializableBean; data stays null until set.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanMsgTomeList extends BaseSerializableBean {
    List<BeanMsgTome> data;

    public List<BeanMsgTome> getData() {
        return data;
    }

    public void setData(List<BeanMsgTome> data) {
        this.data = data;
    }
}
