/*
 * Holds a single BadgeItem in data; it stays null until setData is called.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 勋章详情
 */

public class BadgeInfo extends BaseSerializableBean {
    private BadgeItem data;

    public BadgeItem getData() {
        return data;
    }

    public void setData(BadgeItem data) {
        this.data = data;
    }
}
