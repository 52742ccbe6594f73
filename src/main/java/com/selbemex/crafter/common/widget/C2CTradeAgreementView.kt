/*
 * Agreement view for the C2C trade agreement. It gives SgkAgreementView a lead-in text and an
 * agreement name from string resources, plus a fixed web address.
 */
package com.selbemex.crafter.common.widget

import android.content.Context
import android.util.AttributeSet

import com.selbemex.crafter.R

/**
 * 创客交易协议
 **/
class C2CTradeAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) : SgkAgreementView(context, attrs, defStyleAttr) {
    override val preText: String
        get() {
        return context.resources.getString(R.string.agreement_C2C_published_pre);
    }

    override val purchaseName: String
        get() {
        return context.resources.getString(R.string.agreement_C2C_trade)

    }

    override val agreementUrl: String
        get() {
        // Unlike in CancelAccountView, this address is a constant in the code rather than a value
        // read through SPUtil.
        return "http://help.agreements.example/index.php?s=/home/article/detail/id/91.html"
    }


}
