/*
 * Holds a category's name, id and selected flag, all set through the single three-argument
 * constructor, so there is no no-argument way to build one. The accessors getName and getId map to
 * cate_name and cate_id.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @desc 用户文章收藏分类
 */

public class BeanCollectionCategory extends BaseSerializableBean {

    private String cate_name;
    private String cate_id;
    /**
     * The selected flag is changed in place by setSelect, so every holder of the same instance
     * sees the change.
     */
    private boolean isSelect;


    public BeanCollectionCategory(String cate_name, String cate_id, boolean isSelect) {
        this.cate_name = cate_name;
        this.cate_id = cate_id;
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return cate_name;
    }

    public void setName(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getId() {
        return cate_id;
    }

    public void setId(String cate_id) {
        this.cate_id = cate_id;
    }
}
