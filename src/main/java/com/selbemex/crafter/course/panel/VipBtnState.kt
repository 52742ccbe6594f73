/*
 * Maps the raw VIP button value to show or hide.
 */
package com.selbemex.crafter.course.panel

enum class VipBtnState(val value: Int) {
    show(1), hide(0)
}
