package com.selbemex.crafter.make.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.make.dao.domain.CourseCate

/**
 * Adapter for category rows. Each row shows its name and shows a check mark when isCheck is set.
 * Every row's view is tagged with its CourseCate and gets the same clickListener, so the listener
 * reads the tag to tell which category was tapped. clickListener must be assigned before rows
 * bind, because already bound rows keep the old listener until they are rebound.
 */
class CourseCategoryAdapter(private val mContext: Context, private val categoryData: List<CourseCate>) : BaseRecyclerViewAdapter<CourseCategoryAdapter.ViewHolder>(mContext,false) {

    private val inflater by lazy { LayoutInflater.from(mContext) }

    /**
     * Shared by all rows and applied at bind time, not when it is assigned.
     */
    var clickListener: View.OnClickListener? = null

    /**
     * Row count comes straight from the list passed in; the list is not copied or refreshed here.
     */
    override fun getNormalItemCount(): Int {
        return categoryData.size
    }

    override fun onBaseBindViewHolder(holder: ViewHolder?, position: Int) {
        val cate = categoryData.get(position)

        holder?.let {
            it.mTvCategoryName?.text = cate.cate_name
            // GONE rather than INVISIBLE, so an unchecked row reserves no space for the mark.
            it.mIvCheck?.visibility = if(cate.isCheck) View.VISIBLE else View.GONE

            it.itemView.tag = cate
            it.itemView.setOnClickListener(clickListener)
        }
    }

    override fun onBaseCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_course_category, parent, false)
        return ViewHolder(itemView, viewType)
    }

    override fun onCreateLoadMoreViewHolder(view: View?, viewType: Int): ViewHolder {
        return ViewHolder(view, viewType)
    }

    /**
     * All category rows use the same view type, 0.
     */
    override fun getNormalItemViewType(position: Int): Int {
        return 0
    }

    inner class ViewHolder(private val mView: View?, private val viewType: Int) : BaseRecyclerViewAdapter.BaseViewHolder(mView, viewType) {

        /**
         * Nullable because the load-more holder wraps a view that may lack these ids.
         */
        val mTvCategoryName = mView?.findViewById<TextView>(R.id.tv_category_name)
        val mIvCheck = mView?.findViewById<ImageView>(R.id.iv_is_check)

    }

}
