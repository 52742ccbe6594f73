/*
 * Lists the two recommendation kinds and their string values; typeOf maps any unmatched string to
 * group.
 */
package com.selbemex.crafter.course.activity

enum class RecommendType(val value: String) {
    group("group"),
    groupBuy("ptGroup");

    companion object {
        fun typeOf(value: String): RecommendType {
            return if (value == groupBuy.value) groupBuy else group
        }
    }
}
