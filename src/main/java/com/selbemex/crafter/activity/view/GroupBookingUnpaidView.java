/*
 * GroupBookingUnpaidPresenter's callbacks: non-null unpaid order data, and a signal without data
 * after closing an order.
 */
package com.selbemex.crafter.activity.view;

import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanBookingUnpaid;
import com.selbemex.crafter.mvp.base.BaseView;

public interface GroupBookingUnpaidView extends BaseView {
    void getUnpaidOrderData(GroupBeanBookingUnpaid url);
    void closeGroupBookingOrder();
}
