/*
 * onClick opens the bean's topic_url through GoToOtherActivity. The adapter's context is cast to
 * Activity, so it must be an Activity or the click throws.
 */
package com.selbemex.crafter.course.adapter

import android.app.Activity
import android.view.View
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import com.selbemex.crafter.utils.GoToOtherActivity

/**
 * 推荐群条目点击：打开该群的专题页（与特训营列表的群条目相同）
 */
class ItemClickListener(
    private val bean: CampPopularizeGroupBean,
    private val adapter: RecommendGroupAdapter,
    private val position: Int,
    private val holder: RecommendGroupAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        GoToOtherActivity.go2TopicDetailH5(adapter.context as Activity, bean.topic_url)
    }
}
