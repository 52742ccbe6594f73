package com.selbemex.crafter.course.activity

import com.selbemex.crafter.utils.ext.checkLogin
import kotlin.jvm.internal.Lambda

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseDetailActivityInitRecyclerViewLambda4(val activity: VideoCourseDetailActivity) : Lambda<Unit>(2), Function2<String, Boolean, Unit> {
    /**
     * The isSon flag is accepted to match the callback shape but is not used; only userId is
     * passed on.
     */
    override fun invoke(userId: String, isSon: Boolean) {
        // The follow-up action is handed to checkLogin rather than run directly, so it is gated
        // behind login.
        activity.checkLogin(VideoCourseDetailActivityInitRecyclerViewLambda4Action(this@VideoCourseDetailActivityInitRecyclerViewLambda4, userId))
    }
}
