/*
 * A presenter uses these callbacks to hand a C2C item's reprice data to the screen and to report a
 * successful reprice.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReprice;
import com.selbemex.crafter.mvp.base.BaseView;

public interface C2CGoodsRepriceView extends BaseView {

    /**
     * c2cGoodsReprice数据加载成功
     */
    void getC2cGoodsRepriceInfoSuccess(BeanGoodsReprice beanGoodsReprice);

    /**
     * 调价成功
     */
    void c2cGoodsRepriceSuccess();

}
