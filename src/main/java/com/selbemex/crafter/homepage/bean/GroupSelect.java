/*
 * Wraps a single GroupSelectList under data, reachable only through its getter and setter; the
 * payload is null until set.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class GroupSelect extends BaseSerializableBean {


    private GroupSelectList data;

    public GroupSelectList getData() {
        return data;
    }

    public void setData(GroupSelectList data) {
        this.data = data;
    }
}
