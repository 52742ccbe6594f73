/*
 * Holds one scrolling news entry for the home page: a display title plus the link_type and detail
 * pair that together describe where a tap leads.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;

/**
 * 首页滚动资讯条目：标题和点击跳转（link_type + detail，交给 goToDimensionDoor）
 */
public class BeanEvents extends BaseSerializableBean {
    private String title;
    /**
     * Stored as a plain String, so a missing value reads as null rather than any default.
     */
    private String link_type;
    private Detail detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
