package com.selbemex.crafter.goodsReleased.view;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagNormal;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * Describe:发布货源标签view层接口<br>
 */
public interface GoodsReleasedTagView extends BaseView{
     //获取货源标签
     void getGoodsReleasedTagSuccess(BeanGoodsReleasedTagNormal beanGoodsReleasedTagNormal);
}
