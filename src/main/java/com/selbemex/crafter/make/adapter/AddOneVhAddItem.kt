/*
 * Callable click action that asks the holder's adapter to add an item for the captured bean at the
 * captured position.
 */
package com.selbemex.crafter.make.adapter

import com.selbemex.crafter.make.bean.EditCourseBean

//添加条目点击事件
class AddOneVhAddItem(
    private val holder: EditCourseDetailAdapter.AddOneVH,
    private val content: EditCourseBean,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        //addItem
        holder.adapter.addItem(content, position)
    }
}
