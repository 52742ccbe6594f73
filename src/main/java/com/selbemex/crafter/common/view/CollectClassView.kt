/*
 * Declares the callback a view implements to learn that collecting a course succeeded.
 */
package com.selbemex.crafter.common.view

import com.selbemex.crafter.mvp.base.BaseView

interface CollectClassView : BaseView {
    /**
     * 收藏课程成功回调
     */
    fun handleCollectSuccess()
}
