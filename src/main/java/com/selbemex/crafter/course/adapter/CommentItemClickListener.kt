/*
 * Forwards a click on a comment item to the adapter's clickCommentItem callback.
 */
package com.selbemex.crafter.course.adapter

import android.view.View

import com.selbemex.crafter.course.bean.VideoCommentBean

class CommentItemClickListener(
    private val comment: VideoCommentBean?,
    private val adapter: VideoCourseDetailAdapter,
    private val holder: VideoCourseDetailAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null comment is skipped; otherwise it is passed as both the item and its own parent.
        comment?.let { adapter.clickCommentItem.invoke(it, it) }
    }
}
