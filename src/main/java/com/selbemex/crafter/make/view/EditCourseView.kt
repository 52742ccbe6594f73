/*
 * Adds BaseView callbacks for saving, publishing and loading a course; publishing also passes a
 * non-null hand_id.
 */
package com.selbemex.crafter.make.view

import com.selbemex.crafter.bean.receive.BeanCourseDetailData
import com.selbemex.crafter.mvp.base.BaseView

interface EditCourseView : BaseView {
    fun saveCourseSuccess(info: String?)
    fun publishedCourseSuccess(info: String?, hand_id: String)
    fun getCourseSuccess(courseDetail: BeanCourseDetailData?)
}
