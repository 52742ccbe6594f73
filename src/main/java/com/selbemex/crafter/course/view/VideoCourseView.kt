/*
 * Callbacks through which VideoCoursePresenter reports each request's outcome, and every result
 * parameter is nullable because the presenter forwards the response as it arrives. Comment loading
 * has separate failed and finished callbacks, while adding has only success and finished.
 */
package com.selbemex.crafter.course.view

import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.course.bean.VideoCommentListBean
import com.selbemex.crafter.mvp.base.BaseView

interface VideoCourseView : BaseView {
    fun getDetailSuccess(detail: VideoClassDetailBean?)
    fun getCommentListSuccess(commentListBean: VideoCommentListBean?)
    fun getCommentListFailed()
    fun getCommentListFinished()
    fun addCommentSuccess(comment: VideoCommentBean?)
    fun addCommentFinished()
    fun deleteCommentSuccess()
}
