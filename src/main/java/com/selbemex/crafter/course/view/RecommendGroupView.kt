/*
 * Receives the possibly null recommended group list from RecommendGroupPresenter, on top of
 * BaseView's loading calls.
 */
package com.selbemex.crafter.course.view

import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import com.selbemex.crafter.mvp.base.BaseView

interface RecommendGroupView: BaseView {
    fun getRecommendGroupSuccess(list: List<CampPopularizeGroupBean>?)
}
