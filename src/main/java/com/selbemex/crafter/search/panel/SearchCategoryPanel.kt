/*
 * Shows each category as an icon and a name in the more_search_category view inside rootView,
 * which must already exist when the constructor runs because binding happens in init. Every item
 * tap goes to the one shared listener, and hide and show toggle the whole rootView.
 */
package com.selbemex.crafter.search.panel

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.search.ActivityTabSearchNew
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView

class SearchCategoryPanel(
    val activity: Activity,
    val rootView: LinearLayout,
    val categories: Array<ActivityTabSearchNew.SearchCategoryBean>,
    val listener: View.OnClickListener
) {
    val view: ExtendHorizontalMoreView

    init {
        view = rootView.findViewById(R.id.more_search_category)
        initData()
    }

    private fun initData() {
        // The binder reads the original array by index, so each index must match its position in
        // the list copy given to setData.
        view.setData(
            categories.toMutableList(),
            { parent, _ ->
                val itemView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_search_category, parent, false)
                ViewHolder(itemView)
            },
            { holder, index ->
                holder as ViewHolder
                holder.tvCategoryName.text = categories[index].name
                holder.ivCategoryIcon.setImageResource(categories[index].iconResId)
            }
        )

        // The clicked position is passed to the listener through the view's tag
        view.setOnItemClickListener{ position, v ->
            v.tag = position
            // The tag is set before onClick so the listener sees this tap's position; any earlier
            // tag on the item view is overwritten.
            listener.onClick(v)
        }
    }

    fun hide() {
        // GONE hides the whole container and removes it from layout, not just the category strip.
        rootView.visibility = View.GONE
    }

    fun show() {
        rootView.visibility = View.VISIBLE
    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category_name)
        val ivCategoryIcon: ImageView = itemView.findViewById(R.id.iv_category_icon)
    }
}
