package com.selbemex.crafter.course.activity

import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.interfaces.OnDialogClickListener

class VideoCourseDetailActivityInitRecyclerViewLambda5Listener(private val delegate: VideoCourseDetailActivityInitRecyclerViewLambda5,
                                                               private val parentComment: VideoCommentBean?,
                                                               private val isSon: Boolean,
                                                               private val currentComment: VideoCommentBean?) : OnDialogClickListener {
    override fun onClickOk() {
        val activity = delegate.activity
        // Only a child reply sends its add_time_stamp; a top-level comment, or a reply with no
        // current comment, sends 0.
        activity.deleteComment(parentComment?.comment_id, if (isSon) currentComment?.add_time_stamp ?: 0 else 0)
        // The local list is updated right after the delete request is issued, without waiting for
        // its result.
        activity.adapter.onClickCommentDelete(currentComment, isSon, parentComment)
    }

    /**
     * Cancel leaves the comment untouched.
     */
    override fun onClickCancel() {}
}
