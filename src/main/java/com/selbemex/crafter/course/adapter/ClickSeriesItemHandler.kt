package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean

// Default series item callback; does nothing.
object ClickSeriesItemHandler : Function1<VideoBean, Unit> {
    /**
     * Runs when a video in the series list is tapped.
     */
    override fun invoke(video: VideoBean) {
    }

}
