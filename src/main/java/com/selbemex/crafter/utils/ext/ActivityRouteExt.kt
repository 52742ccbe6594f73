/*
 * Starts activities from any Context. kStartActivity builds an explicit Intent for the given
 * class, copies each pair into its extras and starts it. startVideoCourseDetail hands off to
 * GoToOtherActivity.
 */
package com.selbemex.crafter.utils.ext

import android.content.Context
import android.content.Intent

import com.selbemex.crafter.utils.GoToOtherActivity

/**
 * <pre>
 *     desc   : 扩展方法
 * </pre>
 */
fun <V, T> Context.kStartActivity(clazz: Class<T>, vararg pairs: Pair<String, V>) {
    val intent = Intent(this, clazz)
    pairs.forEach {
        val value = it.second
        // Only String, Int and Long values are accepted; any other value throws before
        // startActivity, so nothing is launched.
        when (value) {
            is String -> intent.putExtra(it.first, value)
            is Int -> intent.putExtra(it.first, value)
            is Long -> intent.putExtra(it.first, value)
            else -> throw IllegalArgumentException("不支持的 Intent 参数类型")
        }
    }
    startActivity(intent)
}

fun Context.startVideoCourseDetail(classId: String) {
    GoToOtherActivity.go2VideoCourseDetail(this, classId)
}
