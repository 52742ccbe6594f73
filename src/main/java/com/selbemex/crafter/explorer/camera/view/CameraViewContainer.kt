/*
 * Wraps a camera preview in a frame whose height is forced to four thirds of its width, and
 * toggles between a 4:3 and a 1:1 framing. The ratio lives in mode here and is copied into the
 * inner camera view on every change, while two spacer views are shown for square and hidden for
 * standard. Capture, facing, lifecycle and result callbacks are passed straight through to the
 * inner view.
 */
package com.selbemex.crafter.explorer.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.zenneno.load.ext.setVisible
import com.selbemex.crafter.R

class CameraViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val topView: View
    private val bottomView: View
    private val cameraView: SgkCameraView
    private var changeRatioListener: ((String) -> Unit)? = null
    private lateinit var mode: String

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_container, this, true).apply {
            topView = findViewById(R.id.top_view)
            bottomView = findViewById(R.id.bottom_view)
            cameraView = findViewById(R.id.camera)
            // This must run after cameraView is assigned, because setMode writes its mode. It also
            // initialises the lateinit mode, so the ratio queries never read an unset field.
            setMode(SgkCameraView.MODE_STANDARD)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        // Height becomes width times 4/3, keeping the width spec's mode. For example, 1080 wide
        // gives 1440 tall, with integer division rounding down.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(4 * MeasureSpec.getSize(widthMeasureSpec) / 3, mode))
    }

    fun ratioIsSquare() = mode == SgkCameraView.MODE_SQUARE

    fun ratioIsStandard() = mode == SgkCameraView.MODE_STANDARD

    fun ratioSwitch() {
        // Any mode other than standard, not only square, switches to standard. The listener hears
        // the new mode only after the views have already changed.
        when (mode) {
            SgkCameraView.MODE_STANDARD -> {
                changeToSquare()
                changeRatioListener?.invoke(SgkCameraView.MODE_SQUARE)
            }
            else -> {
                changeToStandard()
                changeRatioListener?.invoke(SgkCameraView.MODE_STANDARD)
            }
        }
    }

    fun capturePicture() = cameraView.captureSnapshot()

    fun switchCamera() = cameraView.toggleFacing()

    fun start() = cameraView.start()

    fun stop() = cameraView.stop()

    fun destroy() = cameraView.destroy()

    fun pictureTakenCallBack(method: (bitmap: Bitmap) -> Unit) = cameraView.pictureTakenCallBack(method)

    fun ratioChangeListener(method: (String) -> Unit) {
        changeRatioListener = method
    }

    private fun changeToSquare() {
        setMode(SgkCameraView.MODE_SQUARE)
    }

    private fun changeToStandard() {
        setMode(SgkCameraView.MODE_STANDARD)
    }

    private fun setMode(mode: String) {
        this.mode = mode
        cameraView.mode = mode
        when (mode) {
            SgkCameraView.MODE_SQUARE -> showSpace(bottomView, topView)
            SgkCameraView.MODE_STANDARD -> hideSpace(bottomView, topView)
        }
    }

    private fun showSpace(bottomView: View, topView: View) {
        bottomView.setVisible(true)
        topView.setVisible(true)
    }

    private fun hideSpace(bottomView: View, topView: View) {
        bottomView.setVisible(false)
        topView.setVisible(false)
    }
}
