/*
 * Measures itself one sixth as tall as it is wide, keeping the height spec's mode. For example,
 * 1080 wide gives 180, and two such strips over a 1080x1440 area leave a 1080 square.
 */
package com.selbemex.crafter.explorer.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SpaceTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 3 / 2, mode))
    }
}
