/*
 * Callback that delivers part-time order confirmation data to its screen.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderBean;

public interface PartTimeSureOrderView extends BaseView {
    void getPartTimeSureOrderSuccess(ManualorderBean manualorderBean);
}
