/*
 * Fetches the group-booking order list, running the request on a background thread and delivering
 * its result on the main thread to the view. The loading indicator is shown and hidden only when
 * no lastId is given.
 */
package com.selbemex.crafter.tabmy.presenter

import android.content.Context

import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber

import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent
import com.selbemex.crafter.tabmy.bean.GroupBookingOrderBean
import com.selbemex.crafter.tabmy.view.GroupBookingOrderView

class GroupBookingOrderPresenter(context: Context?) : BasePresenter<GroupBookingOrderView>(context) {

    fun getGroupBookingList(lastId: String? = null) {
        val server = SgkHttp.server().getGroupBookingList(lastId).compose(RxUtils._io_main())
                .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
        server.subscribe(object : SimpleSubscriber<GroupBookingOrderBean>(mWRContext.get()) {
            override fun doOnSuccess(t: GroupBookingOrderBean?) {
                mView?.getListSuccess(t)
            }

            override fun doOnFinish() {
                if(lastId == null){
                    mView?.dismissLoading()
                }
            }

            override fun doOnStart() {
                if(lastId == null){
                    mView?.showLoading()
                }
            }

        })
    }

}
