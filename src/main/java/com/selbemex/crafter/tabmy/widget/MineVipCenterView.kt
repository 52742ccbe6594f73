/*
 * Shows a VIP status card that switches between an open-VIP prompt and a formatted VIP time,
 * driven by notifyData and resetData. A click anywhere on the card checks login at that moment
 * through SgkUserInfoUtil. It then calls the listener's needLogin or onClick2Open.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo
import com.selbemex.crafter.utils.SgkUserInfoUtil

class MineVipCenterView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The click listener is set on the whole FrameLayout, not only on mFlToOpenVip, so taps on the
     * time text also go through the login check.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_vip_center, this, true)
        mTvVipTime = findViewById(R.id.tv_vip_time)
        mFlToOpenVip = findViewById(R.id.fl_to_open_vip)
        setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if (!isLogin()){
                    mItemClickListener?.needLogin()
                    return
                }
                mItemClickListener?.onClick2Open()
            }
        })
    }

    private val mTvVipTime: TextView
    private val mFlToOpenVip: FrameLayout

    /**
     * A null bean or an empty vip_type counts as no VIP. The prompt is shown and the time is
     * hidden; otherwise the text comes from getFormatTime.
     */
    fun notifyData(data: BeanVipInfo?) {
        if (data == null || TextUtils.isEmpty(data.vip_type)) {
            mFlToOpenVip.visibility = View.VISIBLE
            mTvVipTime.visibility = View.GONE
            return
        }
        mFlToOpenVip.visibility = View.GONE
        mTvVipTime.visibility = View.VISIBLE
        mTvVipTime.text = data.getFormatTime()
    }

    /**
     * Gives the same visibility as the no-VIP branch of notifyData, but leaves the old time text
     * in mTvVipTime.
     */
    fun resetData(){
        mFlToOpenVip.visibility = View.VISIBLE
        mTvVipTime.visibility = View.GONE
    }

    private fun isLogin(): Boolean {
        return SgkUserInfoUtil.userHasLogin(context)
    }

    /**
     * Null until set; the safe calls above then make every click a no-op.
     */
    private var mItemClickListener: ItemClickListener? = null
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onClick2Open()
        fun needLogin()
    }
}
