/*
 * Common scanner controls that SgkQRCodeView forwards to, so the scanning engine can vary behind
 * them. decodeQRCode's bitmap defaults to null, so a path alone can be passed.
 */
package cn.zenneno.load.qrcode

import android.graphics.Bitmap

/**
 * Description : 二维码策略
 */
interface SgkQRCodeStrategy {
    /**
     * 开启预览
     */
    fun startCamera()

    fun stopCamera()

    /**
     * 开始识别二维码
     */
    fun startSpot()

    fun startSpotAndShowRect()

    /**
     * 打开光亮
     */
    fun openFlashlight()

    /**
     * 关闭光亮
     */
    fun closeFlashlight()

    /**
     * 解析图片
     */
    fun decodeQRCode(picturePath: String?, bitmap: Bitmap? = null)

    /**
     * 销毁
     */
    fun onDestroy()

    /**
     * 扫码成功回调
     */
    fun setDelegate(delegate: SgkQRDelegate)
}
