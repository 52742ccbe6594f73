/*
 * Specializes the course image cell for a course cover. It restyles the base cell's views and sets
 * the add-image prompt once, at construction. It also disables delete handling and shows the
 * change-cover label only while the loaded bean gives a picture path.
 */
package com.selbemex.crafter.make.base

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setVisible

class CourseCoverImageView : CourseImageCell {

    companion object {
        private const val MY_SCALE = 0.53333336F
    }

    private var tvChangeCover: TextView? = null

    override fun getMyScale(): Float {
        return MY_SCALE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Runs after the base constructor has finished, so views set up by the base cell can be
     * restyled here; the safe calls skip any that are null.
     */
    init {
        setBackgroundColor(context.resources.getColor(R.color.sgk_bg_f4f4f4))
        ivStepImage?.setCornerRadius(0.1F)
        viewProgress?.setBackgroundColor(context.resources.getColor(R.color.sgk_ee554d_tp_50p))
        tvChangeCover = findViewById(R.id.tv_change_cover)
        findViewById<TextView>(R.id.tv_add_step_image).text = "+ 添加一张教程封面"
    }

    /**
     * Only registers the click listener; if tv_change_cover was not found, nothing is registered.
     */
    fun changeCover(method: () -> Unit) {
        tvChangeCover?.onClick { method() }
    }


    /**
     * Empty override, so the base cell's delete handling never runs for the cover.
     */
    override fun showDelete(picPath: String?) {
        //do nothings
    }

    /**
     * Base loading runs first; the label is then shown for a non-empty path from getLoadImagePic
     * and hidden for null or empty.
     */
    override fun loadImage(courseBean: EditCourseBean?) {
        super.loadImage(courseBean)
        tvChangeCover?.let {
            val loadImagePic = getLoadImagePic(courseBean)
            it.setVisible(!loadImagePic.isNullOrEmpty())
        }
    }
}
