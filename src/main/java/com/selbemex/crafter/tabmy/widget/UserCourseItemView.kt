/*
 * Shows one course card with a cover image, a title, a popularity and likes line, an optional
 * author row and a play icon, and passes taps on the card to a listener. `notifyData` fills the
 * text views, keeps the bean as the view's tag and keeps the cover URL. Each measure pass then
 * makes the cover as tall as the width and loads that URL, so the cover only appears once
 * `notifyData` has run before layout. `onClick` reads the bean back from the tag and calls the
 * listener method that matches its `type`.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.zenneno.load.imgutils.GlideUtils

import com.selbemex.crafter.R
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils
import com.selbemex.crafter.tabmy.bean.BeanUserCourse
import com.selbemex.crafter.widgets.RoundedImageView

import kotlin.jvm.JvmOverloads

class UserCourseItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var mRivPic: RoundedImageView
    private var mTvTitle: TextView
    private var mTvCollection: TextView
    private var mRivAvatar: RoundedImageView
    private var mTvName: TextView
    private var mIvPlayer: ImageView
    private var mLLUserInfo: LinearLayout

    /**
     * Cover URL kept between binding and measuring, because the cover is loaded in
     * `reSizeImageView`, not in `notifyData`.
     */
    private var hostPic: String? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_user_course_item, this, true)
        mRivPic = findViewById(R.id.riv_pic)
        mTvTitle = findViewById(R.id.tv_title)
        mTvCollection = findViewById(R.id.tv_collection)
        mRivAvatar = findViewById(R.id.riv_avatar)
        mTvName = findViewById(R.id.tv_name)
        mIvPlayer = findViewById(R.id.iv_play)
        mLLUserInfo = findViewById(R.id.ll_user_info)
    }

    /**
     * A null bean leaves every view, the tag and any click listener from an earlier bind as they
     * were.
     */
    fun notifyData(data: BeanUserCourse?) {
        if (data != null) {
            // The bean is stored as the tag so that `onClick` can read it back from the clicked
            // view.
            tag = data
            hostPic = data.host_pic
            // The author row is hidden only when both name and avatar are null; if only one is
            // present the row still shows.
            if (data.user_name == null && data.avatar == null) {
                mLLUserInfo.visibility = View.GONE
            } else {
                mLLUserInfo.visibility = View.VISIBLE
                GlideUtils.loadImage(getContext(), WebpImageUrlUtils.magicUrl(getContext(), data.avatar, 11), mRivAvatar)
                mTvName.text = data.user_name
            }
            mTvTitle.text = data.subject
            // For example, view 120 and laud 8 give "120人气/8人赞".
            mTvCollection.text = data.view.toString() + "人气/" + data.laud + "人赞"
            mIvPlayer.visibility = if ("class" == data.type) View.VISIBLE else View.GONE
            // The card only becomes clickable after it has been bound to non-null data.
            setOnClickListener(this)
        }
    }

    /**
     * Type "class" goes to `onClickClass` and "course" to `onClickCourse`; a null type, any other
     * type or no listener does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val data = v.tag
        if (data is BeanUserCourse) {
            val beanUserCourse = data
            val type = beanUserCourse.type
            if (type != null) {
                when (type) {
                    "class" -> {
                        mOnItemClickListener?.apply {
                            onClickClass(beanUserCourse)
                        }
                    }

                    "course" -> {
                        mOnItemClickListener?.apply {
                            onClickCourse(beanUserCourse)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width from the spec becomes the cover height. Because this runs on every measure
        // pass, the image load is requested again each time.
        val size = MeasureSpec.getSize(widthMeasureSpec)
        reSizeImageView(size)
        // The height is changed before `super.onMeasure` so that the children are measured with
        // the new cover height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Makes the cover image square to the measured width and loads it
    private fun reSizeImageView(width: Int) {
        val layoutParams = mRivPic.layoutParams
        // If the cover has no layout params, the height is left alone but the image is still
        // loaded.
        layoutParams?.height = width
        GlideUtils.loadImageBgGrey(getContext(), WebpImageUrlUtils.magicUrl(getContext(), hostPic, 11), mRivPic)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onClickCourse(data: BeanUserCourse?)
        fun onClickClass(data: BeanUserCourse?)
    }
}
