/*
 * Receives the non-null BeanGroupBooking that GroupBookingPresenter loads by booking id.
 */
package com.selbemex.crafter.activity.view;

import com.selbemex.crafter.bean.BeanGroupBooking;
import com.selbemex.crafter.mvp.base.BaseView;

public interface GroupBookingView extends BaseView {

    void getGroupBookingData(BeanGroupBooking url);

}
