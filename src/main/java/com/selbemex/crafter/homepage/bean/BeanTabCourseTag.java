/*
 * Carries a list of tag entries whose type is nested in BeanTabCourse's DataBean, so it reuses
 * that type instead of declaring its own.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanTabCourseTag extends BaseSerializableBean{

    private List<BeanTabCourse.DataBean.TagBean> list;

    public List<BeanTabCourse.DataBean.TagBean> getList() {
        return list;
    }

    public void setList(List<BeanTabCourse.DataBean.TagBean> list) {
        this.list = list;
    }
}
