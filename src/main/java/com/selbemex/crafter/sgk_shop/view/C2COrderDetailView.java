/*
 * Callbacks for the C2C order detail screen: detail loaded, order cancelled with the returned
 * order, and receipt confirmed.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrder;

public interface C2COrderDetailView extends BaseView{
    void getC2COrderDetailSuccess(BeanC2COrder beanC2COrder);
    void cancelC2COrderSuccess(BeanC2COrder beanC2COrder);
    void c2cGoodsConfirmReceiptSuccess();
}
