/*
 * Requests play authorization for one video and hands the result to the attached
 * VideoPlayAuthView. The SgkHttp.server() request goes through the RxUtils._io_main() transformer,
 * then to a SimpleSubscriber built with the context taken from mWRContext.
 */
package com.selbemex.crafter.common.presenter

import android.content.Context

import cn.zenneno.load.net.exception.SgkNetException
import cn.zenneno.load.net.rx.RxUtils
import cn.zenneno.load.net.rx.SimpleSubscriber

import com.selbemex.crafter.common.bean.VideoPlayAuthBean
import com.selbemex.crafter.common.view.VideoPlayAuthView
import com.selbemex.crafter.mvp.base.BasePresenter
import com.selbemex.crafter.network.v3.SgkHttp

class VideoPlayAuthPresenter (context: Context) : BasePresenter<VideoPlayAuthView>(context) {
    fun getVideoPlayAuth(videoId: String) {
        SgkHttp.server()
                .getVideoPlayAuth(videoId)
                .compose(RxUtils._io_main())
                .subscribe(object : SimpleSubscriber<VideoPlayAuthBean>(mWRContext.get()){
                    override fun doOnSuccess(t: VideoPlayAuthBean?) {
                        // The bean is passed on as received and may be null, so the view has to
                        // handle that case.
                        mView?.getPlayAuthSuccess(t)
                    }

                    override fun doOnError(e: SgkNetException?, t: VideoPlayAuthBean?) {
                        super.doOnError(e, t)
                        // This runs after the base subscriber's own error handling, and the view
                        // gets neither the error nor the bean.
                        mView?.getPlayAuthFailed()
                    }
                })
    }

}
