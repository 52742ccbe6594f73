/*
 * Carries one upload state together with the local path, network path and progress.
 */
package com.selbemex.crafter.make.bean

data class PicUploadEvent(var state: PicUploadState) {
    var localPicPath:String? = null
    var netPicPath:String? = null
    var progress:Int = 0
}
