/*
 * Loads the recommended groups for a type and id from the server and passes the list to a
 * RecommendGroupView, showing a loader while the request runs. The request is bound to the
 * presenter's lifecycle provider, so it is dropped once that provider emits DESTROY and no
 * callback reaches the view after that.
 */
package com.selbemex.crafter.course.presenter

import android.content.Context
import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber
import com.selbemex.crafter.course.view.RecommendGroupView
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent

class RecommendGroupPresenter(context: Context) : BasePresenter<RecommendGroupView>(context) {
    /**
     * type and id go to the server unchanged, and a null list is handed to the view as null.
     */
    fun getRecommendGroup(type: String, id: String) {
        SgkHttp.server()
                .getRecommendGroup(type, id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main<List<CampPopularizeGroupBean>>())
                .subscribe(object : SimpleSubscriber<List<CampPopularizeGroupBean>>(mWRContext.get()) {

                    override fun doOnStart() {
                        mView?.showLoading()
                    }

                    override fun doOnSuccess(t: List<CampPopularizeGroupBean>?) {
                        mView?.getRecommendGroupSuccess(t)
                    }

                    override fun doOnFinish() {
                        mView.dismissLoading()
                    }
                })
    }

}
