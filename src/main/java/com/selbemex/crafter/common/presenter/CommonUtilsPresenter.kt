/*
 * Sends follow, like and collect requests to the server and tells the attached view about the
 * result, but only when that view implements the matching callback interface. Each method starts a
 * request from SgkHttp.server(), moves its work between threads with RxUtils._io_main, and
 * subscribes with a SimpleSubscriber built from the context in mWRContext. Like and collect
 * requests are also composed with bindUntilEvent(LifeEvent.DESTROY); follow is not.
 */
package com.selbemex.crafter.common.presenter

import android.content.Context

import cn.zenneno.load.net.exception.SgkNetException
import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber

import com.selbemex.crafter.bean.BaseSerializableBean
import com.selbemex.crafter.common.view.CollectClassView
import com.selbemex.crafter.common.view.FlowUserView
import com.selbemex.crafter.common.view.PraiseClassView
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.mvp.base.BaseView
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent

class CommonUtilsPresenter(context: Context) : BasePresenter<BaseView?>(context) {
    /**
     * Both results are delivered only if mView is a FlowUserView; other views get no callback.
     */
    fun flowUser(userId: String?) {
        SgkHttp.server()
            .addFlow(userId)
            .compose(RxUtils._io_main<String>())
            .subscribe(object : SimpleSubscriber<String?>(mWRContext.get()) {
                override fun doOnSuccess(content: String?) {
                    if (mView is FlowUserView) {
                        (mView as FlowUserView).flowUserSuccess()
                    }
                }

                override fun doOnError(e: SgkNetException) {
                    if (mView is FlowUserView) {
                        // An error whose code is 0 goes to canleFlowSuccess instead of the failure
                        // path; any other code, for example 3, is passed to flowUserFailed(3).
                        if (e.getCode() == 0) {
                            (mView as FlowUserView).canleFlowSuccess()
                        } else {
                            (mView as FlowUserView).flowUserFailed(e.getCode())
                        }
                    }
                }
            })
    }

    /**
     * 添加点赞
     */
    fun clickPraiseClass(class_id: String?) {
        SgkHttp.server()
            .clickPraiseClass(class_id)
            .compose(getLifecycleProvider().bindUntilEvent(
                LifeEvent.DESTROY))
            .compose(RxUtils._io_main<BaseSerializableBean>())
            .subscribe(object : SimpleSubscriber<BaseSerializableBean?>(mWRContext.get()) {
                // No doOnError is overridden here or in clickCollectClass, so failures get only
                // SimpleSubscriber's own handling and the view hears nothing.
                override fun doOnSuccess(data: BaseSerializableBean?) {
                    if (mView is PraiseClassView) {
                        (mView as PraiseClassView).handlePraiseSuccess()
                    }
                }
            })
    }

    /**
     * 添加收藏
     */
    fun clickCollectClass(class_id: String?) {
        SgkHttp.server()
            .clickCollectClass(class_id)
            .compose(getLifecycleProvider().bindUntilEvent(
                LifeEvent.DESTROY))
            .compose(RxUtils._io_main<BaseSerializableBean>())
            .subscribe(object : SimpleSubscriber<BaseSerializableBean?>(mWRContext.get()) {
                override fun doOnSuccess(data: BaseSerializableBean?) {
                    if (mView is CollectClassView) {
                        (mView as CollectClassView).handleCollectSuccess()
                    }
                }
            })
    }
}
