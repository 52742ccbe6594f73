/*
 * Carries a list of label entries whose type is nested in BeanTabCourse's DataBean, so it reuses
 * that type instead of declaring its own.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanTabCourseLabel extends BaseSerializableBean{

    private List<BeanTabCourse.DataBean.LabelBean> list;

    public List<BeanTabCourse.DataBean.LabelBean> getList() {
        return list;
    }

    public void setList(List<BeanTabCourse.DataBean.LabelBean> list) {
        this.list = list;
    }
}
