/*
 * Wraps one BeanCourseDetailData payload in a private data field, which starts null until it is
 * set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCourseDetail extends BaseSerializableBean {

    private BeanCourseDetailData data;

    public BeanCourseDetailData getData() {
        return data;
    }

    public void setData(BeanCourseDetailData data) {
        this.data = data;
    }
}
