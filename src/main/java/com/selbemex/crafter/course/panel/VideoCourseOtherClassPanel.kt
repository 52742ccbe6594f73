/*
 * Shows a horizontal strip of other classes and reports which one is tapped; all setup runs once
 * in the constructor. The root section is shown or hidden from the list, then the list drives the
 * strip's column count, spacing, item creation and binding. Clicks are turned back into beans by
 * position. Nothing is kept for later updates, so new data means building a new panel.
 */
package com.selbemex.crafter.course.panel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean
import com.selbemex.crafter.utils.ext.loadSmallSgkWebP
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.widgets.ExtendHorizontalMoreViewNoFull

class VideoCourseOtherClassPanel(
    rootView: View,
    videoList: List<OtherClassBean>?,
    listener: (OtherClassBean) -> Unit
) {

    private val classRootView: View = rootView.findViewById(R.id.class_root_view)
    private val otherClassView: ExtendHorizontalMoreViewNoFull = rootView.findViewById(R.id.class_horizontal_more_view)
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(rootView.context) }

    init {
        // Shown only when the list has at least one entry; null or empty hides it.
        classRootView.setVisible(!videoList.isNullOrEmpty())
        // A null list skips all setup, so the strip gets no data and no click listener. An empty
        // non-null list is still passed through.
        videoList?.let {
            // The column count equals the item count; five classes give five columns.
            otherClassView.setColumnSize(it.size)
            otherClassView.setSpace(rootView.context.resources.getDimensionPixelOffset(R.dimen.dimen_6))
            otherClassView.setData(it,
                LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false),
                create = { parent, _ ->
                    val view = inflater.inflate(
                        R.layout.item_video_course_class_child, parent, false)
                    ViewHolder(view)
                },
                onBind = { holder, position ->
                    val bean = it[position]
                    if (holder is ViewHolder) {
                        // Binding only fills holders created by the create lambda above; any other
                        // holder type is left untouched.
                        holder.classIcon.loadSmallSgkWebP(bean.host_pic)
                        holder.className.text = bean.subject
                    }
                })
            // The position indexes the same list given to setData, so it maps straight onto the
            // tapped bean.
            otherClassView.setOnItemClickListener { position, _ ->
                listener.invoke(it[position])
            }
        }
    }

    /**
     * Looks up the icon and name views once for each inflated item.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val classIcon: ImageView = itemView.findViewById(R.id.iv_class)
        val className: TextView = itemView.findViewById(R.id.tv_class_name)
    }
}
