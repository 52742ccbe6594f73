/*
 * A player panel built on BaseVodPlayerPanel for group-column videos, passing the activity and
 * player view straight to the base constructor.
 */
package com.selbemex.crafter.homepage.panel

import android.app.Activity

import com.selbemex.crafter.common.panel.BaseVodPlayerPanel
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView

class GroupColumnVideoPanel : BaseVodPlayerPanel {

    constructor(activity: Activity, vodPlayerView: SgkGreatVodPlayerView) : super(activity, vodPlayerView) {}

    override fun getInfoConfig(): SgkVideoInfoConfig {
        // Turns off series, share, collect and next; any other field of the config keeps the value
        // a new SgkVideoInfoConfig starts with.
        return SgkVideoInfoConfig().apply {
            showSeries = false
            showShare = false
            showCollect = false
            showNext = false
        }
    }

}
