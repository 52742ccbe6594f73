/*
 * Response envelope carrying a single live course in data, on top of what BaseSerializableBean
 * provides.
 */
package com.selbemex.crafter.live.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @desc 单个对象返回的封装
 */
public class ResultObjectData extends BaseSerializableBean {
    private LiveCourseBean data;

    public LiveCourseBean getData() {
        return data;
    }

    public void setData(LiveCourseBean data) {
        this.data = data;
    }
}
