/*
 * Sets up a camera preview for still pictures and turns each taken picture into a bitmap for a
 * caller-supplied function. The ratio string in mode is set from outside before a result arrives.
 * It decides whether the decoded bitmap is passed on whole or cropped to a square. Open, close,
 * destroy and facing changes go straight to the wrapped view, and an optional back-camera zoom is
 * reapplied on open when needZoom is set.
 */
package com.selbemex.crafter.explorer.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Gesture
import com.otaliastudios.cameraview.GestureAction
import com.otaliastudios.cameraview.Mode
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.Preview
import com.selbemex.crafter.R

class SgkCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var needZoom: Boolean = false
    /**
     * This must be assigned before a picture result is decoded, since reading a lateinit field
     * earlier throws.
     */
    lateinit var mode: String
    private val backZoom = 0.3f // 后摄缩小0.3
    private val cameraView: CameraView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this, true).apply {
            cameraView = findViewById(R.id.camera_view)
            cameraView.setPlaySounds(false)
            cameraView.mode = Mode.PICTURE
            cameraView.facing = Facing.BACK
            cameraView.setPreview(Preview.TEXTURE)
            cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class RatioMode

    companion object {

        const val MODE_SQUARE = "1:1" //!< 1:1模式

        const val MODE_STANDARD = "4:3" //!< 4:3模式
    }

    fun pictureTakenCallBack(method: (bitmap: Bitmap) -> Unit) {
        // Each call registers another listener, so calling this twice delivers every picture
        // twice.
        cameraView.addCameraListener(object : CameraListener() {

            override fun onPictureTaken(result: PictureResult) {
                CameraUtils.decodeBitmap(result.data, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        // Only the two mode constants lead to a call. A null decode result throws
                        // instead of reaching method.
                        when (mode) {
                            MODE_STANDARD -> method(bitmap ?: throw NullPointerException("Picture Taken Result Bitmap is Null"))
                            MODE_SQUARE -> method(cropBitmap(bitmap ?: throw NullPointerException("Picture Taken Result Bitmap is Null")))
                        }
                    }
                })
            }
        })
    }

    fun capturePicture() {
        cameraView.takePicture()
    }

    fun captureSnapshot() {
        cameraView.takePictureSnapshot()
    }

    fun toggleFacing() {
        cameraView.toggleFacing()
        // Reopening lets start reapply the back-camera zoom after the facing change.
        if (needZoom) {
            start()
        }
    }

    fun start() {
        cameraView.open()
        if (needZoom && cameraView.facing == Facing.BACK) {
            cameraView.zoom = backZoom
        }
    }

    fun stop() {
        cameraView.close()
    }

    fun destroy() {
        cameraView.destroy()
    }

    internal fun cropBitmap(bitmap: Bitmap): Bitmap {
        return when {
            // For portrait, this keeps a width-by-width square starting width/6 down. For example,
            // 3000x4000 keeps rows 500 to 3500, dropping 500 at the top and 500 at the bottom.
            bitmap.width < bitmap.height -> {
                Bitmap.createBitmap(bitmap, 0, bitmap.width / 3 / 2, bitmap.width, bitmap.width)
            }
            // For landscape, this makes the same cut along x, starting height/6 from the left.
            bitmap.width > bitmap.height -> {
                Bitmap.createBitmap(bitmap, bitmap.height / 3 / 2, 0, bitmap.height, bitmap.height)
            }
            else -> {
                return bitmap
            }
        }
    }
}
