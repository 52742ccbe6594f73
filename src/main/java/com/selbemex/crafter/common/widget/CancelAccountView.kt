/*
 * Agreement view for the account cancellation agreement. It reuses the login agreement's lead-in
 * string and reads its address from SPUtil each time the property is read.
 */
package com.selbemex.crafter.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import cn.zenneno.load.systemutils.SPUtil

import com.selbemex.crafter.R

/**
 * 创客注销账号
 **/
class CancelAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) : SgkAgreementView(context, attrs, defStyleAttr) {
    override val preText: String
        get() {
        return context.resources.getString(R.string.agreement_user_login_pre);
    }

    override val purchaseName: String
        get() {
        return context.resources.getString(R.string.agreement_cancel_account)
    }

    override val agreementUrl: String
        get() {
        // Each access reads SPUtil twice: once for this error-level log under the tag TAG, and
        // once for the value it returns.
        Log.e("TAG",SPUtil.getCancelAccountAgreement(context))
        return SPUtil.getCancelAccountAgreement(context)

    }


}
