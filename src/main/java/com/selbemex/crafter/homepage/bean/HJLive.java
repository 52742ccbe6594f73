/*
 * Wraps one HJLiveData payload under data, exposed through a getter and setter with no checks.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class HJLive extends BaseSerializableBean {

    private HJLiveData data;

    public HJLiveData getData() {
        return data;
    }

    public void setData(HJLiveData data) {
        this.data = data;
    }
}
