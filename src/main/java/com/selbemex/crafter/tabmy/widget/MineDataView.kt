/*
 * A four-cell grid of counters, each cell a title over a number, hosted in an
 * ExtendHorizontalMoreView that is built in code. At construction, buildData fills dataList, and
 * setData gives the grid two callbacks: one creates a cell and one binds dataList[pos] into it.
 * notifyData and resetData change the msg fields in place and then ask the grid to redraw. A click
 * is passed on only when SgkUserInfoUtil reports a logged-in user; otherwise the listener's
 * needLogin is called.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView
import com.selbemex.crafter.widgets.FakeBoldSpan

class MineDataView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable and called through ?., so clicks and login prompts are silently dropped until
     * setItemClickListener is called.
     */
    private var mItemClickListener: ItemClickListener? = null

    private val rootView: ExtendHorizontalMoreView = ExtendHorizontalMoreView(context)
    /**
     * Shared by the bind callback, the click handler, notifyData and resetData; a grid position is
     * used directly as an index into this list.
     */
    private val dataList: MutableList<BeanSettingFunctional> = mutableListOf()

    init {
        rootView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        // Four columns hold the four items from buildData on one row.
        rootView.columnSize = 4
        addView(rootView)
        // Runs after addView, so the grid is already attached when it receives its data and
        // callbacks.
        setData()
    }

    private fun setData() {
        buildData()
        // The first lambda inflates one cell without attaching it and wraps it in ViewHolder; the
        // second casts the holder back and copies title and msg from dataList[pos].
        rootView.setData(dataList, { parent, _ ->
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_mine_data_item, parent, false)
            ViewHolder(view)
        }, { hodler, pos ->
            val itemData = dataList[pos]
            val viewHolder = hodler as ViewHolder
            viewHolder.mTvMineDataName.text = itemData.title
            viewHolder.mTvMineDataNum.text = FakeBoldSpan.fakeBold(itemData.msg)
            // INVISIBLE rather than GONE keeps the divider's space, so cell 0 lays out like the
            // others but shows no leading line.
            viewHolder.mViewLine.visibility = if(pos==0) View.INVISIBLE else View.VISIBLE
        })
        // Items are dispatched by itemId, not by position; for example, pos 2 holds the coupon
        // item and reaches onClickCoupon.
        rootView.setOnItemClickListener { pos, _ ->
            if (!isLogin()) {
                mItemClickListener?.needLogin()
                return@setOnItemClickListener
            }
            when (dataList[pos].itemId) {
                R.id.tab_mine_module_buy_car -> mItemClickListener?.onClickBuyCar()
                R.id.tab_mine_module_collect -> mItemClickListener?.onClickCollect()
                R.id.tab_mine_module_coupon -> mItemClickListener?.onClickCoupon()
                R.id.tab_mine_module_credits_exchange -> mItemClickListener?.onClickCredits()
                else -> Unit
            }
        }
    }

    /**
     * Appends without clearing, so it relies on running once from init; every counter starts at
     * "0".
     */
    private fun buildData() {
        dataList.add(BeanSettingFunctional().apply {
            msg = "0"
            title = "购物车"
            itemId = R.id.tab_mine_module_buy_car
        })
        dataList.add(BeanSettingFunctional().apply {
            msg = "0"
            title = "收藏"
            itemId = R.id.tab_mine_module_collect
        })
        dataList.add(BeanSettingFunctional().apply {
            msg = "0"
            title = "优惠券"
            itemId = R.id.tab_mine_module_coupon
        })
        dataList.add(BeanSettingFunctional().apply {
            msg = "0"
            title = "积分兑换"
            itemId =R.id.tab_mine_module_credits_exchange
        })
    }

    private fun isLogin(): Boolean {
        return SgkUserInfoUtil.userHasLogin(context)
    }

    /**
     * Holds the number, name and divider views of one cell, found once so that binding does not
     * search the layout again.
     */
    internal class ViewHolder    // 依次绑定行内View
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvMineDataNum: TextView = itemView.findViewById(R.id.tv_mine_data_num)
        val mTvMineDataName: TextView = itemView.findViewById(R.id.tv_mine_data_name)
        val mViewLine: View = itemView.findViewById(R.id.view_mine_data_line)
    }


    /**
     * 刷新控件数据
     */
    fun notifyData(carContentNum: String, collectNum: String, couponNum: String, creditNum: String) {
        // Items are matched by itemId, so each argument reaches its counter whatever the list
        // order; an item with an unknown id keeps its value.
        for (itemData in dataList) {
            when (itemData.itemId) {
                R.id.tab_mine_module_buy_car -> itemData.msg = carContentNum
                R.id.tab_mine_module_collect -> itemData.msg = collectNum
                R.id.tab_mine_module_coupon -> itemData.msg = couponNum
                R.id.tab_mine_module_credits_exchange -> itemData.msg = creditNum
                else -> Unit
            }
        }
        // Must come after the loop, or the grid would redraw the old msg values.
        rootView.notifyData()
    }

    /**
     * Puts every counter back to the same "0" that buildData starts with.
     */
    fun resetData(){
        for (itemData in dataList){
            itemData.msg="0"
        }
        rootView.notifyData()
    }


    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {

        fun onClickBuyCar()

        fun onClickCollect()

        fun onClickCoupon()

        fun onClickCredits()

        fun needLogin()
    }
}
