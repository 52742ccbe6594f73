/*
 * Wraps one BeanCheckVersion payload in a package-private data field, also reachable through its
 * getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCheckVersionParent extends BaseSerializableBean {
    BeanCheckVersion data;

    public BeanCheckVersion getData() {
        return data;
    }

    public void setData(BeanCheckVersion data) {
        this.data = data;
    }
}
