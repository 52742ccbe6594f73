/*
 * Holds the video class section of the training camp tab: a name, a text line and a list of
 * VideoBean cards whose fields are defined in BeanTabCourse.DataBean.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 培训营 tab 的视频培训班分区
 */
public class BeanTabCourseVideo extends BaseSerializableBean {
    private String name;
    private String text;
    /**
     * Null until set; the stored list is the caller's own instance.
     */
    private List<BeanTabCourse.DataBean.VideoBean> list;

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

    public List<BeanTabCourse.DataBean.VideoBean> getList() {
        return list;
    }

    public void setList(List<BeanTabCourse.DataBean.VideoBean> list) {
        this.list = list;
    }
}
