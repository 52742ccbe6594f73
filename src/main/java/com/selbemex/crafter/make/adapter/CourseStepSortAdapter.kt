/*
 * Shows course steps in a list that can be reordered, and edits the caller's mutable list mData in
 * place. A null list shows as empty. Each row shows a picture, with a local path preferred over a
 * network one and the picture hidden when neither is set, plus a 1-based step number and the
 * description. Delete removes a step unless it is the last one. onMove reorders the list for a
 * drag from one position to another.
 */
package com.selbemex.crafter.make.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.utils.ext.loadImagePath
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.widgets.RoundedImageView

import java.util.Collections

class CourseStepSortAdapter(val context:Context, val mData: MutableList<EditCourseBean>?): RecyclerView.Adapter<CourseStepSortAdapter.ViewHolder>() {
    private val inflate: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(inflate.inflate(R.layout.item_course_step_sort, parent, false))

    override fun getItemCount(): Int = if (mData != null) mData.size else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mData != null) {
            val bean = mData[position]

            val loadImagePic = getLoadImagePic(bean)
            holder.ivPic.setVisible(!loadImagePic.isNullOrEmpty())
            holder.ivPic.loadImagePath(loadImagePic)
            // The number comes from the position, so rows whose position shifts must be rebound to
            // be renumbered.
            holder.tvStepNum.text = "${position + 1}"
            holder.tvDesc.text = bean.stepDes ?: ""

            holder.ivDelete.onClick {
                // Reads the position at click time, because removals shift rows after this holder
                // was bound. NO_POSITION means the holder no longer maps to a row.
                val current = holder.adapterPosition
                if (current == RecyclerView.NO_POSITION) return@onClick
                if (mData.size > 1) {
                    mData.removeAt(current)
                    notifyItemRemoved(current)
                    // Rebinds the rows from the removed index onward so their step numbers close
                    // the gap.
                    notifyItemRangeChanged(current, mData.size)
                } else {
                    // Tells the user that at least one step must remain.
                    ToastUtil.show(context, "至少需要一个步骤")
                }
            }
        }
    }

    /**
     * A non-empty localPicPath wins, otherwise a non-empty netPicPath. A null bean, or one with
     * both paths empty, gives null.
     */
    private fun getLoadImagePic(courseBean: EditCourseBean?): String? {
        var imagePath: String? = null
        if (!TextUtils.isEmpty(courseBean?.localPicPath)) {
            imagePath = courseBean?.localPicPath
        } else if (!TextUtils.isEmpty(courseBean?.netPicPath)) {
            imagePath = courseBean?.netPicPath
        }
        return imagePath
    }

    inner class ViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
        val ivPic = view.findViewById<RoundedImageView>(R.id.riv_pic)
        val tvStepNum = view.findViewById<TextView>(R.id.tv_step_num)
        val tvDesc = view.findViewById<TextView>(R.id.tv_des)
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete_step)
    }

    fun onMove(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps slide the item along. From 1 to 3, swapping (1,2) and then (2,3) leaves
        // the old item 1 at index 3, and the old items 2 and 3 each move up one.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            // From 3 to 1, swapping (3,2) and then (2,1) moves the item down, and the items
            // between shift down one.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

}
