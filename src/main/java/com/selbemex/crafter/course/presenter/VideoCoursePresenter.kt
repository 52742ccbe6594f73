/*
 * Drives the video course screen by fetching a class's detail, loading its comments, and adding or
 * deleting comments, each as one server request whose outcome goes to a VideoCourseView. Every
 * request is bound to the lifecycle provider until DESTROY, so responses that arrive after that
 * are not delivered. The methods keep no state of their own beyond what BasePresenter holds, so
 * they can be called in any order and each response is handled on its own.
 */
package com.selbemex.crafter.course.presenter

import android.content.Context
import cn.zenneno.load.net.exception.SgkNetException
import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber
import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.course.bean.VideoCommentListBean
import com.selbemex.crafter.course.view.VideoCourseView
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent

class VideoCoursePresenter(context: Context) : BasePresenter<VideoCourseView>(context) {

    /**
     * Only this request toggles the loader. It calls the superclass hooks first so that
     * SimpleSubscriber's own start and finish handling still runs.
     */
    fun getVipVideoClassDetail(classId: String) {
        SgkHttp.server()
                .getVideoClassDetail(classId)
                .compose(RxUtils._io_main<VideoClassDetailBean>())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(object : SimpleSubscriber<VideoClassDetailBean>(mWRContext.get()) {
                    override fun doOnStart() {
                        super.doOnStart()
                        mView?.showLoading()
                    }

                    override fun doOnSuccess(t: VideoClassDetailBean?) {
                        mView?.getDetailSuccess(t)
                    }

                    override fun doOnFinish() {
                        super.doOnFinish()
                        mView?.dismissLoading()
                    }
                })
    }

    /**
     * addTime goes to the server unchanged along with the class id. The separate failed and
     * finished callbacks let the view react to an error apart from the end of the request.
     */
    fun getCommentList(classId: String, addTime: Int) {
        SgkHttp.server()
                .getVideoClassComment(classId, addTime)
                .compose(RxUtils._io_main<VideoCommentListBean>())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(object : SimpleSubscriber<VideoCommentListBean>(mWRContext.get()) {
                    override fun doOnSuccess(t: VideoCommentListBean?) {
                        mView?.getCommentListSuccess(t)
                    }

                    override fun doOnError(e: SgkNetException?) {
                        mView?.getCommentListFailed()
                    }

                    override fun doOnFinish() {
                        mView?.getCommentListFinished()
                    }
                })
    }

    /**
     * commentId and touId may be null and are sent as given with the text. The view receives the
     * created comment, and then addCommentFinished from doOnFinish.
     */
    fun addComment(classId: String, comment: String, commentId: String?, touId: String?) {
        SgkHttp.server()
                .addVideoClassComment(classId, comment, commentId, touId)
                .compose(RxUtils._io_main<VideoCommentBean>())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(object : SimpleSubscriber<VideoCommentBean>(mWRContext.get()) {
                    override fun doOnSuccess(t: VideoCommentBean?) {
                        mView.addCommentSuccess(t)
                    }

                    override fun doOnFinish() {
                        mView.addCommentFinished()
                    }
                })
    }

    /**
     * Only a successful delete is reported to the view, and the returned VideoCommentBean is not
     * used.
     */
    fun deleteComment(classId: String, commentId: String?, addTime: Int) {
        SgkHttp.server()
                .deleteVideoClassComment(classId, commentId, addTime)
                .compose(RxUtils._io_main<VideoCommentBean>())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(object : SimpleSubscriber<VideoCommentBean>(mWRContext.get()) {
                    override fun doOnSuccess(t: VideoCommentBean?) {
                        mView.deleteCommentSuccess()
                    }
                })
    }
}
