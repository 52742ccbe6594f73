/*
 * Carries one discover feed page with getters only and no setters, so its values are only those
 * put in when it was filled; list is null until then.
 */
package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * The feed part of the discover answer: one page of cards, the cursor for the next page and the page size.
 */
public class BeanDiscoverContent extends BaseSerializableBean {
    private List<BeanDiscoverItem> list;
    private String last_id;// 下一页的游标
    private int limit;// 每页条数

    public List<BeanDiscoverItem> getList() {
        return list;
    }

    public String getLast_id() {
        return last_id;
    }

    public int getLimit() {
        return limit;
    }

}
