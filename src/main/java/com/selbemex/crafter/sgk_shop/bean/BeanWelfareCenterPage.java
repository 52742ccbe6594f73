/*
 * Wraps one BeanWelfareCenter under data; data stays null until setData is called, so callers
 * check it first.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 商城  福利中心数据
 */
public class BeanWelfareCenterPage extends BaseSerializableBean{
    private BeanWelfareCenter data;

    public BeanWelfareCenter getData() {
        return data;
    }

    public void setData(BeanWelfareCenter data) {
        this.data = data;
    }
}
