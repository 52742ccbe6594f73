/*
 * Shows a seller section as a four-column grid of three fixed entries for goods, orders and cash.
 * Construction builds the entries and binds them to an ExtendHorizontalMoreView, which inflates a
 * common item layout for each one. Each item shows an icon, a title and a red dot that appears
 * when the entry's msg is a positive number. notifyData refreshes the order entry's count. Clicks
 * first check login, then go to the ItemClickListener, which must be set for anything to happen.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.zenneno.load.timeselector.Utils.TextUtil

import com.selbemex.crafter.R
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView

/**
 * Description : 我的页面-卖家中心view
 */

class MineSellerCenterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled once by buildData. An entry's position here is the index that the binder and the
     * click handler receive.
     */
    private val dataList = ArrayList<BeanSettingFunctional>()
    private var mItemClickListener: ItemClickListener? = null
    private val rootView = ExtendHorizontalMoreView(context)

    init {
        rootView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        rootView.columnSize = 4
        addView(rootView)
        // Runs after rootView is configured and attached, so the grid holds its entries from
        // construction on.
        setData()
    }

    private fun isLogin() = SgkUserInfoUtil.userHasLogin(context)

    private fun setData() {
        buildData()
        rootView.setData(dataList, { parent, i ->
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_mine_common_item, parent, false)
            ViewHolder(itemView)
        }) { holder, i ->
            val viewHolder = holder as ViewHolder
            val data = dataList[i]
            viewHolder.mIvMineFunIcon.setImageResource(data.drawableResId)
            viewHolder.mTvMineFunTitle.text = data.title
            // With msg "5", convertNum gives "1" and the dot shows. With "0", null or "abc" it
            // gives null and the dot is hidden.
            val msg = convertNum(data.msg)
            //有待处理订单时显示红点
            viewHolder.mIvMineFunRedDot.visibility = if (!TextUtil.isEmpty(msg)) View.VISIBLE else View.GONE
        }
        rootView.setOnItemClickListener { i, _ ->
            if (!isLogin()) {
                mItemClickListener?.needLogin()
                return@setOnItemClickListener
            }
            // An itemId outside the three constants falls through and does nothing.
            when (dataList[i].itemId) {
                ID_SELLER_GOODS -> mItemClickListener?.onClickGoodManager()
                ID_SELLER_ORDER -> mItemClickListener?.onClickOrderManager()
                ID_SELLER_CASH -> mItemClickListener?.onClickCash()
            }
        }
    }

    /**
     * Turns a count string into a visibility flag. Any positive integer gives "1", while null,
     * zero, negative or unparsable input gives null, since the parse exception is caught.
     */
    private fun convertNum(msg: String?): String? {
        if (msg == null) {
            return null
        }
        try {
            return if (Integer.parseInt(msg) > 0) {
                "1"
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Only the order entry takes the new value; the goods and cash entries keep theirs. Refreshing
     * the grid then rebinds the items, so the red dot reflects the new count.
     */
    fun notifyData(ifRedDotNum: String) {
        for (i in dataList.indices) {
            val data = dataList[i]
            if (data.itemId == ID_SELLER_ORDER) {
                data.msg = ifRedDotNum
            }
        }
        rootView.notifyData()
    }

    /**
     * Appends the entries in goods, orders, cash order. It is called only from init, so the list
     * holds exactly these three.
     */
    private fun buildData() {
        val goodManager = BeanSettingFunctional().apply {
            drawableResId = R.drawable.mine_goods_icon
            subTitle = null
            title = "商品管理"
            itemId = ID_SELLER_GOODS
        }
        dataList.add(goodManager)

        val orderManager = BeanSettingFunctional().apply {
            drawableResId = R.drawable.mine_order_icon
            subTitle = null
            title = "订单管理"
            itemId = ID_SELLER_ORDER
        }
        dataList.add(orderManager)

        val cashManager = BeanSettingFunctional().apply {
            drawableResId = R.drawable.mine_cash_icon
            subTitle = null
            title = "提现管理"
            itemId = ID_SELLER_CASH
        }
        dataList.add(cashManager)
    }

    /**
     * Looks up the icon, title and red-dot views once for each inflated item.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvMineFunIcon: ImageView = itemView.findViewById(R.id.iv_mine_fun_icon)
        val mTvMineFunTitle: TextView = itemView.findViewById(R.id.tv_mine_fun_title)
        val mIvMineFunRedDot: ImageView = itemView.findViewById(R.id.iv_red_dot)
    }


    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun needLogin()
        fun onClickGoodManager()
        fun onClickOrderManager()
        fun onClickCash()
    }

    /**
     * Item ids that the click handler matches on to pick a listener callback.
     */
    companion object {
        private const val ID_SELLER_GOODS = 161
        private const val ID_SELLER_ORDER = 162
        private const val ID_SELLER_CASH = 163
    }


}
