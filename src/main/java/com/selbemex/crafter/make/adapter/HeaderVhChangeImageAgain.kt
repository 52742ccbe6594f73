/*
 * Callable action that passes the captured position to the adapter listener's change-image
 * callback; it does nothing if no listener is set.
 */
package com.selbemex.crafter.make.adapter

//更改图片
class HeaderVhChangeImageAgain(
    private val holder: EditCourseDetailAdapter.HeaderVH,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.adapter.clickListener?.onClickChangeImage(position)
    }
}
