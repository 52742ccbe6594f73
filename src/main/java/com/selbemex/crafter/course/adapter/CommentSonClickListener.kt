/*
 * Routes delete and item clicks from a reply list to the adapter's callbacks, pairing each reply
 * with the enclosing comment held here.
 */
package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.course.bean.VideoCommentBean

class CommentSonClickListener(
    private val comment: VideoCommentBean?,
    private val adapter: VideoCourseDetailAdapter,
    private val holder: VideoCourseDetailAdapter.ViewHolder,
    private val position: Int
) : VideoCourseSonCommentAdapter.SonOnClickListener {
    override fun sonDeleteClick(beanComment: VideoCommentBean?) {
        // True marks the argument as a reply; nulls are passed on.
        adapter.clickCommentDelete.invoke(beanComment,true,comment)
    }

    override fun sonItemClick(beanComment: VideoCommentBean?) {
        // Skipped when either the reply or the enclosing comment is null.
        if (beanComment != null && comment != null) adapter.clickCommentItem.invoke(beanComment, comment)
    }

}
