/*
 * Draws an agreement row inside a FrameLayout: a leading text followed by a tappable agreement
 * name that opens agreementUrl. Subclasses supply the three strings, and a layout attribute can
 * replace the leading text. For two specific agreement names, the leading text also gets a check
 * icon that swaps image on each tap and reports the new state to an optional ClickIsAgree
 * listener.
 */
package com.selbemex.crafter.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.utils.GoToOtherActivity

abstract class SgkAgreementView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mTvPre: TextView
    private val mTvPurchase: TextView
    private var customPreText: String? = null
    // Starts false, which matches the img_agree icon set in init; each tap on mTvPre flips it.
    private var isClickAgree:Boolean=false
    private var isAgree:ClickIsAgree?=null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_purchase_agreement, this, true)
        mTvPre = findViewById(R.id.tv_pre)
        mTvPurchase = findViewById(R.id.tv_purchase)

        if (attrs != null) {
            // Index 0 of the styleable array is the custom leading text; if it is absent or empty,
            // preText is used.
            val array = context.obtainStyledAttributes(attrs, R.styleable.SgkAgreementView)
            //自定义的前置文字,为空时使用preText
            customPreText = array.getString(0)
            array.recycle()
        }
        // The abstract properties are read here, during superclass construction, so subclass
        // overrides must compute their values (as getters) rather than rely on their own fields,
        // which are not yet initialized at this point.
        mTvPre.setText(if (TextUtils.isEmpty(customPreText)) preText else customPreText)
        mTvPurchase.setText(purchaseName)
        mTvPurchase.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                // If the view was inflated with a non-Activity context, tapping the name does
                // nothing.
                if(context is Activity){
                    GoToOtherActivity.gotoAgreement(context as Activity,agreementUrl)
                }
            }
        })
        // The checkbox icon and toggle are added when the subclass's middle text is the
        // user-privacy or the account-cancelling notice, so the match is by displayed text.
        if(purchaseName==resources .getString(R.string.agreement_user_privacy) || purchaseName==resources.getString(R.string.agreement_cancel_account)) {
            val drawable: Drawable? = resources.getDrawable(R.drawable.img_agree)
            // setCompoundDrawables uses the drawable's bounds, so without setBounds the icon would
            // not show.
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mTvPre.compoundDrawablePadding=10
            mTvPre.setCompoundDrawables(drawable, null, null, null)
            mTvPre.setOnClickListener(object :OnClickListener{
                override fun onClick(v: View?) {
                    // Trace: on the first tap, isClickAgree is false, so img_agreeed is shown, the
                    // flag becomes true and the listener receives true; the next tap restores
                    // img_agree and sends false.
                    if(isClickAgree){
                        val drawable: Drawable? = resources.getDrawable(R.drawable.img_agree)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        mTvPre.compoundDrawablePadding=10
                        mTvPre.setCompoundDrawables(drawable, null, null, null)
                    }else{
                        val drawable: Drawable? = resources.getDrawable(R.drawable.img_agreeed)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        mTvPre.compoundDrawablePadding=10
                        mTvPre.setCompoundDrawables(drawable, null, null, null)
                    }
                    isClickAgree=!isClickAgree
                    // The icon still toggles when no listener has been set.
                    if(isAgree!=null){
                        isAgree!!.isClickAgreeClick(isClickAgree)
                    }
                }
            })
        }
    }

    // Only one listener is kept; a later call replaces the earlier one.
    fun setClickIsAgreeClickBack(clickIsAgree:ClickIsAgree){
        isAgree=clickIsAgree
    }

    /**
     * 协议url
     */
    protected abstract val agreementUrl: String

    /**
     * 获取(前)文字
     */
    protected abstract val preText: String

    /**
     * 获取(中)文字
     */
    protected abstract val purchaseName: String

    interface ClickIsAgree{
        fun isClickAgreeClick(isAgree:Boolean)
    }
}
