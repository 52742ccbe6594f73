/*
 * Drives the course create and edit screens. Each method starts a request from SgkHttp.server()
 * and binds it to the presenter lifecycle so it stops at DESTROY. It hands the result to the
 * attached view only if that view implements the needed interface. Creating and saving first send
 * the title or subject to checkSensitiveWord, then chain the real request with flatMap, so that
 * request starts only after the check emits. Loading an existing course is a single request, and
 * results reach the screen only through mView, so a view must be attached first.
 */
package com.selbemex.crafter.make.presenter

import android.content.Context

import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber

import com.selbemex.crafter.bean.receive.BeanCourseDetailData
import com.selbemex.crafter.make.bean.CourseMakeRespon
import com.selbemex.crafter.make.bean.EditCourseReq
import com.selbemex.crafter.make.view.CreateCourseView
import com.selbemex.crafter.make.view.EditCourseView
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.mvp.base.BaseView
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent

import rx.schedulers.Schedulers

/**
 * Typed against BaseView, so every callback checks the real view type with is before casting.
 */
class CreateCoursePresenter(val context: Context) : BasePresenter<BaseView>(context) {

    /**
     * 创建课程
     */
    fun createCourse(
        title: String,
        categoryId: String
    ) {
        // observeOn(Schedulers.io()) comes before flatMap so CreateCourseFlatMap runs on an io
        // thread. The lifecycle binding is applied both before and after the flatMap so the
        // chained request is also cut off at DESTROY.
        SgkHttp.server()
            .checkSensitiveWord(title)
            .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
            .observeOn(Schedulers.io())
            .flatMap(CreateCourseFlatMap(title, categoryId))
            .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxUtils._io_main())
            .subscribe(object : SimpleSubscriber<CourseMakeRespon.Record>(mWRContext.get()) {
                override fun doOnSuccess(t: CourseMakeRespon.Record?) {
                    // Any view that is not a CreateCourseView gets nothing, and the record passed
                    // on may be null.
                    if (mView is CreateCourseView) {
                        (mView as CreateCourseView).createCourseSuccess(t)
                    }
                }
            })
    }

    /**
     * 保存课程
     */
    fun editCourse(
        req: EditCourseReq
    ) {
        // Same chain as createCourse, but the check runs on req.subject and the spinner wraps the
        // whole chain.
        SgkHttp.server()
            .checkSensitiveWord(req.subject)
            .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
            .observeOn(Schedulers.io())
            .flatMap(EditCourseFlatMap(req))
            .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxUtils._io_main())
            .subscribe(object : SimpleSubscriber<CourseMakeRespon.Record>(mWRContext.get()) {
                override fun doOnStart() {
                    mView?.showLoading()
                }

                // With release "yes", the view is told of publishing only when both the record and
                // its hand_id are non-null; otherwise nothing is reported. Any other release
                // value, null included, counts as a plain save that passes only info.
                override fun doOnSuccess(t: CourseMakeRespon.Record?, info: String?) {
                    if (mView is EditCourseView) {
                        if ("yes" == req.release) {
                            t?.let {
                                it.hand_id?.apply {
                                    (mView as EditCourseView).publishedCourseSuccess(
                                        info,
                                        this
                                    )
                                }
                            }
                        } else {
                            (mView as EditCourseView).saveCourseSuccess(info)
                        }
                    }
                }

                override fun doOnSuccess(t: CourseMakeRespon.Record?) {

                }

                override fun doOnFinish() {
                    mView?.dismissLoading()
                }
            })
    }

    /***
     * 获取编辑的课程相关信息
     * */
    fun getEditCourseData(courseId: String) {
        // Plain load with no sensitive-word check; the detail, possibly null, goes only to an
        // EditCourseView.
        SgkHttp.server()
            .getEditCourse(courseId)
            .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxUtils._io_main())
            .subscribe(object :
                SimpleSubscriber<BeanCourseDetailData>(mWRContext.get()) {
                override fun doOnStart() {
                    mView?.showLoading()
                }

                override fun doOnSuccess(t: BeanCourseDetailData?) {
                    if (mView is EditCourseView) {
                        (mView as EditCourseView).getCourseSuccess(t)
                    }
                }

                override fun doOnFinish() {
                    mView?.dismissLoading()
                }
            })
    }


}
