/*
 * Callable action that asks the adapter to remove the captured position, passing the holder's view
 * type along.
 */
package com.selbemex.crafter.make.adapter

//移除
class MtContentVhRemove(
    private val holder: EditCourseDetailAdapter.MTContentVH,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.adapter.removeItem(position, holder.viewType)
    }

}
