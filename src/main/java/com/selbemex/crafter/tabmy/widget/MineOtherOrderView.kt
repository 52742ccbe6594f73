/*
 * Shows the profile page's order shortcuts as a four-column grid wrapped in a FrameLayout. The
 * grid is filled at construction with three fixed entries, and notifyData can later append a
 * seller entry for business accounts. Cells are inflated and bound from dataList by position. A
 * tap first checks login, then passes the entry's itemId to the matching ItemClickListener
 * callback.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView

/**
 * 我的页面，全部订单view
 */
class MineOtherOrderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = ExtendHorizontalMoreView(context)

    private val dataList = mutableListOf<BeanSettingFunctional>()

    init {
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        // Four columns match the most entries dataList can hold: the three defaults plus the
        // seller entry.
        rootView.columnSize = 4

        addView(rootView)

        // Fills the grid during construction, so the three default entries show before any
        // notifyData call.
        setData()
    }

    private fun isLogin(): Boolean {
        return SgkUserInfoUtil.userHasLogin(context)
    }

    /**
     * Stays null until setItemClickListener is called. Until then, every tap does nothing,
     * including the login prompt.
     */
    private var mItemClickListener: ItemClickListener? = null

    private fun setData() {
        buildData()
        rootView.setData(dataList, { rootView, _ ->
            val view = LayoutInflater.from(rootView.context).inflate(R.layout.view_extend_more_item, rootView, false)
            ViewHolder(view)
        }) { holder, position ->
            val viewHoler = holder as ViewHolder
            // Binding reads dataList by position, so list order is display order: course,
            // ID_ORDER_SGQ, ID_ORDER_ALL, then seller if added.
            val item = dataList[position]
            viewHoler.mIvMineFunIcon.setImageResource(item.drawableResId)
            viewHoler.mTvMineFunTitle.text = item.title
        }

        rootView.setOnItemClickListener { position, _ ->
            if (!isLogin()) {
                mItemClickListener?.needLogin()
                return@setOnItemClickListener
            }
            val itemData = dataList[position]
            // Dispatch uses itemId rather than position, so the seller entry appended at position
            // 3 still reaches onClickOrderSeller.
            when (itemData.itemId) {
                ID_ORDER_COURSE -> mItemClickListener?.onClickOrderCourse()
                ID_ORDER_SGQ -> mItemClickListener?.onClickOrderSgq()
                ID_ORDER_SELLER -> mItemClickListener?.onClickOrderSeller()
                ID_ORDER_ALL -> mItemClickListener?.onClickOrderAll()
            }
        }
    }

    /**
     * 生成数据
     */
    private fun buildData() {
        // Clearing first keeps the list at exactly three entries if this runs again.
        dataList.clear()
        val beanMineOrderCourse = BeanSettingFunctional()
        beanMineOrderCourse.drawableResId = R.drawable.mine_order_course
        beanMineOrderCourse.subTitle = null
        beanMineOrderCourse.title = "教程订单"
        beanMineOrderCourse.itemId = ID_ORDER_COURSE
        dataList.add(beanMineOrderCourse)

        val beanMineOrderSgq = BeanSettingFunctional()
        beanMineOrderSgq.drawableResId = R.drawable.mine_order_sgq
        beanMineOrderSgq.subTitle = null
        beanMineOrderSgq.title = "手工圈订单"
        beanMineOrderSgq.itemId = ID_ORDER_SGQ
        dataList.add(beanMineOrderSgq)

        val moduleOrderAll = BeanSettingFunctional()
        moduleOrderAll.drawableResId = R.drawable.mine_order_all
        moduleOrderAll.subTitle = null
        moduleOrderAll.title = "众筹订单"
        moduleOrderAll.itemId = ID_ORDER_ALL
        dataList.add(moduleOrderAll)
    }

    fun notifyData(isBusiness: Boolean) {
        // The size check adds the seller entry at most once. The list starts with three, so the
        // first true call makes it four and later calls do nothing. Passing false never removes an
        // entry already added.
        if (isBusiness && dataList.size < 4) {
            val moduleOrderSeller = BeanSettingFunctional()
            moduleOrderSeller.drawableResId = R.drawable.mine_order_seller
            moduleOrderSeller.subTitle = null
            moduleOrderSeller.title = "店铺卖家"
            moduleOrderSeller.itemId = ID_ORDER_SELLER
            dataList.add(moduleOrderSeller)
            rootView.notifyData()
        }
    }

    private class ViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

        val mIvMineFunIcon: ImageView = itemView.findViewById(R.id.iv_mine_fun_icon)
        val mTvMineFunTitle: TextView = itemView.findViewById(R.id.tv_mine_fun_title)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {

        fun needLogin()

        fun onClickOrderCourse()

        fun onClickOrderSgq()

        fun onClickOrderSeller()

        fun onClickOrderAll()
    }

    companion object {

        /**
         * These IDs only need to differ from each other, since they are compared only in the click
         * dispatch.
         */
        private const val ID_ORDER_COURSE = 0x0000_00A1

        private const val ID_ORDER_SGQ = 0x0000_00A2

        private const val ID_ORDER_SELLER = 0x0000_00A3

        private const val ID_ORDER_ALL = 0x0000_00A4
    }
}
