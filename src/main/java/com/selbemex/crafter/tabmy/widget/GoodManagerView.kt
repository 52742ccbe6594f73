/*
 * Renders one personal good as a card. setData fills the title, price, counts and image, then
 * picks a button row for the good's status and puts it in the function area. Every button,
 * including the delete view, routes to this view's onClick, which reads the good back from the
 * view tag and forwards it to the single registered listener. The delete view starts invisible,
 * and each status branch sets its visibility.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood
import com.selbemex.crafter.utils.ImageLoaderUtil
import com.selbemex.crafter.widgets.RoundedImageView

/**
 * des：商品管理
 *
 */

class GoodManagerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Kept so the status button rows can be inflated later, after init.
     */
    private val inflater: LayoutInflater
    // 商品图片
    private val mRivPic: RoundedImageView
    // 商品标题
    private val mTvGoodTitle: TextView
    // 商品价格
    private val mTvGoodPrice: TextView
    // 商品被留言数量
    private val mTvGoodComment: TextView
    // 商品被浏览数量
    private val mTvGoodBrowse: TextView
    // 商品其他功能
    private val mFlOtherFunction: FrameLayout
    // 删除
    private val mDeleteView: View
    /**
     * Receives button clicks; while it is null, clicks do nothing.
     */
    private var mOnClickFunctionListener: OnClickFunctionListener? = null

    init {
        // The same dimension is used on all four sides of the card.
        val padding_size = this.resources.getDimensionPixelSize(R.dimen.dimen_15)
        this.setPadding(padding_size, padding_size, padding_size, padding_size)
        this.setBackgroundColor(context.resources.getColor(R.color.white))
        this.orientation = LinearLayout.VERTICAL

        inflater = LayoutInflater.from(context)
        // With attachToRoot true, the layout's children become this LinearLayout's children, so
        // the findViewById calls below search them.
        inflater.inflate(R.layout.view_good_manager, this, true)

        mRivPic = findViewById(R.id.riv_pic)
        mTvGoodTitle = findViewById(R.id.tv_good_title)
        mTvGoodPrice = findViewById(R.id.tv_good_price)
        mTvGoodComment = findViewById(R.id.tv_good_comment)
        mTvGoodBrowse = findViewById(R.id.tv_good_browse)
        mFlOtherFunction = findViewById(R.id.fl_other_function)
        mDeleteView = findViewById(R.id.tv_good_delete)
        // Hidden until setData picks a status; INVISIBLE still keeps its space.
        mDeleteView.visibility = View.INVISIBLE

    }

    /**
     * @Describe 绑定商品信息
     */
    fun setData(good: BeanPersonalGood?) {
        // A null good leaves the view unchanged, including its tag and buttons.
        good?.let {
            // The tag carries the good to onClick, which ignores clicks unless the tag is a
            // BeanPersonalGood.
            this.tag = good
            this.mDeleteView.setOnClickListener(this)

            mTvGoodTitle.text = good.title
            mTvGoodPrice.text = priceSpan(good.price)
            mTvGoodComment.text = "留言 ${good.commentCount}"
            mTvGoodBrowse.text = "浏览 ${good.browseCount}"

            // Image source order is pic when present, else the first host_pics entry, else null;
            // for example, pic null with two host_pics uses host_pics[0].
            val url = if (good.pic == null) {
                if (good.host_pics != null && good.host_pics.isNotEmpty()){
                    good.host_pics[0]?.pic
                }else{
                    null
                }
            } else good.pic?.pic
            ImageLoaderUtil.loadSmallBgGrey(context, url, mRivPic)

            // Statuses 0, 1 and 2 get the edit row and hide delete with GONE; 4 gets the re-sold
            // row and 6 the re-shelve row, both showing delete; for example, status 3 yields null
            // with delete INVISIBLE.
            val otherFunctionView = when (good.status) {
            // 初始状态、 待上架
                0, 1->{
                    getEditView()
                }
            // 审核不通过
                2->{
                    getEditView()
                }
            // 已出售
                4 -> {
                    getReSoldView()
                }
            // 已下架
                6->{
                    getReUP()
                }
                else -> {
                    mDeleteView.visibility = View.INVISIBLE
                    null
                }
            }

            // Only a known status fills the function area; for any other status it is left empty,
            // so a reused view keeps no buttons from the previous good.
            mFlOtherFunction.removeAllViews()
            otherFunctionView?.let {
                mFlOtherFunction.addView(otherFunctionView)
            }

        }
    }

    /**
     * @Describe 编辑、分享、改价、下架
     */
    private fun getEditView():View{
        // Inflated against the function area for its layout parameters but not attached; setData
        // adds it.
        val view = inflater.inflate(R.layout.layout_good_function_edit, mFlOtherFunction, false)
        view.findViewById<View>(R.id.tv_good_share).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_good_edit).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_good_unShelve).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_good_reprice).setOnClickListener(this)
        // GONE rather than INVISIBLE, so the delete view takes no space next to the edit row.
        mDeleteView.visibility = View.GONE
        return view
    }

    /**
     * @Describe 已出售
     */
    private fun getReSoldView():View{
        val view = inflater.inflate(R.layout.layout_good_function_re_sold, mFlOtherFunction, false)
        view.findViewById<View>(R.id.tv_good_sold).setOnClickListener(this)
        mDeleteView.visibility = View.VISIBLE
        return view
    }

    /**
     * @Describe 已下架
     */
    private fun getReUP():View{
        val view = inflater.inflate(R.layout.layout_good_function_putaway, mFlOtherFunction, false)
        view.findViewById<View>(R.id.tv_good_putaway).setOnClickListener(this)
        mDeleteView.visibility = View.VISIBLE
        return view
    }


    override fun onClick(v: View) {

        // Clicks before setData, or with a tag of another type, are ignored.
        if (tag is BeanPersonalGood) {
            val good = tag as BeanPersonalGood
            // Each id maps to one listener method; an unknown id does nothing.
            when (v.id) {
            // 编辑
                R.id.tv_good_edit -> {
                    mOnClickFunctionListener?.onClickEdit(good)
                }
            // 分享
                R.id.tv_good_share -> {
                    mOnClickFunctionListener?.onClickShare(good)
                }
            // 改价
                R.id.tv_good_reprice->{
                    mOnClickFunctionListener?.onClickReprice(good)
                }
            // 下架
                R.id.tv_good_unShelve -> {
                    mOnClickFunctionListener?.onClickDown(good)
                }
            // 上架
                R.id.tv_good_putaway -> {
                    mOnClickFunctionListener?.onClickUp(good)
                }
            // 再次上架
                R.id.tv_good_sold -> {
                    mOnClickFunctionListener?.onClickReSold(good)
                }
            // 删除
                R.id.tv_good_delete -> {
                    mOnClickFunctionListener?.onClickDelete(good)
                }

            }
        }
    }

    /**
     * @Describe 价格sapn
     */
    private fun priceSpan(price: String): CharSequence {
        // The ¥ sign sits at index 0 and the price follows, so the two spans below cover [0,1) and
        // [1,length).
        val span = SpannableStringBuilder()
                .append("¥")
                .append(price)
        // For price "12.5" the text is "¥12.5" with length 5: the icon style covers the sign and
        // the price style covers indices 1 to 5.
        span.setSpan(TextAppearanceSpan(context, R.style.style_personal_good_price_icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(TextAppearanceSpan(context, R.style.style_personal_good_price), 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }


    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnClickFunctionListener(onClickFunctionListener: OnClickFunctionListener) {
        mOnClickFunctionListener = onClickFunctionListener
    }

    /**
     * @Describe 商品管理，按钮点击监听
     */
    interface OnClickFunctionListener {
        // 编辑
        fun onClickEdit(good: BeanPersonalGood?)
        // 分享
        fun onClickShare(good: BeanPersonalGood?)
        // 下架
        fun onClickDown(good: BeanPersonalGood?)
        // 上架
        fun onClickUp(good: BeanPersonalGood?)
        // 再次上架
        fun onClickReSold(good: BeanPersonalGood?)
        // 删除
        fun onClickDelete(good: BeanPersonalGood?)
        // 改价
        fun onClickReprice(good: BeanPersonalGood?)
    }

}
