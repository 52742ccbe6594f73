/*
 * Click listener for a group title's batch-add control that calls the listener's batch-add-steps
 * callback only for beans of the step view type; other titles ignore the click.
 */
package com.selbemex.crafter.make.adapter

import android.view.View

import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.EditCourseBean

//头部， 批量添加步骤
class GroupTitleVhBatchAddClick(
    private val holder: EditCourseDetailAdapter.GroupTitleVH,
    private val content: EditCourseBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //2997: 步骤
        if (content.handleViewType == CourseHelper.VIEW_TYPE_STEP) {
            holder.adapter.clickListener?.onClickBatchAddSteps()
        }
    }
}
