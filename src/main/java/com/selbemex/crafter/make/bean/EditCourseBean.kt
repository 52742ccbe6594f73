/*
 * Holds one row of the course editing list, with its kind given by viewType. Assigning a local
 * picture path clears the network path, resets progress to 0, sets the upload state, and passes
 * the bean to the upload engine.
 */
package com.selbemex.crafter.make.bean

import com.selbemex.crafter.make.base.PicUploadEngine
import java.io.Serializable

/**
 * 用作 制作教程编辑列表的 bean
 */
class EditCourseBean(var viewType:Int) : Serializable {
    var stepIndex:Int = 1
    var localPicPath:String? = null
    get() {
        return field
    }
    set(value) {
        field = value
        netPicPath = null
        picUploadProgress = 0
        // A null path means no picture, so the state becomes none rather than wait and no upload
        // starts.
        picUploadState = if (value != null) PicUploadState.wait else PicUploadState.none
        if (value != null) {
            PicUploadEngine.getInstance().uploadSingle(this);
        }
    }
    var netPicPath:String? = null
    var courseDesc:String? = null

    var attributeId:Int = 0
    var attributeValue:String? = null
    var attributeValueId:String? = null
    var courseId:String? = null
    var courseTip:String? = null
    var courseTitle:String? = null
    var handleViewType:Int = 0
    var userId:String? = null
    var name:String? = null
    var num:String? = null
    var attributeName:String? = null
    var stepDes:String? = null
    var tip:String? = null
    var tipR:String? = null
    var picUploadProgress = 0
    var picUploadState = PicUploadState.none
}
