/*
 * Callable retry action for a step image that acts only when the bean's upload state is the failed
 * state.
 */
package com.selbemex.crafter.make.adapter

import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.PicUploadState

//重新上传图片
class StepVhRetryUpload(
    private val holder: EditCourseDetailAdapter.StepVH,
    private val content: EditCourseBean,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // In the failed state, the path is written back unchanged and the step view then refreshes
        // its upload display from the bean; any other state ignores the tap.
        if (content.picUploadState == PicUploadState.uploadFaile) {
            //修改数据
            holder.adapter.mData[position].localPicPath =
                holder.adapter.mData[position].localPicPath
            holder.stepView?.notifyUploadState(content)//状态变化
        }
    }
}
