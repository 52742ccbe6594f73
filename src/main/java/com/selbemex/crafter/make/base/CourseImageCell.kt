/*
 * Shows one course image in a frame whose height is derived from its width through getMyScale,
 * with a delete button and an overlay for upload progress or failure. notifyUploadState drives it:
 * it loads the bean's image via loadImage and getLoadImagePic, then picks which views to show from
 * the bean's upload state.
 */
package com.selbemex.crafter.make.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.PicUploadState
import com.selbemex.crafter.utils.ext.loadImagePath
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.widgets.RoundedImageView

open class CourseImageCell@JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0):FrameLayout(context,attrs,defStyleAttr){
    private var flUploadState:FrameLayout?=null
    private var llUploadState:LinearLayout?=null
    protected var viewProgress:View?=null
    private var ivUploadRetry:ImageView?=null
    private var tvProgress:TextView?=null
    protected var ivStepImage:RoundedImageView?=null
    private var ivDelete:ImageView?=null
    init {
        // Clears any existing children so the inflated layout is the frame's only content.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.item_edit_course_step_img,this,true)
        flUploadState=findViewById(R.id.fl_root_state)
        llUploadState=findViewById(R.id.ll_upload_state)
        viewProgress=findViewById(R.id.view_progress)
        ivUploadRetry=findViewById(R.id.iv_upload_retry)
        tvProgress=findViewById(R.id.tv_upload_progress)
        ivStepImage=findViewById(R.id.iv_step_image)
        ivDelete=findViewById(R.id.iv_delete_step)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height size is the width times getMyScale, truncated by toInt, and the parent's
        // height mode is kept; a width of 1000 px gives a height of 579 px with the default scale.
        val hs = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec)*getMyScale()).toInt(), MeasureSpec.getMode(heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, hs)
        viewHeight = MeasureSpec.getSize(hs)
    }

    private var viewHeight=0

    // height-to-width ratio of the cell
    protected open fun getMyScale():Float{
        return 0.5797101f
    }

    fun onClick(method:()->Unit){
        // The click target is the state overlay, which notifyUploadState shows only in the wait,
        // uploading and failed states.
        flUploadState?.onClick {
            method()
        }
    }

    fun onClickDelete(method:()->Unit){
        ivDelete?.onClick { method() }
    }


    open fun loadImage(courseBean:EditCourseBean?){
        val picPath=getLoadImagePic(courseBean)
        // The delete button appears only when a non-empty path was found.
        showDelete(picPath)
        ivStepImage?.loadImagePath(picPath)
    }

    protected open fun showDelete(picPath:String?){
        ivDelete?.setVisible(!picPath.isNullOrEmpty())
    }

    /**
     * A null bean, or a bean whose paths are both null or empty, gives null.
     */
    protected fun getLoadImagePic(courseBean:EditCourseBean?):String?{
        //优先本地图片
        return if(!courseBean?.localPicPath.isNullOrEmpty())
            courseBean?.localPicPath
        else if(!courseBean?.netPicPath.isNullOrEmpty())
            courseBean?.netPicPath
        else
            null
    }


    fun notifyUploadState(content:EditCourseBean?){
        // Loading first refreshes the image and delete button in every state, even in states where
        // the image is then hidden.
        loadImage(content)
        // A null bean or null state matches the empty else branch and leaves visibility unchanged.
        when(content?.picUploadState){
            PicUploadState.none->{
                ivStepImage?.setVisible(false)
                flUploadState?.setVisible(false)
            }
            PicUploadState.uploadSuccess->{

                ivStepImage?.setVisible(true)
                flUploadState?.setVisible(false)
            }
            // Wait and uploading look alike: the image and overlay are shown, the retry icon is
            // hidden, and a progress of 45 is shown as "45%".
            PicUploadState.wait->{
                ivStepImage?.setVisible(true)
                flUploadState?.setVisible(true)
                ivUploadRetry?.setVisible(false)
                tvProgress?.text="${content.picUploadProgress}%"
            }
            PicUploadState.uploading->{
                ivStepImage?.setVisible(true)
                flUploadState?.setVisible(true)
                ivUploadRetry?.setVisible(false)
                tvProgress?.text="${content.picUploadProgress}%"
            }
            // On failure the retry icon is shown and a fixed text replaces the percentage.
            PicUploadState.uploadFaile->{
                ivStepImage?.setVisible(true)
                flUploadState?.setVisible(true)
                ivUploadRetry?.setVisible(true)
                tvProgress?.text="点击重新上传"
            }
            else->{}
        }


    }

}
