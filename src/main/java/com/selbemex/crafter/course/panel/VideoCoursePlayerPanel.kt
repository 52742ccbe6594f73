/*
 * Turns a class detail into a player config and passes the videos on to the shared vod player
 * panel. setVideoData with the detail must run before getInfoConfig, which throws while the config
 * is still null.
 */
package com.selbemex.crafter.course.panel

import android.app.Activity
import com.selbemex.crafter.common.panel.BaseVodPlayerPanel
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView

class VideoCoursePlayerPanel(
    activity: Activity,
    vodPlayerView: SgkGreatVodPlayerView
) : BaseVodPlayerPanel(activity, vodPlayerView) {

    private var config: SgkVideoInfoConfig? = null

    fun setVideoData(videos: List<VideoBean>?, detail: VideoClassDetailBean) {
        // The config is built before the base class receives the videos.
        initConfig(detail)
        setVideoData(videos)
    }

    private fun initConfig(detail: VideoClassDetailBean) {
        val config = SgkVideoInfoConfig()
        // Each flag is true only when the raw value equals the matching enum's value.
        config.isCollect = detail.is_collect == CollectState.collect.value
        config.isVipBtn = detail.is_vip_btn == VipBtnState.show.value
        config.isIfVip = detail.if_vip == VideoPermission.vip.value
        // A preview_time of 0 or less means no trailer; 30 gives a trailer flag and a trailerTime
        // of 30.
        config.isTrailer = detail.preview_time > 0
        config.trailerTime = detail.preview_time
        config.isShowShare = false
        // This reads as (size ?: 0) > 1: a null or one-item list gives false, and two videos give
        // true.
        config.isShowNext = detail.video?.size ?: 0 > 1
        config.isShowSeries = detail.video?.size ?: 0 > 1
        this.config = config
    }

    override fun getInfoConfig(): SgkVideoInfoConfig {
        return config!!
    }
}
