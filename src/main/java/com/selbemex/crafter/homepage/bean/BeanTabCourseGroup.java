/*
 * Holds the recommended-group section of the training camp tab as an id, a name, a more value and
 * a list of GroupBean cards defined in BeanTabCourse.DataBean.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 培训营 tab 的推荐团分区
 */
public class BeanTabCourseGroup extends BaseSerializableBean {
    private String id;
    private String name;
    /**
     * more is a String kept as received; nothing here interprets it.
     */
    private String more;
    private List<BeanTabCourse.DataBean.GroupBean> list;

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

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<BeanTabCourse.DataBean.GroupBean> getList() {
        return list;
    }

    public void setList(List<BeanTabCourse.DataBean.GroupBean> list) {
        this.list = list;
    }
}
