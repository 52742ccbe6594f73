/*
 * Wraps a list of BeanUserCourseItem entries in its data field. It can be built empty, leaving
 * data null, or with a list given up front.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 收藏的课程
 */
public class BaseUserCourseCollectListBean  extends BaseSerializableBean{

    private List<BeanUserCourseItem> data;

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * show up here.
     */
    public BaseUserCourseCollectListBean(List<BeanUserCourseItem> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, and a null list prints as "null".
        return "BaseUserCourseCollectListBean{" +
                "data=" + data +
                '}';
    }

    public List<BeanUserCourseItem> getData() {
        return data;
    }


    public void setData(List<BeanUserCourseItem> data) {
        this.data = data;
    }

    public BaseUserCourseCollectListBean() {
    }
}
