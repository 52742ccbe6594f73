/*
 * Callbacks for an order detail screen: one delivers the loaded detail bean, and the other passes
 * back a message string from the confirm-receipt request.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderDetailBean;

public interface PartTimeOrderDetailView  extends BaseView{
    void getPartTimeOrderDetai(ManualorderOrderDetailBean manualPartTimeBean);
    void getManualorderConfirmReceipt(String message);
}
