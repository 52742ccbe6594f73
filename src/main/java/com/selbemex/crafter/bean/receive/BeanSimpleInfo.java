/*
 * Wraps a single String, data, which is returned exactly as last set and is null before any set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：只有一个字符串data的返回
 */
public class BeanSimpleInfo extends BaseSerializableBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
