/*
 * Wraps a list of BeanCourseClassify entries in a package-private data field that starts null.
 * Code outside the package reaches it only through the getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 课程分类父类
 */
public class BeanCourseClassifyParent extends BaseSerializableBean {
    List<BeanCourseClassify> data;

    public List<BeanCourseClassify> getData() {
        return data;
    }

    public void setData(List<BeanCourseClassify> data) {
        this.data = data;
    }
}
