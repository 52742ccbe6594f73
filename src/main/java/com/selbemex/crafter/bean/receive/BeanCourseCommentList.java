/*
 * Wraps a list of BeanCourseDetailComment entries in a private data field that starts null. The
 * list is reached through the getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanCourseCommentList extends BaseSerializableBean {

    private List<BeanCourseDetailComment> data;

    public List<BeanCourseDetailComment> getData() {
        return data;
    }

    public void setData(List<BeanCourseDetailComment> data) {
        this.data = data;
    }
}
