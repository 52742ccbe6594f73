/*
 * Uploads a course image to Alibaba OSS through OssUploadUtil and reports progress, success or
 * failure as PicUploadEvent posts on the default EventBus. A single engine is created lazily in
 * the companion object and reached through getInstance.
 */
package com.selbemex.crafter.make.base

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.selbemex.crafter.application.CrafterApplication
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.PicUploadEvent
import com.selbemex.crafter.make.bean.PicUploadState
import com.selbemex.crafter.ossupload.OssUploadUtil
import com.selbemex.crafter.ossupload.SgkOssSingleUploadCallBack
import com.selbemex.crafter.utils.LogUtil
import org.greenrobot.eventbus.EventBus

class PicUploadEngine private constructor() {



    companion object{
        private var instance:PicUploadEngine?=null
            // A JVM name of its own, so this getter does not clash with getInstance() below.
            @JvmName("instanceOrNew") get() {
                if (field==null) {
                    // The second null check under the class lock stops two threads that both saw
                    // null from creating two engines.
                    synchronized(PicUploadEngine::class.java) {
                        if (field == null) {
                            field = PicUploadEngine()
                        }
                    }

                }
                return field
            }

        /**
         * The getter creates the engine on demand, so this never finds null.
         */
        fun getInstance() = instance!!
    }


    public fun uploadSingle(data:EditCourseBean){
        // Sends the current time in milliseconds, 2 for a header view type or 3 otherwise, and the
        // step index lowered by one, so step 1 is sent as 0.
        OssUploadUtil.asynSingleUpload(CrafterApplication.mContext,
                data.userId,
                data.courseId,
                System.currentTimeMillis(),
                if(data.viewType==CourseHelper.VIEW_TYPE_HEADER) 2 else 3,
                data.stepIndex - 1,
                data.localPicPath,
                object : SgkOssSingleUploadCallBack {
                    // One event object is mutated and posted for every update of this upload, so a
                    // subscriber that holds it sees later changes.
                    var picUpload = PicUploadEvent(PicUploadState.uploading)
                    override fun OssUploadProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                        picUpload.state = PicUploadState.uploading
                        // The whole percentage is capped at 99, so 100 comes only with success:
                        // 512 of 1024 bytes gives 50, and 1024 of 1024 gives 99.
                        val i = (currentSize * 100 / totalSize).toInt()
                        picUpload.progress = if (i >= 99) 99 else i
                        picUpload.localPicPath= data.localPicPath
                        EventBus.getDefault().post(picUpload)
                    }

                    override fun OssUploadSuccess(imageKey: String?) {
                        picUpload.state = PicUploadState.uploadSuccess
                        picUpload.progress = 100
                        picUpload.netPicPath = imageKey
                        picUpload.localPicPath= data.localPicPath
                        LogUtil.e("上传成功 "+picUpload.netPicPath)
                        EventBus.getDefault().post(picUpload)
                    }

                    // On failure the event keeps the progress last reported.
                    override fun OssUploadFailure(timestamp: Long, request: PutObjectRequest?) {
                        picUpload.state = PicUploadState.uploadFaile
                        picUpload.localPicPath= data.localPicPath
                        LogUtil.e("上传失败")
                        EventBus.getDefault().post(picUpload)
                    }
                })
    }


}
