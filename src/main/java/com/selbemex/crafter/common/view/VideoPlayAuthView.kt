/*
 * Callbacks through which VideoPlayAuthPresenter reports a video's play authorization: a possibly
 * null bean on success, and nothing on failure.
 */
package com.selbemex.crafter.common.view

import com.selbemex.crafter.common.bean.VideoPlayAuthBean
import com.selbemex.crafter.mvp.base.BaseView

interface VideoPlayAuthView : BaseView {
    /**
     * 视频权限认证成功回调
     *
     * @param authBean 获取权限认证bean
     */
    fun getPlayAuthSuccess(authBean: VideoPlayAuthBean?)

    /**
     * 视频权限认证失败回调
     */
    fun getPlayAuthFailed()
}
