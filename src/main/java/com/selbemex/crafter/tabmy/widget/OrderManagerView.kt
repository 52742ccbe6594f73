/*
 * Renders one seller order as a card. setData fills the order number, title, styled price, status
 * text and image, stores the order in the view's tag, and picks the action button from
 * refund_state and order_status_code. onClick reads the tag back and passes it to
 * OnClickFunctionListener: call buyer, refunds when refund_state is 210, send when the status code
 * is "20". Both methods test the same 210 and "20" values, so the button label matches the
 * callback it fires. Clicks before setData do nothing, because the tag is not yet an order.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.zenneno.load.imgutils.GlideUtils

import com.selbemex.crafter.R
import com.selbemex.crafter.homepage.bean.BeanSellerOrder
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils
import com.selbemex.crafter.widgets.RoundedImageView

class OrderManagerView : LinearLayout, View.OnClickListener {
    private val inflater: LayoutInflater

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Padding is applied in code on all four sides, so any padding given in layout attributes
        // is replaced.
        val padding = resources.getDimensionPixelSize(R.dimen.dimen_15)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(context.resources.getColor(R.color.white))
        orientation = VERTICAL
        inflater = LayoutInflater.from(context)
        // With attachToRoot true the inflated children go straight into this vertical
        // LinearLayout, so the findViewById calls below can find them.
        inflater.inflate(R.layout.view_order_manager, this, true)
        mRivPic = findViewById(R.id.riv_pic)
        mTvOrderNumber = findViewById(R.id.tv_order_number)
        mTvGoodTitle = findViewById(R.id.tv_good_title)
        mTvGoodPrice = findViewById(R.id.tv_good_price)
        mTvOrderStatusText = findViewById(R.id.tv_order_status_text)
        mTvCallBuyer = findViewById(R.id.tv_call_buyer)
        mTvToRefundsOrSend = findViewById(R.id.tv_to_refunds_or_send)
        // Both buttons share this view's onClick, which tells them apart by view id.
        mTvCallBuyer.setOnClickListener(this)
        mTvToRefundsOrSend.setOnClickListener(this)
    }

    private val mRivPic: RoundedImageView
    private val mTvOrderNumber: TextView
    private val mTvGoodTitle: TextView
    private val mTvGoodPrice: TextView
    private val mTvOrderStatusText: TextView
    private val mTvCallBuyer: TextView
    private val mTvToRefundsOrSend: TextView
    /**
     * A null order returns early and keeps whatever an earlier call displayed, including the old
     * tag.
     */
    fun setData(good: BeanSellerOrder?) {
        if (good == null) return
        tag = good
        mTvOrderNumber.text = "订单编号:" + good.order_sn
        mTvGoodTitle.text = good.goods_name
        // goods_price is forced non-null here, so a null price throws NullPointerException.
        mTvGoodPrice.text = priceSpan(good.goods_price!!)
        mTvOrderStatusText.text = good.order_status_text
        GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, good.pic, 11), mRivPic)
        //退款状态
        if (good.refund_state == 210) {
            // The refund case returns early, so order_status_code is never checked while
            // refund_state is 210. The button is always shown with the yellow look.
            mTvToRefundsOrSend.visibility = VISIBLE
            mTvToRefundsOrSend.text = context.resources.getString(R.string.to_refunds)
            mTvToRefundsOrSend.setTextColor(context.resources.getColor(R.color.sgk_ffa812))
            mTvToRefundsOrSend.background = context.resources.getDrawable(R.drawable.personal_good_function_bg_yellow)
            return
        }
        // Colour and background are reset to the red look on every non-refund call, because an
        // earlier call on this view may have left the yellow refund look.
        mTvToRefundsOrSend.setTextColor(context.resources.getColor(R.color.sgk_text_EE554D))
        mTvToRefundsOrSend.background = context.resources.getDrawable(R.drawable.personal_good_function_bg_red)
        // For example, refund_state 0 with code "20" shows the to_send label. Code "30" hides the
        // button.
        when (good.order_status_code) {
            "20" -> {
                mTvToRefundsOrSend.visibility = VISIBLE
                mTvToRefundsOrSend.text = context.resources.getString(R.string.to_send)
            }
            else -> mTvToRefundsOrSend.visibility = GONE
        }
    }

    override fun onClick(v: View) {
        // Copying the property into a local val lets the is-check smart-cast it to
        // BeanSellerOrder.
        val tag = tag
        if (tag !is BeanSellerOrder) return
        val order = tag
        when (v.id) {
            R.id.tv_call_buyer -> if (mOnClickFunctionListener != null) {
                mOnClickFunctionListener!!.onClickCallBuyer(order)
            }
            // Mirrors setData: refund_state 210 goes to onClickRefunds whatever the status code.
            // Otherwise onClickSend fires only for code "20", the only case where the button is
            // visible.
            R.id.tv_to_refunds_or_send -> if (order.refund_state != 210) {
                if (order.order_status_code == "20" && mOnClickFunctionListener != null) {
                    mOnClickFunctionListener!!.onClickSend(order)
                }
            } else {
                if (mOnClickFunctionListener != null) {
                    mOnClickFunctionListener!!.onClickRefunds(order)
                }
            }
        }
    }

    /**
     * Prefixes the yen sign and styles it apart from the digits. For example, "12.50" becomes
     * "¥12.50": span 0 to 1 covers "¥" with the icon style, and span 1 to 6 covers "12.50" with
     * the price style.
     */
    private fun priceSpan(price: String): CharSequence {
        var price = price
        price = "¥$price"
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(price)
        val style1 = TextAppearanceSpan(context, R.style.style_personal_good_price_icon)
        spannableStringBuilder.setSpan(style1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val style2 = TextAppearanceSpan(context, R.style.style_personal_good_price)
        spannableStringBuilder.setSpan(style2, 1, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Null until set. Every callback in onClick is guarded, so clicks are ignored until a listener
     * is given.
     */
    private var mOnClickFunctionListener: OnClickFunctionListener? = null
    fun setOnClickFunctionListener(onClickFunctionListener: OnClickFunctionListener) {
        mOnClickFunctionListener = onClickFunctionListener
    }

    interface OnClickFunctionListener {
        fun onClickCallBuyer(order: BeanSellerOrder?)
        fun onClickRefunds(order: BeanSellerOrder?)
        fun onClickSend(order: BeanSellerOrder?)
    }
}
