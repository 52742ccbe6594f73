/*
 * Declares the callback a view implements to learn that praising a course succeeded.
 */
package com.selbemex.crafter.common.view

import com.selbemex.crafter.mvp.base.BaseView

interface PraiseClassView : BaseView {
    /**
     * 课程点赞成功回调
     */
    fun handlePraiseSuccess()
}
