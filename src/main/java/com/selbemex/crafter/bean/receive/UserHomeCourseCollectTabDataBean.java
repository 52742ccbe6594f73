/*
 * Describes one category tab among collected tutorials by id and name.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：收藏教程的分类
 */
public class UserHomeCourseCollectTabDataBean extends BaseSerializableBean {

    private String cate_id;
    private String cate_name;

    /**
     * Leaves both fields null, for code that fills the bean afterwards through the setters.
     */
    public UserHomeCourseCollectTabDataBean() {
    }

    /**
     * Sets both values at once with no check, so either may be null.
     */
    public UserHomeCourseCollectTabDataBean(String cate_id, String cate_name) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
