package com.selbemex.crafter.course.activity

import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.utils.ext.checkLogin
import kotlin.jvm.internal.Lambda

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseDetailActivityInitRecyclerViewLambda6(val activity: VideoCourseDetailActivity) : Lambda<Unit>(2), Function2<VideoCommentBean?, VideoCommentBean?, Unit> {
    override fun invoke(currentComment: VideoCommentBean?, parentComment: VideoCommentBean?) {
        // The parent is stored before the login check, so it is recorded even when the panel does
        // not open.
        activity.parentComment = parentComment
        activity.checkLogin(VideoCourseDetailActivityInitRecyclerViewLambda6Action(this@VideoCourseDetailActivityInitRecyclerViewLambda6, currentComment, parentComment)) //评论
    }
}
