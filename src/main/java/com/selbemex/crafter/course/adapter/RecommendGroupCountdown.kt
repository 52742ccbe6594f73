/*
 * Decrements one list entry's differ_time once per second, suspending the caller until it drops
 * below zero.
 */
package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import kotlinx.coroutines.delay

internal suspend fun countDown(data: List<CampPopularizeGroupBean>, position: Int) {
    // Zero still passes the check, so the count stops at -1.
    while (data[position].differ_time >= 0) {
        delay(timeMillis = 1000)
        data[position].differ_time--
    }
}
