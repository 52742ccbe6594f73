/*
 * Fires a load-more callback when a RecyclerView stops scrolling with its last item in view.
 * onScrolled stores the highest visible adapter position on each scroll event.
 * onScrollStateChanged reads that stored value when the state turns idle, so it depends on
 * onScrolled having run first.
 */
package com.selbemex.crafter.widgets

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * ***************************************************************************
 * @desc: RecyclerView滑动监听
 * ***************************************************************************
 */
abstract class OnLoadMoreListener : RecyclerView.OnScrollListener() {

    /**
     * Last visible adapter position from the latest onScrolled call; stays 0 until the first
     * scroll.
     */
    private var lastVisibleItemPosition = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager = recyclerView.layoutManager
        // A missing layout manager counts as zero children, which keeps onBottom from firing.
        val visibleItemCount = layoutManager?.childCount ?: 0
        val totalItemCount = layoutManager?.itemCount ?: 0
        // 滑动到最底部
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
            // For 20 items, a last visible position of 19 gives 19 >= 19, so onBottom runs each
            // time scrolling settles at the end.
            this.onBottom()
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        when (layoutManager) {
            is LinearLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // Each span reports its own last visible position, and the largest is taken as the
                // list's last.
                val lastPositions = layoutManager.findLastVisibleItemPositions(IntArray(layoutManager.spanCount))
                lastVisibleItemPosition = findMax(lastPositions)
            }
            else -> throw RuntimeException("不支持的LayoutManager类型")
        }
    }

    private fun findMax(lastPositions: IntArray): Int {
        // Starts from the first entry, so the array, sized by spanCount, must be non-empty.
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    abstract fun onBottom()
}
