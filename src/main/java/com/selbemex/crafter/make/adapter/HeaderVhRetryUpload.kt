/*
 * Callable retry action for the header image that writes the item's picture path back and then has
 * the image cell refresh its upload state from the bean.
 */
package com.selbemex.crafter.make.adapter

import com.selbemex.crafter.make.bean.EditCourseBean

//重新上传
class HeaderVhRetryUpload(
    private val holder: EditCourseDetailAdapter.HeaderVH,
    private val position: Int,
    private val content: EditCourseBean
) : () -> Unit {
    override fun invoke() {
        // Writes the current path back unchanged before the cell refresh below.
        holder.adapter.mData[position].localPicPath =
            holder.adapter.mData[position].localPicPath
        holder.imageCell?.notifyUploadState(content)//状态变化
    }
}
