package com.selbemex.crafter.course.panel

/**
 * Two collect states, with 1 or 0 held in value.
 */
enum class CollectState(val value: Int) {
    collect(1),
    noCollect(0)
}
