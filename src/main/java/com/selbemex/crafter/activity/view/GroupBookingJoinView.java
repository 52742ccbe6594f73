/*
 * Receives the non-null result GroupBookingJoinPresenter gets from joining a group booking.
 */
package com.selbemex.crafter.activity.view;

import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanJoinBooking;
import com.selbemex.crafter.mvp.base.BaseView;

public interface GroupBookingJoinView extends BaseView {
    void joinGroupBooking(GroupBeanJoinBooking url);
}
