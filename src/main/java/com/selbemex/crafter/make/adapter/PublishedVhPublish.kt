/*
 * Callable action forwarding a publish click to the adapter's listener, if one is set.
 */
package com.selbemex.crafter.make.adapter

//发布点击
class PublishedVhPublish(private val holder: EditCourseDetailAdapter.PublishedVH) : () -> Unit {
    override fun invoke() {
        holder.adapter.clickListener?.onClickPublished()

    }
}
