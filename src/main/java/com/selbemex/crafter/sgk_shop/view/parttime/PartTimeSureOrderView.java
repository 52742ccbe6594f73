/*
 * The callback that hands this order-confirm screen the ManualorderBean returned by a successful
 * request.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderBean;

public interface PartTimeSureOrderView  extends BaseView{
    void getPartTimeSureOrderSuccess(ManualorderBean manualorderBean);
}
