/*
 * Declares the actions a video course screen exposes, from loading detail and comments to adding
 * and deleting comments.
 */
package com.selbemex.crafter.course.view

interface IVideoCourseAction {
    fun getVideoDetail()
    fun getCommentList(addTime: Int)
    fun flowUser(userId: String?)
    fun praiseClass()
    fun collectClass()
    fun addComment(comment: String, commentId: String?, touId: String?)
    fun deleteComment(parentCommentId: String?, addTime: Int)
}
