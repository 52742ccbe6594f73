/*
 * Shows a horizontal strip of the course's videos and reports which one is tapped; all setup runs
 * once in the constructor. The section appears only for two or more videos, but any non-null list
 * still drives the strip's columns, spacing, item creation and binding. Clicks are turned back
 * into beans by position, and nothing is kept for later updates.
 */
package com.selbemex.crafter.course.panel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.utils.ext.loadSmallSgkWebP
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.widgets.ExtendHorizontalMoreViewNoFull

class VideoCourseSeriesPanel(
    rootView: View,
    videoList: List<VideoBean>?,
    listener: (VideoBean) -> Unit
) {

    private val seriesRootView: View = rootView.findViewById(R.id.series_root_view)
    private val seriesView: ExtendHorizontalMoreViewNoFull = rootView.findViewById(R.id.horizontalMoreView)
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(rootView.context) }

    init {
        // One video hides the section, yet the block below still binds that single item into the
        // hidden strip.
        seriesRootView.setVisible(!videoList.isNullOrEmpty() && videoList.size > 1)
        videoList?.let {
            // The column count equals the video count; four videos give four columns.
            seriesView.setColumnSize(it.size)
            seriesView.setSpace(rootView.context.resources.getDimensionPixelOffset(R.dimen.dimen_6))
            seriesView.setData(
                it,
                LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false),
                create = { parent, _ ->
                    val view = inflater.inflate(R.layout.item_video_course_series_child, parent, false)
                    ViewHolder(view)
                },
                onBind = { viewHolder, position ->
                    val bean = it[position]
                    if (viewHolder is ViewHolder) {
                        // Only holders made by the create lambda are filled, with coverUrl as the
                        // icon and subject as the caption.
                        viewHolder.seriesIcon.loadSmallSgkWebP(bean.coverUrl)
                        viewHolder.seriesName.text = bean.subject
                    }
                })
            // The position indexes the list given to setData, so it maps straight onto the tapped
            // video.
            seriesView.setOnItemClickListener { position, _ ->
                listener.invoke(it[position])
            }
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val seriesIcon: ImageView = itemView.findViewById(R.id.iv_series)
        val seriesName: TextView = itemView.findViewById(R.id.tv_series_name)
    }
}
