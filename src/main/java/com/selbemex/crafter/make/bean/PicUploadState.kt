package com.selbemex.crafter.make.bean

import java.io.Serializable

/**
 * The order of constants matters if ordinal values are stored or compared.
 */
enum class PicUploadState:Serializable {
    none,//无状态（空数据,或已成功）
    wait,//等待上传
    uploading,//上传中
    uploadFaile,//上传失败
    uploadSuccess//上传成功
}
