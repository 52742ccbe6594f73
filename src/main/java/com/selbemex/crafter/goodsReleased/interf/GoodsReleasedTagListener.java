/*
 * Callback that passes the list of tags chosen on the selection screen back to its caller.
 */
package com.selbemex.crafter.goodsReleased.interf;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;

import java.util.List;

/**
 *  商品发布选择标签界面返回数据
 */
public interface GoodsReleasedTagListener {

    public void selectTagData(List<BeanGoodsReleasedTagItem> mTagSelectedList);

}
