/*
 * Callable action for a step image that passes the captured position to the listener's
 * change-image callback, if one is set.
 */
package com.selbemex.crafter.make.adapter

class StepVhChangeImageClick(
    private val holder: EditCourseDetailAdapter.StepVH,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.adapter.clickListener?.onClickChangeImage(position)
    }
}
