/*
 * Callbacks for an order list screen: one delivers the loaded list bean, and the other passes back
 * a message string from the confirm-receipt request.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderlistBean;

public interface PartTimeOrderListView  extends BaseView{
    void getPartTimeOrderList(ManualorderOrderlistBean manualPartTimeBean);
    void getManualorderConfirmReceipt(String message);
}
