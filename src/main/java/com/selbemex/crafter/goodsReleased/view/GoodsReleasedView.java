package com.selbemex.crafter.goodsReleased.view;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * Describe:发布货源view层接口<br>
 */
public interface GoodsReleasedView extends BaseView{
     //发布货源成功
     void releasedGoodSuccess(BeanPersonalGood bean,String returnMsg);
}
