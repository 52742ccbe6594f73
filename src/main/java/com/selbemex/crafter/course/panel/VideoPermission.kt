/*
 * Maps a video's raw access value to vip or free.
 */
package com.selbemex.crafter.course.panel

enum class VideoPermission(val value: Int) {
    vip(1) , free(0)
}
