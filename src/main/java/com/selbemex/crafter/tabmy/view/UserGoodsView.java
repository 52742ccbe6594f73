/*
 * Goods contract under UserHomeView. It receives a personal goods page, a load-finish signal, or
 * the load's network exception.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;

public interface UserGoodsView extends UserHomeView {

    /**
     * 加载结束
     */
    void loadFinish();
    /**
     *加载成功
     */
    void getPersonalGoodsSuccess(BeanPersonalGoodPage beanPersonalGoodPage);

    /**
     * 加载失败
     */
    void loadFailed(SgkNetException exception);
}
