/*
 * Wraps the camp column list as a list of ColumnItem entries under data, which is null when the
 * key is missing.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 社营专栏列表
 */
public class ColumnList extends BaseSerializableBean {
    private List<ColumnItem> data;

    public List<ColumnItem> getData() {
        return data;
    }

    public void setData(List<ColumnItem> data) {
        this.data = data;
    }
}
