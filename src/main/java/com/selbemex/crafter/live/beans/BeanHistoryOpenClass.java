/*
 * Holds one page of history open-class courses as plain getters and setters, and is Serializable
 * so it can be stored or passed whole.
 */
package com.selbemex.crafter.live.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 历史公开课分页数据: last_id 为下一页的游标, limit 为每页条数
 */
public class BeanHistoryOpenClass implements Serializable {
    private String last_id;
    private int limit;
    /**
     * Has no default value, so it stays null when nothing sets it.
     */
    private List<LiveCourseBean> list;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<LiveCourseBean> getList() {
        return list;
    }

    public void setList(List<LiveCourseBean> list) {
        this.list = list;
    }
}
