/*
 * Adapts the scanner interface to a ZXingView from the BGA QR library, forwarding each control
 * call straight to the wrapped view. Results reach the caller through an adapter that re-sends the
 * library's QRCodeView.Delegate callbacks to an SgkQRDelegate. Image decoding picks either a file
 * path or a bitmap.
 */
package cn.zenneno.load.qrcode

import android.graphics.Bitmap
import android.util.Log
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

class BGAQRCodeStrategyImpl(private val zXingView: ZXingView) : SgkQRCodeStrategy {
    override fun startSpot() = zXingView.startSpot()
    override fun setDelegate(delegate: SgkQRDelegate) {
        // Each call installs a new adapter around the given delegate and passes every callback
        // through unchanged.
        zXingView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) =
                delegate.onScanQRCodeSuccess(result)
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) =
                    delegate.onCameraAmbientBrightnessChanged(isDark)
            override fun onScanQRCodeOpenCameraError() = delegate.onScanQRCodeOpenCameraError()
        })
    }

    override fun startCamera() = zXingView.startCamera()
    override fun stopCamera() = zXingView.stopCamera()
    override fun startSpotAndShowRect() = zXingView.startSpotAndShowRect()
    override fun openFlashlight() = zXingView.openFlashlight()

    override fun closeFlashlight() = zXingView.closeFlashlight()
    override fun decodeQRCode(picturePath: String?, bitmap: Bitmap?) {
        // A non-null path wins, so passing both decodes only the file. With neither given, nothing
        // is decoded and only an error is logged.
        when {
            picturePath != null -> zXingView.decodeQRCode(picturePath)
            bitmap != null -> zXingView.decodeQRCode(bitmap)
            else -> Log.e("BGAQRCodeStrategyImpl", "请传入正确地址")
        }
    }

    override fun onDestroy() = zXingView.onDestroy()
}
