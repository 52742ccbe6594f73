/*
 * Response wrapper carrying one SgqCateListData under data, which is null until set.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 圈标签列表
 */
public class SgqCateList extends BaseSerializableBean {
    private SgqCateListData data;

    public SgqCateListData getData() {
        return data;
    }

    public void setData(SgqCateListData data) {
        this.data = data;
    }
}
