/*
 * Hosts a RecyclerView that fills this LinearLayout and spaces its items with a decoration that is
 * rebuilt whenever the column count or the spacing changes. Callers supply lambdas that create and
 * bind view holders through setData, which attaches a new adapter on every call. Any click on a
 * bound item is passed to onItemClick with its position. The column count and spacing can also
 * come from the ExtendHorizontalMoreView styleable attributes when the view is inflated.
 */
package com.selbemex.crafter.widgets

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selbemex.crafter.R

class ExtendHorizontalMoreViewNoFull @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a click happens rather than when an item is bound, so a handler set after setData
     * still takes effect.
     */
    var onItemClick: ((Int, View) -> Unit)? = null

    private val mRV: RecyclerView

    /**
     * 列数
     */
    private var columnSize: Int = 3

    /**
     * 间隔距离
     */
    private var space: Int = 0

    private var decoration: LinViewDecoration? = null

    init {
        // Must be assigned before the setters below run, because each of them calls addDecoration
        // on mRV.
        mRV = RecyclerView(context)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendHorizontalMoreView)
            setColumnSize(typedArray.getInteger(0, 3))
            // The defaults 3 and 5 apply only when attrs exist; without attrs, space stays 0.
            setSpace(typedArray.getDimensionPixelOffset(1, 5))
            typedArray.recycle()
        }

        mRV.setHasFixedSize(true)//不会改变adapter内容了
        mRV.isNestedScrollingEnabled = false
        // The RecyclerView is the only child of this layout.
        removeAllViews()
        addView(mRV)
        // The layoutParams are set after addView, since addView gives the child its layout params.
        mRV.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mRV.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        addDecoration()
    }

    /**
     * @param dataList 数据
     * @param create 新建itemView
     * @param onBind 绑定数据
     */
    fun <T> setData(dataList: List<T>,
                       create: (parent: ViewGroup, viewType: Int) -> ViewHolder,
                       onBind: (holder: ViewHolder, position: Int) -> Unit) {
        // The default layout manager is a grid using the current columnSize.
        setData(dataList, GridLayoutManager(context, columnSize),  create, onBind)
    }

    /**
     * @param dataList 数据
     * @param layoutManager 自定义 LayoutManager
     * @param create 新建itemView
     * @param onBind 绑定数据
     */
    fun <T> setData(dataList: List<T>,
                              layoutManager: RecyclerView.LayoutManager,
                              create: (parent: ViewGroup, viewType: Int) -> ViewHolder,
                              onBind: (holder: ViewHolder, position: Int) -> Unit) {
        // Only the first layoutManager is kept, so later calls ignore the one passed and keep the
        // earlier grid size.
        if (mRV.layoutManager == null) {
            mRV.layoutManager = layoutManager
        }

        // Every call makes a new adapter, so the old adapter's data and lambdas are dropped.
        val adapter = HorizontalMoreViewAdapter<T>(create, onBind)
        this.mRV.adapter = adapter
        adapter.setData(dataList)
        adapter.notifyDataSetChanged()
    }

    fun notifyData() {
        mRV.adapter?.let {
            it.notifyDataSetChanged()
        }
    }

    fun getColumnSize(): Int {
        return columnSize
    }

    fun setColumnSize(columnSize: Int) {
        this.columnSize = columnSize
        addDecoration()
    }

    fun getSpace(): Int {
        return space
    }

    fun setSpace(space: Int) {
        this.space = space
        addDecoration()
    }

    private fun addDecoration() {
        // The old decoration is removed first so that offsets do not add up over repeated calls to
        // the setters.
        mRV.removeItemDecoration(decoration)
        decoration = LinViewDecoration(0, space, columnSize)
        mRV.addItemDecoration(decoration)
    }

    /**
     * itemNum marks the last item, and it is given the column count, not the adapter's item count.
     */
    private class LinViewDecoration(
            private val itemSpaceLeft: Int = 0,
            private val itemSpaceCenter: Int = 0,
            private val itemNum: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val childCount = parent.childCount
            if (childCount > 0) {
                if (itemPosition == 0) { // 第一个item
                    outRect.left = itemSpaceLeft
                    // Integer halving: with space 5, the result is 5/2=2, then 2.5 becomes 2. Each
                    // gap between two items is therefore 4, and odd spaces lose one pixel.
                    outRect.right = (itemSpaceCenter / 2 + 0.5).toInt()
                } else if (itemPosition == itemNum - 1) { // 最后一个item
                    outRect.left = (itemSpaceCenter / 2 + 0.5).toInt()
                    outRect.right = itemSpaceLeft
                } else {
                    outRect.left = (itemSpaceCenter / 2 + 0.5).toInt()
                    outRect.right = (itemSpaceCenter / 2 + 0.5).toInt()
                }
            }
        }
    }

    inner class HorizontalMoreViewAdapter<T>(private val create: (parent: ViewGroup, viewType: Int) -> ViewHolder,
                                             private val onBind: (holder: ViewHolder, position: Int) -> Unit) : RecyclerView.Adapter<ViewHolder>() {

        /**
         * This must be set before getItemCount runs; the outer setData sets it right after
         * attaching the adapter.
         */
        private lateinit var dataList: List<T>

        fun setData(data: List<T>) {
            this.dataList = data
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return create(parent, viewType)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            onBind(holder, position)
            // Captures the position at bind time, and rebinding replaces the listener.
            holder.itemView.setOnClickListener { onItemClick?.invoke(position, it) }
        }
    }

    /**
     * 设置item点击
     * @param onItemClick
     */
    fun setOnItemClickListener(onItemClick: (clickIndex: Int, view: View) -> Unit) {
        this.onItemClick = onItemClick
    }

}
