/*
 * Wraps a list of BeanEditUserRegion entries in its data field, with a plain getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 返回地区信息结构体
 */
public class BeanBaseRegion extends BaseSerializableBean{

    /**
     * The explicit null is the same as the default, so callers must handle a missing list.
     */
    private List<BeanEditUserRegion> data = null;

    public List<BeanEditUserRegion> getData() {
        return data;
    }

    public void setData(List<BeanEditUserRegion> data) {
        this.data = data;
    }
}
