/*
 * Adds to BaseView a callback for successful course creation, carrying a nullable record.
 */
package com.selbemex.crafter.make.view

import com.selbemex.crafter.make.bean.CourseMakeRespon
import com.selbemex.crafter.mvp.base.BaseView

interface CreateCourseView : BaseView {
    fun createCourseSuccess(record: CourseMakeRespon.Record?)
}
