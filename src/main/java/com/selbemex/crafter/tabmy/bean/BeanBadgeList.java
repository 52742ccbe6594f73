/*
 * Wraps the badge list under data; getData returns null until setData is called, so callers must
 * check before iterating.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 勋章列表
 */
public class BeanBadgeList extends BaseSerializableBean {

    private List<BadgeItem> data;

    public List<BadgeItem> getData() {
        return data;
    }

    public void setData(List<BadgeItem> data) {
        this.data = data;
    }

}
