package com.selbemex.crafter.course.panel

/**
 * Two praise states, with like as 1 and unlike as 0.
 */
enum class PraiseState(val value: Int) {
    like(1),
    unlike(0)
}
