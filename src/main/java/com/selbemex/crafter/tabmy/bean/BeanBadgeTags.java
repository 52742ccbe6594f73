/*
 * Carries a list of BadgeTags under data, which stays null until setData is called.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanBadgeTags extends BaseSerializableBean {

    private List<BadgeTags> data;

    public List<BadgeTags> getData() {
        return data;
    }

    public void setData(List<BadgeTags> data) {
        this.data = data;
    }
}
