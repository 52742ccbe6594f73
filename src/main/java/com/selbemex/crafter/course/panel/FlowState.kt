package com.selbemex.crafter.course.panel

/**
 * Two flow states, with 1 or 0 held in value.
 */
enum class FlowState(val value: Int) {
    flow(1),
    unFlow(0)
}
