/*
 * Lays out a fixed-size grid of items in a RecyclerView that is built in code and sized to fill
 * this view. The caller supplies holder creation and binding lambdas through setData, which wraps
 * them in a new HorizontalMoreViewAdapter on each call. Changing columnSize, space or isSquare
 * rebuilds the single item decoration. That decoration spaces the items and also forces each
 * item's width, and its height when square, from the parent's measured width.
 */
package com.selbemex.crafter.widgets

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selbemex.crafter.R

class ExtendHorizontalMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val mRV = RecyclerView(context)
    /**
     * Each of these three setters swaps the decoration at once, including when the XML attributes
     * are applied in init.
     */
    var columnSize = 3
        set(value) {
            field = value
            addDecoration()
        }
    var space = 0
        set(value) {
            field = value
            addDecoration()
        }
    var isSquare = false
        set(value) {
            field = value
            addDecoration()
        }
    private var decoration: LinViewDecoration? = null
    var onItemClick: ((Int, View) -> Unit)? = null
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendHorizontalMoreView)
            // styleable indices: 0 column size, 1 space, 2 square
            columnSize = ta.getInteger(0, 3)
            space = ta.getDimensionPixelOffset(1, 5)
            isSquare = ta.getBoolean(2, false)
            ta.recycle()
        }
        mRV.setHasFixedSize(true)
        mRV.isNestedScrollingEnabled = false
        removeAllViews()
        addView(mRV)
        // addView has already given the RecyclerView layout params, so they can be edited here.
        val rvL: ViewGroup.LayoutParams = mRV.layoutParams
        rvL.width = LayoutParams.MATCH_PARENT
        rvL.height = LayoutParams.MATCH_PARENT
        addDecoration()
    }

    /**
     * The GridLayoutManager is created only on the first call, so its span count is whatever
     * columnSize was at that time.
     */
    fun <T> setData(dataList: List<T>, create: (ViewGroup, Int) -> RecyclerView.ViewHolder, onBind: (RecyclerView.ViewHolder, Int) -> Unit) {
        if (mRV.layoutManager == null)
            mRV.layoutManager = GridLayoutManager(context, columnSize)
        val adapter = HorizontalMoreViewAdapter<T>(create, onBind)
        mRV.adapter = adapter
        adapter.setData(dataList)
        adapter.notifyDataSetChanged()
    }

    fun notifyData() {
        mRV?.adapter?.notifyDataSetChanged()
    }
    fun notifyDataForPosition(position:Int){
        mRV?.adapter?.notifyItemChanged(position)
    }

    private fun addDecoration() {
        mRV.removeItemDecoration(decoration)
        decoration = LinViewDecoration(0, space, columnSize, isSquare)
        mRV.addItemDecoration(decoration)
    }

    fun setOnItemClickListener(onItemClick: (Int, View) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Only adapter positions 0 and itemNum-1 (itemNum is columnSize) get edge treatment. Every
     * other item gets half of space on each side, so two neighbours together leave about space
     * between them.
     */
    private class LinViewDecoration(private val itemSpaceLeft: Int = 0, private val itemSpaceCenter: Int = 0, private val itemNum: Int, private val isSquare: Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            //获取view在adapter中的位置。
            val itemPosition = parent.getChildAdapterPosition(view)
            if (parent.childCount > 0) {
                if (itemPosition == 0) {
                    //第一个需要靠左
                    outRect.left = itemSpaceLeft
                    //右侧间距，间距给一半，不然不好看
                    outRect.right = (itemSpaceCenter / 2 + 0.5).toInt()
                } else if (itemPosition == itemNum - 1) {
                    //第最后一个需要靠右
                    outRect.left = (itemSpaceCenter / 2 + 0.5).toInt()
                    outRect.right = itemSpaceLeft
                } else {
                    //间距给一半，不然不好看
                    outRect.left = (itemSpaceCenter / 2 + 0.5).toInt()
                    outRect.right = (itemSpaceCenter / 2 + 0.5).toInt()
                }
            }
            //每个item宽度
            val parentWidth = parent.measuredWidth
            // Example: width 330, space 10, 3 columns and left 0 give (330 - 20 - 0) / 3 = 103
            // pixels per item.
            val itemWidth = (parentWidth - itemSpaceCenter * (itemNum - 1) - itemSpaceLeft * 2) / itemNum
            view.layoutParams?.let {
                it.width = itemWidth
                it.height = if (isSquare) itemWidth else it.height
            }
        }
    }

    inner class HorizontalMoreViewAdapter<T> constructor(private val create: (ViewGroup, Int) -> RecyclerView.ViewHolder, private val onBind: (RecyclerView.ViewHolder, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Must be assigned before the adapter is asked for its count; the outer setData does this
         * right after attaching the adapter.
         */
        private lateinit var dataList: List<T>

        fun setData(data: List<T>) {
            dataList = data
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return create.invoke(parent, viewType)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            onBind.invoke(holder, position)
            // The position is captured at bind time, while onItemClick is read at click time, so a
            // listener set later still applies.
            holder.itemView.setOnClickListener { v ->
                onItemClick?.invoke(position, v)
            }
        }
    }
}
