/*
 * Supplies the login-privacy texts and a fixed help-page URL to SgkAgreementView. Because
 * purchaseName equals agreement_user_privacy, the parent adds the toggleable agree icon. Each
 * value is a getter computed from context, so it works when read during the parent's init.
 */
package com.selbemex.crafter.common.widget

import android.content.Context
import android.util.AttributeSet

import com.selbemex.crafter.R

class UserPrivacyAgreementView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SgkAgreementView(context, attrs, defStyleAttr) {

    override val preText: String
        get() = context.resources.getString(R.string.agreement_user_login_pre)

    override val purchaseName: String
        get() = context.resources.getString(R.string.agreement_user_privacy)

    override val agreementUrl: String
        get() = "http://help.example/index.php?s=/Home/Article/detail/id/90.html"
}
