/*
 * Forwards a click on a comment's delete control to the adapter's clickCommentDelete callback.
 */
package com.selbemex.crafter.course.adapter

import android.view.View

import com.selbemex.crafter.course.bean.VideoCommentBean

class CommentDeleteClickListener(
    private val comment: VideoCommentBean?,
    private val adapter: VideoCourseDetailAdapter,
    private val holder: VideoCourseDetailAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Passes false as the reply flag and the comment as its own parent; a null comment is
        // passed on as null.
        adapter.clickCommentDelete.invoke(comment,false,comment)
    }

}
