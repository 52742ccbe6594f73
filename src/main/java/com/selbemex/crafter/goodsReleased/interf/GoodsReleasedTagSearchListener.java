/*
 * Callback from tag search that returns one chosen tag, or asks to create a new tag by name.
 */
package com.selbemex.crafter.goodsReleased.interf;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;

/**
 *  商品发布添加标签界面返回数据
 */
public interface GoodsReleasedTagSearchListener {

    public void searchSelectTagData(BeanGoodsReleasedTagItem tagSelect);

    public void addTagFun(String tagName);

}
