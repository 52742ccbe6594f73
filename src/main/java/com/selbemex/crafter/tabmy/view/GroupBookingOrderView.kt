/*
 * Callbacks the presenter uses to hand the group-booking list result to its screen.
 */
package com.selbemex.crafter.tabmy.view

import com.selbemex.crafter.mvp.base.BaseView
import com.selbemex.crafter.tabmy.bean.GroupBookingOrderBean

interface GroupBookingOrderView : BaseView {

    /**
     * 获取拼团列表成功
     */
    fun getListSuccess(data: GroupBookingOrderBean?)

    /**
     * 获取拼团失败
     */
    fun getListFaile();
}
