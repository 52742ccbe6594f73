/*
 * Callable action for the header image that hands the captured position to the listener's
 * change-image callback, if a listener is set.
 */
package com.selbemex.crafter.make.adapter

class HeaderVhChangeImageClick(
    private val holder: EditCourseDetailAdapter.HeaderVH,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.adapter.clickListener?.onClickChangeImage(position)
    }
}
