/*
 * Wraps the list of UserlistBean records returned for hand customization users. The field stays
 * null until it is set.
 */
package com.selbemex.crafter.homepage.bean.handCustomization;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 手工定制用户数据列表
 */

public class HandCustomUserList extends BaseSerializableBean{
    private List<UserlistBean> data;

    public List<UserlistBean> getData() {
        return data;
    }

    public void setData(List<UserlistBean> data) {
        this.data = data;
    }
}
