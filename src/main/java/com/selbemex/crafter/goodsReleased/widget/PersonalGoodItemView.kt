/*
 * Renders one goods card whose picture height follows the card's measured width. The constructor
 * inflates the layout into this frame and caches its child views. notifyData fills the text, the
 * sold marks and the seller row, and stores the picture bean. onMeasure then reads that bean on
 * every measure pass to size the picture and load it. So the image appears only after notifyData
 * has run and the view has been measured again.
 */
package com.selbemex.crafter.goodsReleased.widget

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
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood
import com.selbemex.crafter.goodsReleased.bean.PicBean
import com.selbemex.crafter.homepage.utils.StringSpanUtils
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils
import com.selbemex.crafter.widgets.RoundedImageView

/**
 *@description: 个人商品item
 */
class PersonalGoodItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var mIvSoldTag: ImageView
    private var mRivPic: RoundedImageView
    private var mTvTitle: TextView
    private var mTvPrice: TextView
    private var mTvCollection: TextView
    private var mRivAvatar: RoundedImageView
    private var mTvName: TextView
    private var mLlUserInfo: LinearLayout
    private var mIvLayer: ImageView
    /**
     * Set by notifyData and read only in reSizeImageView; while it is null, measuring leaves the
     * picture's height unchanged and loads no image.
     */
    private var pic: PicBean? = null

    init {
        // The layout is attached to this frame, so the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_personal_good_item,this,true)
        mIvSoldTag = findViewById(R.id.iv_sold_tag)
        mRivPic = findViewById(R.id.riv_pic)
        mTvTitle = findViewById(R.id.tv_title)
        mTvPrice = findViewById(R.id.tv_price)
        mTvCollection = findViewById(R.id.tv_collection)
        mRivAvatar = findViewById(R.id.riv_avatar)
        mTvName = findViewById(R.id.tv_name)
        mLlUserInfo = findViewById(R.id.ll_user_info)
        mIvLayer = findViewById(R.id.iv_layer)
    }

    /**
     * A null argument changes nothing, so the views and the stored pic keep whatever an earlier
     * call bound.
     */
    fun notifyData(data: BeanPersonalGood?) {
        data?.run {
            this@PersonalGoodItemView.pic = this.pic
            mTvTitle.text = this.title

            // Integer.valueOf throws on an id that is not a whole number, and any exception from
            // the span helper also lands in the catch, which blanks the price instead of failing
            // the bind.
            try {
                mTvPrice.text = StringSpanUtils.getIntegralRelatedShop(
                    context,
                    Integer.valueOf(this.id),
                    mTvPrice,
                    this.exchangePrice,
                    this.integrals,
                    this.price,
                    10, 15
                )
            } catch (e: Exception) {
                e.printStackTrace()
                mTvPrice.text = ""
            }

            // Status 4 shows both the sold tag and the overlay layer; every other status hides
            // both.
            mIvSoldTag.visibility = if (this.status == 4) {
                View.VISIBLE
            } else {
                View.GONE
            }

            mIvLayer.visibility = if (this.status == 4) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Only the type "c2c_goods" shows the seller avatar, name and follower count; every
            // other type, including null, hides the seller row and the count.
            when(this.type) {
                "c2c_goods" -> {
                    //个人商品
                    mLlUserInfo.visibility = View.VISIBLE
                    mTvCollection.visibility = View.VISIBLE
                    GlideUtils.loadImage(
                        context,
                        WebpImageUrlUtils.magicUrl(
                            getContext(),
                            this.userPic,
                            11
                        ),
                        mRivAvatar
                    )
                    // A collectionCount of 12 gives "12人关注".
                    mTvCollection.text = "${this.collectionCount}人关注"
                    mTvName.text = this.userName
                }
                else -> {
                    //除个人商品
                    mLlUserInfo.visibility = View.GONE
                    mTvCollection.visibility = View.GONE
                }

            }
        }
    }

    /**
     * The effect lasts only until the next notifyData with type "c2c_goods", which makes the row
     * visible again.
     */
    fun hideUserView() {
        mLlUserInfo.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // The height is set before super.onMeasure so the children are measured with the new
        // height in this same pass.
        reSizeImageView(width)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun reSizeImageView(width: Int) {
        pic?.run {
            val layoutParams = mRivPic.layoutParams
            if (layoutParams != null) {
                // The ratio is height over width, and it falls back to 1 (a square) when either
                // dimension is missing.
                val f = if (this.height != null && this.width != null) {
                    this.height!!.toFloat() / this.width!!.toFloat()
                } else {
                    1F
                }

                // Clamp the height/width ratio to the range 0.618..1.618
                val ratio = f.toDouble()
                // With a width of 1000: a ratio of 0.8 gives 800, a ratio of 3 is capped at 1618,
                // and a ratio of 0.3 is raised to 618.
                val height = when {
                    ratio > 1.618 -> (width * 1.618).toInt()
                    ratio > 0.618 -> (width * f).toInt()
                    else -> (width * 0.618).toInt()
                }

                layoutParams.height = height
            }

            // This runs on every measure pass while pic is set, even when the picture has no
            // layout params yet.
            GlideUtils.loadImageBgGrey(
                context,
                WebpImageUrlUtils.magicUrl(
                    getContext(),
                    this.pic,
                    11
                ),
                mRivPic
            )
        }
    }
}
