/*
 * Switches a view between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package cn.zenneno.load.ext

import android.view.View

// 设置view可见性
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
