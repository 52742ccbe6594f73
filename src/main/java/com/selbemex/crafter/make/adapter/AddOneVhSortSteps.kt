/*
 * Callable action for sorting steps that forwards to the adapter's click listener only when the
 * bean's view type is the step type.
 */
package com.selbemex.crafter.make.adapter

import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.utils.LogUtil

//步骤排序
class AddOneVhSortSteps(
    private val holder: EditCourseDetailAdapter.AddOneVH,
    private val content: EditCourseBean
) : () -> Unit {
    override fun invoke() {
        //2997: 步骤
        if (content.handleViewType == CourseHelper.VIEW_TYPE_STEP) {
            LogUtil.e(holder.adapter.TAG, "步骤调整排序")

            // With no listener set, the tap only produces the log line above.
            holder.adapter.clickListener?.onClickSortSteps()
        }
    }
}
