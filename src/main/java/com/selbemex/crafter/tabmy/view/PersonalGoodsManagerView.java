/*
 * Goods manager screen callbacks: a list page, a finish signal for the list load, and delete and
 * take-down results keyed by goods id.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.mvp.base.BaseView;

public interface PersonalGoodsManagerView extends BaseView {

    void getGoodsListFinished();

    void getGoodsListSuccess(BeanPersonalGoodPage beanPersonalGoodPage);

    void deleteGoodSuccess(String goodsId);

    void downGoodSuccess(String goodsId);
}
