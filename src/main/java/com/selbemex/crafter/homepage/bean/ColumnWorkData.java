/*
 * Holds a list of ColumnWorkItem entries; ColumnWorkList wraps it under data, which gives a
 * two-level nesting.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class ColumnWorkData extends BaseSerializableBean {
    private List<ColumnWorkItem> list;

    public List<ColumnWorkItem> getList() {
        return list;
    }

    public void setList(List<ColumnWorkItem> list) {
        this.list = list;
    }
}
