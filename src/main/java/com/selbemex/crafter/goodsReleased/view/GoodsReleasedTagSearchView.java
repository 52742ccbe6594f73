/*
 * Callbacks through which tag suggestions and a newly created tag are handed back to the
 * goods-publishing screen.
 */
package com.selbemex.crafter.goodsReleased.view;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.mvp.base.BaseView;

import java.util.List;

/**
 * Describe:发布货源搜索标签view层接口<br>
 */
public interface GoodsReleasedTagSearchView extends BaseView {
     //获取标签联想
     void getGoodsReleasedTagSearchSuccess(List<BeanGoodsReleasedTagItem> beanGoodsReleasedLabelItemList);

     //创建标签
     void getGoodsReleasedTagCreateSuccess(BeanGoodsReleasedTagItem beanGoodsReleasedLabelItem);

     /**
      * Signals that tag creation has ended; unlike the success callback it carries no tag.
      */
     void goodsReleasedTagCreateFinish();
}
