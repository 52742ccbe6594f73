/*
 * Hosts a QR scanner chosen by the sgkqr_qrCodeType attribute and forwards every public control
 * call to the strategy built for that type. Only QRCODE_TYPE_BGA builds a scanner: it inflates a
 * layout and wraps its ZXingView in BGAQRCodeStrategyImpl. Any other value adds a blank View and
 * leaves the strategy null, so every control call does nothing.
 */
package cn.zenneno.load.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.bingoogolapple.qrcode.zxing.ZXingView
import cn.zenneno.load.R

class SgkQRCodeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    //默认使用zxing方式
    private var mQRCodeType = QRCodeTypeConstants.QRCODE_TYPE_BGA
    /**
     * This is assigned only as a side effect of getQRCodeView, so it is non-null only after init
     * has inflated the BGA layout.
     */
    private var qrCodeStrategy: SgkQRCodeStrategy? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SgkQRCodeView).apply {
            // When the attribute is absent, the BGA type is used.
            mQRCodeType = getInteger(R.styleable.SgkQRCodeView_sgkqr_qrCodeType, QRCodeTypeConstants.QRCODE_TYPE_BGA)
            recycle()
        }
        // The scanner view is left as the only child once init finishes.
        removeAllViews()
        addView(getQRCodeView(mQRCodeType))
    }

    object QRCodeTypeConstants {
        const val QRCODE_TYPE_BGA = 0x01
    }

    private fun getQRCodeView(qrType: Int): View =
            when (qrType) {
                QRCodeTypeConstants.QRCODE_TYPE_BGA -> {
                    // attachToRoot is false, so the view gets this FrameLayout's layout params but
                    // is added only once, by addView in init.
                    LayoutInflater.from(context).inflate(R.layout.layout_bga_qr, this, false).apply {
                        // The cast throws if the view with id zxingview is not a ZXingView.
                        val zxingView = this.findViewById<View>(R.id.zxingview) as ZXingView
                        qrCodeStrategy = BGAQRCodeStrategyImpl(zxingView)
                    }
                }
                else -> {
                    // For unknown types this placeholder still gives init something to add, while
                    // qrCodeStrategy stays null.
                    View(context)
                }
            }

    fun startCamera() { qrCodeStrategy?.startCamera() }
    fun stopCamera() { qrCodeStrategy?.stopCamera() }
    fun startSpot() { qrCodeStrategy?.startSpot() }
    fun startSpotAndShowRect() { qrCodeStrategy?.startSpotAndShowRect() }

    fun openFlashlight() { qrCodeStrategy?.openFlashlight() }

    fun closeFlashlight() { qrCodeStrategy?.closeFlashlight() }
    fun decodeQRCode(picturePath: String?, bitmap: Bitmap?) {
            qrCodeStrategy?.decodeQRCode(picturePath, bitmap)
    }

    fun onDestroy() { qrCodeStrategy?.onDestroy() }
    fun setDelegate(delegate: SgkQRDelegate) { qrCodeStrategy?.setDelegate(delegate) }
}
