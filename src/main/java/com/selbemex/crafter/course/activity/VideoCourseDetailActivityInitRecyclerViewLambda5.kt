package com.selbemex.crafter.course.activity

import com.selbemex.crafter.R
import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.utils.AlertPopupWindowUtil
import kotlin.jvm.internal.Lambda

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseDetailActivityInitRecyclerViewLambda5(val activity: VideoCourseDetailActivity) : Lambda<Unit>(3), Function3<VideoCommentBean?, Boolean, VideoCommentBean?, Unit> {
    override fun invoke(currentComment: VideoCommentBean?, isSon: Boolean, parentComment: VideoCommentBean?) {
        // Deletion waits for the user to confirm; the listener captures both comments and isSon so
        // onClickOk acts on the item tapped.
        AlertPopupWindowUtil.showAlertWindow(activity, "", activity.resources.getString(R.string.sgk_you_true_delete_course), "course_delete", VideoCourseDetailActivityInitRecyclerViewLambda5Listener(this@VideoCourseDetailActivityInitRecyclerViewLambda5, parentComment, isSon, currentComment))
    }
}
