/*
 * Wraps a single course list page under a data field, so the entries sit one level down at
 * getData().getList().
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 教学视频课程列表Bean
 */
public class BeanCourseListParent extends BaseSerializableBean{

    BeanCourseList data;

    public BeanCourseList getData() {
        return data;
    }

    public void setData(BeanCourseList data) {
        this.data = data;
    }
}
