/*
 * Extension helpers that wrap app utilities for views, image loading, bold or struck text, login
 * and VIP checks, colors and toasts. The checkLogin variants run the given action for a logged-in
 * user and otherwise open the login screen.
 */
package com.selbemex.crafter.utils.ext

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selbemex.crafter.common.constants.SgkVipType
import com.selbemex.crafter.utils.GoToOtherActivity
import com.selbemex.crafter.utils.ImageLoaderUtil
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.widgets.FakeBoldSpan

/**
 * <pre>
 *     desc   : 扩展方法
 * </pre>
 */

inline fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/**
 * crossinline is required because method is called inside the listener object rather than directly
 * in this inline body.
 */
inline fun View.onClick(crossinline method: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            method.invoke()
        }
    })
}


inline fun View.setVisible(visible: Boolean) {
    // GONE, unlike INVISIBLE, also frees the view's layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

infix inline fun ImageView.loadImagePath(path: String?) {
    ImageLoaderUtil.loadImage(path, this)
}

infix inline fun ImageView.loadSmallSgkWebP(url: String?) {
    ImageLoaderUtil.loadSmallBgGrey(context, url, this)
}

infix inline fun ImageView.loadMiddleSgkWebP(url: String?) {
    ImageLoaderUtil.loadMiddleBgGrey(context, url, this)
}

infix inline fun ImageView.loadLargeSgkWebP(url: String?) {
    ImageLoaderUtil.loadLargeBgGrey(context, url, this)
}

fun TextView.addStrike() {
    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
}

infix fun TextView.setBoldSpannableString(str: String?) {
    // A null str sets the text to null, which TextView shows as empty.
    text = str?.toBoldSpan()
}

fun String.toBoldSpan(): SpannableString {
    return FakeBoldSpan.fakeBold(this)
}

fun Context.isLogin(): Boolean {
    return SgkUserInfoUtil.userHasLogin(this)
}

fun Context.isSelf(userId: String?): Boolean {    //  判断是否是本人
    // getUid returns a non-null String, so a null userId always gives false.
    return getUid() == userId
}

fun Context.isVip(): Boolean {
    val vipInfo = SgkUserInfoUtil.getUserVipInfo(this)
    // A null vipInfo gives a null vip_type, which matches neither VIP value, so the result is
    // false.
    val vip_type = vipInfo?.vip_type
    return vip_type == SgkVipType.Vip.value || vip_type == SgkVipType.YearVip.value
}

fun Context.getUid(): String {
    return SgkUserInfoUtil.getUserId(this)
}

fun Activity.goLogin() {
    GoToOtherActivity.goToLogin(this)
}

fun Activity.checkLogin(method: () -> Unit) {
    if (isLogin()) {
        method.invoke()
    } else {
        goLogin()
    }
}

fun Fragment.checkLogin(method: () -> Unit) {
    // A detached fragment with a null activity counts as not logged in, and the safe call then
    // skips goLogin.
    if (this.activity?.isLogin() == true) {
        method.invoke()
    } else {
        this.activity?.goLogin()
    }
}

fun Context.kGetColor(@ColorRes id: Int): Int {
    // API 23 and later use the themed overload with a new, empty theme; older versions use the
    // one-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.resources.getColor(id, resources.newTheme())
    } else {
        this.resources.getColor(id)
    }
}

fun Context.toast(msg: String) {
    ToastUtil.show(this, msg)
}

/**
 * The receiver is never used; with no arguments the loop does not run and the result is true.
 */
fun Any.allNotNull(vararg any: Any?): Boolean {
    //  只要有一个为空就为false
    for (a in any) {
        if (a == null) {
            return false
        }
    }
    return true
}
