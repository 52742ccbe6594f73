/*
 * Supplies a no-op function value that takes a comment, a reply flag and a parent comment.
 */
package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.course.bean.VideoCommentBean

// Default comment-delete callback; does nothing.
object ClickCommentDeleteHandler : Function3<VideoCommentBean?, Boolean, VideoCommentBean?, Unit> {
    /**
     * All three arguments are ignored, so null comments have no effect.
     */
    override fun invoke(comment: VideoCommentBean?, isSonComment: Boolean, parentComment: VideoCommentBean?) {
    }

}
