/*
 * Wraps one article payload in a response bean; data holds a single BeanPaperData and stays null
 * until it is set.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanPaperBase extends BaseSerializableBean {

    private BeanPaperData data;

    public BeanPaperData getData() {
        return data;
    }

    public void setData(BeanPaperData data) {
        this.data = data;
    }
}
