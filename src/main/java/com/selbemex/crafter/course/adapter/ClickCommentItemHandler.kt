/*
 * Supplies a no-op function value that takes a comment and its parent.
 */
package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.course.bean.VideoCommentBean

// Default comment-item callback; does nothing.
object ClickCommentItemHandler : Function2<VideoCommentBean?, VideoCommentBean?, Unit> {
    /**
     * Both arguments are nullable and ignored.
     */
    override fun invoke(comment: VideoCommentBean?, parentComment: VideoCommentBean?) {
    }

}
