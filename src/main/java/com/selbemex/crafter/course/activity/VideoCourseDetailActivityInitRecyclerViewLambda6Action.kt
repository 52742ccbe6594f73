package com.selbemex.crafter.course.activity

import com.selbemex.crafter.course.bean.VideoCommentBean
import kotlin.jvm.internal.Lambda

class VideoCourseDetailActivityInitRecyclerViewLambda6Action(private val delegate: VideoCourseDetailActivityInitRecyclerViewLambda6,
                                                             private val currentComment: VideoCommentBean?,
                                                             private val parentComment: VideoCommentBean?) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The reply panel is addressed to the current comment's author and threaded under the
        // parent's comment_id; if commentPanel is null nothing opens.
        delegate.activity.commentPanel?.popWiw(if (currentComment == null) null else currentComment.user_id, if (parentComment == null) null else parentComment.comment_id, if (currentComment == null) null else currentComment.username)
    }
}
