/*
 * The callback that passes back the cancel_time string returned by a cancel-order request.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;

public interface RequestRefundView  extends BaseView{
    void getManualorderapplyCancelOrder(String cancel_time);
}
