/*
 * Loads one column's video data by id and passes it to the attached GroupColumnVideoView. The
 * request is composed with RxUtils._io_main() and bound to the lifecycle until the DESTROY event.
 */
package com.selbemex.crafter.homepage.presenter

import android.content.Context

import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber

import com.selbemex.crafter.homepage.bean.ColumnData
import com.selbemex.crafter.homepage.view.GroupColumnVideoView
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.network.v3.SgkHttp
import com.selbemex.crafter.rxlife.LifeEvent

class GroupColumnVideoPresenter(context: Context) : BasePresenter<GroupColumnVideoView>(context) {

    fun getColumnVideo(columnId: String) {
        SgkHttp.server().getColumnVideo(columnId)
                .compose(RxUtils._io_main())
                .compose(lifecycleProvider.bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(object : SimpleSubscriber<ColumnData>(mWRContext.get()) {
                    // Only success reaches the view; this presenter never calls
                    // getGroupColumnFailed. The safe call drops the result when no view is
                    // attached, and a null ColumnData is passed on unchanged.
                    override fun doOnSuccess(t: ColumnData?) {
                        mView?.getGroupColumnSuccess(t)
                    }
                })
    }

}
