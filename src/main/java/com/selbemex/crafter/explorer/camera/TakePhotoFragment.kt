/*
 * Shows a custom camera in a fragment and turns a captured picture into a preview: the shutter
 * saves the bitmap, compresses the saved file and opens ImagePreviewActivity with that one image.
 * All views are bound and all listeners attached in onViewCreated, while the BaseFragment init
 * hooks stay empty. The camera container follows the fragment lifecycle. It is started in
 * onResume, stopped in onPause and destroyed in onDestroy, so it runs only while the fragment is
 * shown. The isForResult flag comes in through newInstance and is passed on to the preview screen.
 */
package com.selbemex.crafter.explorer.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.selbemex.crafter.R
import com.selbemex.crafter.explorer.ImagePreviewActivity
import com.selbemex.crafter.explorer.album.bean.ImageInfo
import com.selbemex.crafter.explorer.camera.view.CameraViewContainer
import com.selbemex.crafter.explorer.utils.CompressImageUtil
import com.selbemex.crafter.explorer.utils.ExplorerUtils
import com.selbemex.crafter.fragments.base.BaseFragment
import java.util.ArrayList

/**********************************************
 *
 * 自定义相机
 *
 ********************************************/
class TakePhotoFragment : BaseFragment() {

    /**
     * Set from the fragment arguments in onViewCreated, and false when no arguments were given.
     */
    private var isForResult:Boolean = false
    private lateinit var mCameraContainer:CameraViewContainer
    private lateinit var mResult:ImageView
    private lateinit var mCapture: ImageView
    private lateinit var mClose:ImageView
    private lateinit var mSwitchCamera:ImageView
    private lateinit var mRatioSwitch:ImageView

    companion object {

        /**
         *
         * 是否直接给返回值
         */
        private val PARAM_IS_FOR_RESULT = "PARAM_IS_FOR_RESULT"

        /**
         * Stores the flag in the arguments Bundle instead of a field, so it is restored when the
         * system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(isForResult:Boolean): TakePhotoFragment {
            val fragment = TakePhotoFragment()
            val bundle = Bundle()
            bundle.putBoolean(PARAM_IS_FOR_RESULT, isForResult)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_take_photo
    }

    override fun onInitView() {
    }

    override fun onInitData() {
    }

    override fun onAdapterLayout() {
    }

    override fun onSetListener() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // getBoolean returns false for a missing key, and the elvis operator covers a fragment
        // created without arguments.
        isForResult = bundle?.getBoolean(PARAM_IS_FOR_RESULT) ?: false
        mCameraContainer = view.findViewById(R.id.camera_view_container)
        mClose = view.findViewById(R.id.close_take_photo)
        mResult = view.findViewById(R.id.result)
        mCapture = view.findViewById(R.id.capture)
        mSwitchCamera = view.findViewById(R.id.switchCamera)
        mRatioSwitch = view.findViewById(R.id.ratioSwitch)
        mCapture.setOnClickListener {
            mCameraContainer.capturePicture()
        }
        mSwitchCamera.setOnClickListener {
            mCameraContainer.switchCamera()
        }
        mClose.setOnClickListener {
            activity?.finish()
        }
        mRatioSwitch.setOnClickListener {
            mCameraContainer.ratioSwitch()
        }
        // A square ratio gets the 1v1 icon with gray close and switch icons. The standard ratio
        // and any other ratio get the 3v4 icon with white icons, so the last two branches set
        // identical images.
        mCameraContainer.ratioChangeListener{
            if (mCameraContainer.ratioIsSquare()){
                mRatioSwitch.setImageResource(R.drawable.camera_ratio_1v1)
                mClose.setImageResource(R.drawable.take_photo_close_gray)
                mSwitchCamera.setImageResource(R.drawable.switch_camera_gray)
            }else if(mCameraContainer.ratioIsStandard()){
                mRatioSwitch.setImageResource(R.drawable.camera_ratio_3v4)
                mClose.setImageResource(R.drawable.take_photo_close_white)
                mSwitchCamera.setImageResource(R.drawable.switch_camera_white)
            }else{
                mRatioSwitch.setImageResource(R.drawable.camera_ratio_3v4)
                mClose.setImageResource(R.drawable.take_photo_close_white)
                mSwitchCamera.setImageResource(R.drawable.switch_camera_white)
            }
        }
        // The bitmap is first written to a file by savePublishBitmap, and that path is what gets
        // compressed. The compressed path from onNext is wrapped as a single ImageInfo with false
        // and shown in the preview.
        mCameraContainer.pictureTakenCallBack {bitmap->
            val path = ExplorerUtils.savePublishBitmap(bitmap)
            CompressImageUtil.rxCompress(mCameraContainer.context, this, path, object :CompressImageUtil.RxCompressCallback{
                override fun onNext(path: String?) {
                    val list = ArrayList<ImageInfo>().apply {
                        add(ImageInfo(path,false))
                    }
                    ImagePreviewActivity.launchActivity(mCameraContainer.context,list, isForResult)
                }
                // Completion and errors are not handled, so a failed compression opens no preview.
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }
            })
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Runs after onViewCreated, so mCameraContainer is already initialised here.
     */
    override fun onResume() {
        super.onResume()
        mCameraContainer.start()
    }

    override fun onPause() {
        super.onPause()
        // Closes the camera while paused, so other apps can use it; onResume opens it again.
        mCameraContainer.stop()
    }

    /**
     * Releases the container once the fragment is destroyed, after onPause has already stopped it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCameraContainer.destroy()
    }
}
