/*
 * Wraps one ColumnWorkData under data, so items are reached through getData().getList(), and
 * either level may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class ColumnWorkList extends BaseSerializableBean {
    private ColumnWorkData data;

    public ColumnWorkData getData() {
        return data;
    }

    public void setData(ColumnWorkData data) {
        this.data = data;
    }
}
