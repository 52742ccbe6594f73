/*
 * Plays one video by id in a bare player with no series list, sharing, collecting or next button.
 * The start method puts the id in the intent, and the base class creates the panel on first use.
 * onInitData then wraps the id in a single VideoBean and plays it.
 */
package com.selbemex.crafter.common.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.selbemex.crafter.R
import com.selbemex.crafter.common.base.BaseVideoPlayerActivity
import com.selbemex.crafter.common.panel.BaseVodPlayerPanel
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView

/**
 * 播放单个视频（如“我的资料”中的视频）：只有播放器，没有选集、分享和收藏
 */
class SingleVideoPlayerActivity : BaseVideoPlayerActivity<SingleVideoPlayerActivity.SinglePanel>() {

    companion object {
        private const val KEY_VIDEO_ID = "videoId"

        fun start(context: Context, videoId: String?) {
            context.startActivity(Intent(context, SingleVideoPlayerActivity::class.java).apply {
                putExtra(KEY_VIDEO_ID, videoId)
                // Android requires the new-task flag when the activity is started from a context
                // that is not an Activity.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    class SinglePanel(activity: Activity, view: SgkGreatVodPlayerView) : BaseVodPlayerPanel(activity, view) {
        /**
         * Each call returns a fresh config with these four options turned off.
         */
        override fun getInfoConfig(): SgkVideoInfoConfig = SgkVideoInfoConfig().apply {
            showSeries = false
            showShare = false
            showCollect = false
            showNext = false
        }
    }

    override fun getActivityLayout(): Int = R.layout.activity_open_alivideo

    /**
     * Looks up the player view by id, so it only works once the layout from getActivityLayout is
     * in place.
     */
    override fun initPlayerPanel(): SinglePanel =
            SinglePanel(this, findViewById<SgkGreatVodPlayerView>(R.id.aliyun_ali_vodplayview))

    override fun onInitView() {}

    override fun onInitData() {
        // getStringExtra returns null when no id was passed, so the bean may carry a null videoId.
        val video = VideoBean().apply { videoId = intent.getStringExtra(KEY_VIDEO_ID) }
        getPlayerPanel().setVideoData(listOf(video))
        // Index 0 is the only entry in the one-element list set just above.
        getPlayerPanel().changePlaySource(0)
    }

    override fun onAdapterLayout() {}

    override fun onSetListener() {}

    override fun onRegisterReceiver() {}

    override fun onUnRegisterReceiver() {}

    override fun onClick(v: View?) {}
}
