/*
 * Wraps a list of featured course-detail works under a data field, and the list stays null until
 * it is set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanCourseDetailOpusRefresh extends BaseSerializableBean {
    List<BeanCourseDetailOpus> data;

    public List<BeanCourseDetailOpus> getData() {
        return data;
    }

    public void setData(List<BeanCourseDetailOpus> data) {
        this.data = data;
    }
}
