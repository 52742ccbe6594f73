/*
 * One filter option, with its id and name read from data and a select flag that marks whether the
 * option is chosen.
 */
package com.selbemex.crafter.make.bean;

/**
 * 筛选条件的一项
 */
public class BeanCommonCate implements java.io.Serializable {

    private String cate_id;
    private String cate_name;
    private boolean select;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
