/*
 * Wraps the camp list as a list of GroupItem entries under data, which is null when the key is
 * missing.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 社营列表
 */
public class GroupList extends BaseSerializableBean {
    private List<GroupItem> data;

    public List<GroupItem> getData() {
        return data;
    }

    public void setData(List<GroupItem> data) {
        this.data = data;
    }
}
