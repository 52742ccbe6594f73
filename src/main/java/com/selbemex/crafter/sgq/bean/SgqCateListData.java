/*
 * Holds the category list parsed from a circle-category reply; the list is null until something
 * fills it.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * The data of a circle-category page: the categories found.
 */
public class SgqCateListData extends BaseSerializableBean {
    private List<SgqCateInfo> list;

    public List<SgqCateInfo> getList() {
        return list;
    }

}
