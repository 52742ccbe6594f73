/*
 * Receives scan results, brightness changes and camera-open failures from a scanner.
 */
package cn.zenneno.load.qrcode

interface SgkQRDelegate {
    fun onScanQRCodeSuccess(result: String?)
    fun onCameraAmbientBrightnessChanged(isDark: Boolean)
    fun onScanQRCodeOpenCameraError()
}
