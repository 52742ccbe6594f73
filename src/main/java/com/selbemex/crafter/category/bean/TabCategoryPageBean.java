/*
 * Top-level page data: the list of category entries, each a TabCategoryBean.
 */
package com.selbemex.crafter.category.bean;

import java.util.List;

/**
 * 分类页
 */
public class TabCategoryPageBean {
    private List<TabCategoryBean> list;

    public List<TabCategoryBean> getList() {
        return list;
    }

    public void setList(List<TabCategoryBean> list) {
        this.list = list;
    }
}
