/*
 * Holds one filter choice for the video course list as id and display-name pairs for category,
 * price and sort.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;


/**
 * 视频课列表的筛选：分类、价格、排序
 */
public class BeanClassNav extends BaseSerializableBean {

    /**
     * Each id is paired with a name. Nothing here keeps a pair in step, so setting one side alone
     * leaves the other stale.
     */
    private String cate_id;
    private String cate_name;
    private String price_id;
    private String price_name;
    /**
     * Sort uses the same id and name pairing as category and price. All six values are null until
     * set.
     */
    private String sort_id;
    private String sort_name;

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

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }
}
