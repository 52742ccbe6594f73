/*
 * Shows group-buying orders in a RecyclerView through the base adapter's normal-item hooks, and
 * builds load-more rows with onCreateLoadMoreViewHolder. setData swaps in a whole list and
 * refreshes every row. addData appends a page and reports only the inserted range. A tap on a row
 * routes by pt_status to either the group detail screen or the unpaid order screen.
 */
package com.selbemex.crafter.tabmy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.activity.ActivityGroupBooking
import com.selbemex.crafter.activity.ActivityGroupBookingUnpaid
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.tabmy.bean.GroupBookingOrderBean
import com.selbemex.crafter.utils.ext.addStrike
import com.selbemex.crafter.utils.ext.allNotNull
import com.selbemex.crafter.utils.ext.loadSmallSgkWebP
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setBoldSpannableString

class GroupBookingOrderAdapter(context: Context) : BaseRecyclerViewAdapter<GroupBookingOrderAdapter.ViewHolder>(context, true) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Starts empty so addData works before any setData. setData stores the caller's list, or null,
     * as given, so later addData calls append into that same list object.
     */
    private var mData: MutableList<GroupBookingOrderBean.GroupBookingOrderItem>? = ArrayList()

    fun setData(mData: MutableList<GroupBookingOrderBean.GroupBookingOrderItem>?) {
        this.mData = mData
        notifyDataSetChanged()
    }

    fun addData(data: List<GroupBookingOrderBean.GroupBookingOrderItem>?) {
        if (null != data) {
            // The start index is the old size. For example, with 10 held and 5 added, the inserted
            // range starts at 10 with a count of 5. When mData is null nothing is added and the
            // count is 0.
            val positionStart = mData?.size ?: 0
            mData?.addAll(data)
            notifyItemRangeInserted(positionStart, (mData?.size ?: 0) - positionStart)
        }
    }

    override fun getNormalItemCount(): Int = mData?.size ?: 0

    override fun onBaseBindViewHolder(holder: ViewHolder?, position: Int) {
        // A row is bound only when both holder and item are present. Otherwise a recycled view
        // keeps what it last showed.
        if (allNotNull(holder, mData?.get(position))) {
            val item = mData?.get(position)

            holder?.tvGoodsName?.setBoldSpannableString(item?.group_name)

            holder?.tvActivityPrice?.setBoldSpannableString("¥${item?.pintuan_price}")

            holder?.tvRealPrice?.text = "¥${item?.price}"

            holder?.tvState?.text = item?.pt_status_text

            holder?.ivCampTeacher?.text = item?.uname

            holder?.ivGoodsIcon?.loadSmallSgkWebP(item?.pic)

            holder?.itemView?.onClick {
                // Statuses 1, 2 and 3 open the group detail by pt_id. Any other value, null
                // included, opens the unpaid screen by order_sn.
                if (item?.pt_status == 1 || item?.pt_status == 2 || item?.pt_status == 3) {
                    //打开拼团详情
                    ActivityGroupBooking.startActivity(context, item?.pt_id, 1)
                } else {
                    ActivityGroupBookingUnpaid.startActivity(context, item?.order_sn)
                }
            }
        }
    }

    override fun onBaseCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(inflater.inflate(R.layout.item_group_booking_order, parent, false), viewType)

    override fun onCreateLoadMoreViewHolder(view: View?, viewType: Int): ViewHolder = ViewHolder(view, viewType)

    override fun getNormalItemViewType(position: Int): Int = 0

    inner class ViewHolder(val view: View?, val viewType: Int) : BaseViewHolder(view, viewType) {
        val ivGoodsIcon = view?.findViewById<ImageView>(R.id.iv_goods_icon)
        val tvState = view?.findViewById<TextView>(R.id.tv_state)
        val tvGoodsName = view?.findViewById<TextView>(R.id.tv_goods_name)
        val ivCampTeacher = view?.findViewById<TextView>(R.id.iv_camp_teacher)
        val tvActivityPrice = view?.findViewById<TextView>(R.id.tv_activity_price)
        /**
         * The strike-through is applied once when the holder is created, so every reuse of this
         * row keeps it.
         */
        val tvRealPrice = view?.findViewById<TextView>(R.id.tv_real_price)?.apply {
            addStrike()
        }
    }
}
