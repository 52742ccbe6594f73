/*
 * Wraps a list of BeanMsgCircle under data. The field is package-private, so same-package code can
 * reach it without the accessors.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanMsgCircleParent extends BaseSerializableBean {
    List<BeanMsgCircle> data;

    public List<BeanMsgCircle> getData() {
        return data;
    }

    public void setData(List<BeanMsgCircle> data) {
        this.data = data;
    }
}
