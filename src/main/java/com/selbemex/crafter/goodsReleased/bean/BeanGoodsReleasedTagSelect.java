/*
 * Wraps one list of tag items in a serializable holder; the setter stores the given list reference
 * as is and the getter returns it.
 */
package com.selbemex.crafter.goodsReleased.bean;

import java.util.List;

/**
 * Description：首页选择标签的接口
 */
public class BeanGoodsReleasedTagSelect extends BeanBaseSerializable {
    private List<BeanGoodsReleasedTagItem> tagItemList;

    public List<BeanGoodsReleasedTagItem> getTagItemList() {
        return tagItemList;
    }

    public void setTagItemList(List<BeanGoodsReleasedTagItem> tagItemList) {
        this.tagItemList = tagItemList;
    }
}
