package com.selbemex.crafter.goodsReleased.view;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedCategory;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * Describe:商品分类view层接口<br>
 */
public interface GoodsReleasedCategoryView extends BaseView {
     /**
      * 获取商品分类成功
      * @param beanGoodsReleasedCategory
      */
     void getGoodsReleasedCategorySuccess(BeanGoodsReleasedCategory beanGoodsReleasedCategory);

}
