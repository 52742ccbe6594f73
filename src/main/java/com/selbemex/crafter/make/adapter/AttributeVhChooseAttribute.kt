/*
 * Callable click action for an attribute row that uses the bean's attribute id to pick which
 * chooser callback to fire on the adapter's listener, passing the row position.
 */
package com.selbemex.crafter.make.adapter

import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.EditCourseBean

//属性 点击更改属性值
class AttributeVhChooseAttribute(
    private val holder: EditCourseDetailAdapter.AttributeVH,
    private val content: EditCourseBean,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // Category, difficulty and made-time ids each map to their own callback; any other id, or
        // a missing listener, does nothing.
        when (content.attributeId) {
            CourseHelper.CATEGORY_ATTRIBUTE_ID ->//分类
                holder.adapter.clickListener?.onClickChooseCategory(position)

            CourseHelper.DIFFICULTY_ATTRIBUTE_ID ->//难度
                holder.adapter.clickListener?.onClickChooseDifficulty(position)
            CourseHelper.MADE_TIME_ATTRIBUTE_ID ->//制作时长
                holder.adapter.clickListener?.onClickChooseMadeTime(position)
            else -> {
            }
        }
    }
}
