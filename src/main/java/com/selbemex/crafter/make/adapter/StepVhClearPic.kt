/*
 * Callable action that clears a step's picture path and redraws only that row.
 */
package com.selbemex.crafter.make.adapter

/**
 * 删除图片
 */
class StepVhClearPic(
    private val holder: EditCourseDetailAdapter.StepVH,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.adapter.mData[position].localPicPath = null
        // Passing a payload lets RecyclerView do a partial rebind of this row rather than a full
        // one.
        holder.adapter.notifyItemChanged(position, "payload")
    }
}
