/*
 * Wraps one BeanCourseDetailComment payload in a package-private data field with a plain getter
 * and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCourseCommentDelParent extends BaseSerializableBean {


    BeanCourseDetailComment data;

    public BeanCourseDetailComment getData() {
        return data;
    }

    public void setData(BeanCourseDetailComment data) {
        this.data = data;
    }
}
