/*
 * Shows a fixed row of five order-status entries inside an ExtendHorizontalMoreView, each with an
 * icon, a title and an optional count badge. The init block sets up the inner view, then setData
 * fills dataList through buildData and hands it to the inner view with an inflate lambda and a
 * bind lambda. notifyData and resetData later change the entries' msg fields in place and ask the
 * inner view to redraw. Clicks are routed by each entry's itemId to the registered
 * ItemClickListener, or to needLogin when the user is not logged in.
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
import android.widget.RelativeLayout
import android.widget.TextView

import cn.zenneno.load.timeselector.Utils.TextUtil

import com.selbemex.crafter.R
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView

class MineOrderCenterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = ExtendHorizontalMoreView(context = context)
    /**
     * Both the bind lambda and the click handler index this list by adapter position, so its order
     * must match the rendered order.
     */
    private val dataList: MutableList<BeanSettingFunctional> = ArrayList()
    private var mItemClickListener: ItemClickListener? = null

    /**
     * Only these itemId values are matched in the click handler and in notifyData; they just need
     * to be distinct.
     */
    companion object {
        private const val ID_ORDER_ALL = 161
        private const val ID_ORDER_WAIT_PAY = 162
        private const val ID_ORDER_WAIT_SEND = 163
        private const val ID_ORDER_WAIT_GET = 164
        private const val ID_ORDER_WAIT_COMMENT = 165
    }

    init {
        rootView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        // Five columns matches the five entries added in buildData.
        rootView.columnSize = 5
        addView(rootView)
        setData()
    }

    private fun isLogin(): Boolean = SgkUserInfoUtil.userHasLogin(context)

    /**
     * Turns a raw count into badge text, or null to hide the badge: null, non-numeric, zero or
     * negative input gives null, 1 to 99 is returned unchanged, and anything above 99 becomes
     * "99+". For example, "5" gives "5", "150" gives "99+" and "abc" gives null.
     */
    private fun convertNum(msg: String?): String? {
        if (msg == null) return null
        try {
            val num = msg.toInt()
            if (num > 0) {
                return if (num > 99) "99+" else msg
            }
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * Call this only once, because buildData appends to dataList and a second call would add
     * another five entries.
     */
    private fun setData() {
        buildData()
        rootView.setData(dataList,
                { parent, _ ->
                    val view = LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_mine_common_item, parent, false
                    )
                    ViewHolder(view)
                },
                { viewHolder, position ->
                    viewHolder as ViewHolder
                    val beanSettingFunctional = dataList[position]
                    viewHolder.mIvMineOrderIcon.setImageResource(beanSettingFunctional.drawableResId)
                    viewHolder.mTvMineOrderTitle.text = beanSettingFunctional.title
                    val msg = convertNum(beanSettingFunctional.msg)
                    // The whole badge container is hidden when convertNum returns null, so no
                    // empty bubble is shown.
                    viewHolder.mTvMineOrderNumContainer.visibility = if (TextUtil.isEmpty(msg)) View.GONE else View.VISIBLE
                    viewHolder.mTvMineOrderNum.text = msg
                })
        rootView.setOnItemClickListener { position, _ ->
            if (!isLogin()) {
                this@MineOrderCenterView.mItemClickListener?.needLogin()
                return@setOnItemClickListener
            }
            // The local copy means all the when branches below read the same listener reference.
            val mItemClickListener = mItemClickListener
            // An itemId that matches no branch does nothing.
            when (dataList[position].itemId) {
                ID_ORDER_ALL -> mItemClickListener?.onClickALL()
                ID_ORDER_WAIT_PAY -> mItemClickListener?.onClickWaitPay()
                ID_ORDER_WAIT_SEND -> mItemClickListener?.onClickWaitSend()
                ID_ORDER_WAIT_GET -> mItemClickListener?.onClickWaitGet()
                ID_ORDER_WAIT_COMMENT -> mItemClickListener?.onClickWaitCommit()
            }
        }
    }

    private fun buildData() {
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = R.drawable.sgk_icon_shop_order_all
            msg = null
            title = "全部"
            itemId = ID_ORDER_ALL
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = R.drawable.sgk_icon_shop_order_wait_pay
            msg = null
            title = "待付款"
            itemId = ID_ORDER_WAIT_PAY
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = R.drawable.sgk_icon_shop_order_deliver_goods
            msg = null
            title = "待发货"
            itemId = ID_ORDER_WAIT_SEND
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = R.drawable.sgk_icon_shop_order_receiving_goods
            msg = null
            title = "待收货"
            itemId = ID_ORDER_WAIT_GET
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = R.drawable.sgk_icon_shop_order_wait_evaluate
            msg = null
            title = "待评价"
            itemId = ID_ORDER_WAIT_COMMENT
        })
    }

    /**
     * The entry built with ID_ORDER_ALL is never given a count here, so its msg stays null and it
     * never shows a badge. These strings are only filtered by convertNum at bind time, so "0" or
     * non-numeric text ends up hiding the badge.
     */
    fun notifyData(waitPayNum: String, waitSendNum: String, waitGetNum: String, waitCommitNum: String) {
        dataList.forEach {
            when (it.itemId) {
                ID_ORDER_WAIT_PAY -> it.msg = waitPayNum
                ID_ORDER_WAIT_SEND -> it.msg = waitSendNum
                ID_ORDER_WAIT_GET -> it.msg = waitGetNum
                ID_ORDER_WAIT_COMMENT -> it.msg = waitCommitNum
            }
        }
        rootView.notifyData()
    }

    /**
     * 清空用户数据
     */
    fun resetData() {
        // This clears every entry's msg, so all badges are hidden on the next redraw.
        dataList.forEach {
            it.msg = null
        }
        rootView.notifyData()
    }

    /**
     * This replaces any previous listener. Until one is set, clicks do nothing, and needLogin is
     * not called either.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onClickALL()

        fun onClickWaitPay()

        fun onClickWaitSend()

        fun onClickWaitGet()

        fun onClickWaitCommit()

        fun needLogin()
    }

    /**
     * Looks up the child views of layout_mine_common_item; the bind lambda casts each holder it
     * receives to this type.
     */
    private class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mIvMineOrderIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_mine_fun_icon)

        val mTvMineOrderNumContainer: RelativeLayout =
                itemView.findViewById<RelativeLayout>(R.id.tv_mine_fun_num_container)

        val mTvMineOrderNum: TextView = itemView.findViewById<TextView>(R.id.tv_mine_fun_num)

        val mTvMineOrderTitle: TextView = itemView.findViewById<TextView>(R.id.tv_mine_fun_title)
    }
}
