/*
 * Holds one batch of BeanUserCourse entries with a last_item string and an int limit; limit is 0
 * and the other two are null until set.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

public class BeanUserCoursePage {
    private String last_item;
    private int limit;
    private List<BeanUserCourse> list;

    public String getLast_item() {
        return last_item;
    }

    public void setLast_item(String last_item) {
        this.last_item = last_item;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<BeanUserCourse> getList() {
        return list;
    }

    public void setList(List<BeanUserCourse> list) {
        this.list = list;
    }
}
