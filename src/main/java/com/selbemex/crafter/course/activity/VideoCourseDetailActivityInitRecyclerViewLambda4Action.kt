package com.selbemex.crafter.course.activity

import kotlin.jvm.internal.Lambda

/**
 * 视频课程详情页：登录后关注作者
 */
class VideoCourseDetailActivityInitRecyclerViewLambda4Action(private val delegate: VideoCourseDetailActivityInitRecyclerViewLambda4,
                                                             private val userId: String) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        delegate.activity.flowUser(userId)
    }
}
