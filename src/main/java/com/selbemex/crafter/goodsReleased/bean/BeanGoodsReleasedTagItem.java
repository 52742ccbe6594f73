/*
 * Pairs an id and display name with a selection flag that exists only in the app; the flag starts
 * false and changes only through setSelect.
 */
package com.selbemex.crafter.goodsReleased.bean;


/**
 * 商品标签或分类
 */
public class BeanGoodsReleasedTagItem extends BeanBaseSerializable {
    private String tag_id;
    private String tag_name;
    private boolean select;  // 本地：已选中

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
