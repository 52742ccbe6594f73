/*
 * Callback that hands the loaded C2C order-confirmation data to its screen.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrderSure;

/**
 * Description:C2C商品确认订单页面
 */

public interface C2CGoodsOrderSureView extends BaseView {
    void getGoodsOrderSureSuccess(BeanC2COrderSure beanC2COrderSure);
}
