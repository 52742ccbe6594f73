/*
 * Callbacks a view implements for follow, unfollow and failed follow results; only the failure
 * callback carries a code.
 */
package com.selbemex.crafter.common.view

import com.selbemex.crafter.mvp.base.BaseView

interface FlowUserView : BaseView {
    /**
     * 成功关注
     */
    fun flowUserSuccess()

    /**
     * 取消了关注
     */
    fun canleFlowSuccess()

    /**
     * 关注失败
     */
    fun flowUserFailed(code:Int)
}
