/*
 * Holds the group-buy section of the training camp tab: its id, name and text, plus a list of
 * PtGroupBean cards whose fields are defined in BeanTabCourse.DataBean.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 培训营 tab 的拼团分区
 */
public class BeanTabCourseBooking extends BaseSerializableBean {
    private String id;
    private String name;
    private String text;
    /**
     * Null until set; setList stores the given list without copying it.
     */
    private List<BeanTabCourse.DataBean.PtGroupBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<BeanTabCourse.DataBean.PtGroupBean> getList() {
        return list;
    }

    public void setList(List<BeanTabCourse.DataBean.PtGroupBean> list) {
        this.list = list;
    }
}
