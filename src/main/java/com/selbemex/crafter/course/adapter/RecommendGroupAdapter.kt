/*
 * Binds a list of group beans to recycler rows, shaped by the adapter's type. For the group-buy
 * type each row runs a once-a-second countdown coroutine on the main thread. The row's holder owns
 * that coroutine, which stops when the holder is bound again or when its time view's tag no longer
 * matches the group. Other types show a fixed deadline date, a price whose first character is
 * shrunk, and a buyer count. Every coroutine sits under the one adapter-wide downScope, so closing
 * it stops them all.
 */
package com.selbemex.crafter.course.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.zenneno.load.timeselector.Utils.TextUtil

import com.selbemex.crafter.R
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.course.activity.RecommendType
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import com.selbemex.crafter.utils.MathUtil
import com.selbemex.crafter.utils.ext.addStrike
import com.selbemex.crafter.utils.ext.loadMiddleSgkWebP
import com.selbemex.crafter.utils.ext.setVisible

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecommendGroupAdapter(context: Context, val type: RecommendType) : BaseRecyclerViewAdapter<RecommendGroupAdapter.ViewHolder>(context, false) {

    /**
     * Null until setData is called; a null list gives zero rows.
     */
    private var data : List<CampPopularizeGroupBean>? = null

    /**
     * Created on first use, by setData or by the first ViewHolder; each holder's scope uses this
     * scope's job as its parent.
     */
    val downScope by lazy { MyCoroutineScope() }

    /**
     * Replaces the whole list and redraws every row, then launches one coroutine per index on
     * downScope, each given the new list and that index.
     */
    fun setData(data: List<CampPopularizeGroupBean>?){
        this.data = data
        notifyDataSetChanged()
        data?.let {
            it.indices.forEach { index ->
                downScope.launch { countDown(it,index) }
            }
        }

    }



    override fun getNormalItemCount(): Int {
        return data?.size?:0
    }

    override fun onBaseBindViewHolder(holder: ViewHolder, position: Int) {
        val d = data?.get(position)
        if (d != null) {
            // The divider line is hidden only above the first row.
            holder.mVLine?.setVisible(position != 0)
            holder.mIvContentImg?.loadMiddleSgkWebP(d.head_pic)
            holder.mTvContentTitle?.text = d.group_name
            holder.itemView.setOnClickListener(ItemClickListener(d,this,position,holder))
            // The group id is stored as a tag so a running countdown can tell whether this
            // recycled holder still shows its group.
            holder.mTvContentTime?.tag = d.group_id
            when(type){
                RecommendType.groupBuy -> {
                    // Each bind cancels the holder's previous countdown before starting a new one,
                    // so a holder never runs two.
                    holder.downT {
                        labelsToDownTime(d, holder)
                    }
                    holder.mTvContentPrice?.text = if(d.group_buy_price.isNullOrEmpty()) "" else context.resources.getString(R.string.sgk_camp_group_buy_price,d.group_buy_price)
                    // The original price gets a strike-through, but only when it is present;
                    // otherwise the text is cleared.
                    holder.mTvContentBuyNum?.text = if(d.group_price.isNullOrEmpty()) "" else{
                        holder.mTvContentBuyNum?.addStrike()
                        context.resources.getString(R.string.sgk_camp_group_price,d.group_price)
                    }
                }
                else -> {

                    // A null or unknown is_validity falls to the last branch and hides the time
                    // view.
                    if ("1" == d.is_validity) {
                        if (!TextUtil.isEmpty(d.end_time)) {
                            holder.mTvContentTime?.visibility = View.VISIBLE
                            // end_time is in seconds; multiplying by 1000 gives the milliseconds
                            // DateFormat expects.
                            val time = MathUtil.getLong(d.end_time) * 1000
                            val format = DateFormat.format("yyyy.MM.dd", time) as String
                            holder.mTvContentTime?.text = context.resources.getString(R.string.sgk_camp_deadline_enable, format)
                        } else {
                            holder.mTvContentTime?.visibility = View.GONE
                        }
                    } else if ("0" == d.is_validity) {
                        holder.mTvContentTime?.visibility = View.VISIBLE
                        holder.mTvContentTime?.text = context.resources.getString(R.string.sgk_camp_no_validity)
                    } else {
                        holder.mTvContentTime?.visibility = View.GONE
                    }
                    if (!d.group_price.isNullOrEmpty()) {
                        holder.mTvContentPrice?.visibility = View.VISIBLE
                        val content = context.resources.getString(R.string.sgk_camp_price, d.group_price)
                        val spannableString = SpannableStringBuilder(content)
                        // Shrinks only the first character of the formatted price to 10dp.
                        spannableString.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        holder.mTvContentPrice?.text = spannableString
                    } else {
                        holder.mTvContentPrice?.visibility = View.GONE
                    }
                    holder.mTvContentBuyNum?.text = context.resources.getString(R.string.sgk_camp_buy_people_number, d.user_count)
                }
            }
        }
    }

    // Counts down to the group's end time once a second while the holder still shows this group
    private suspend fun labelsToDownTime(bean: CampPopularizeGroupBean, holder: ViewHolder) {
        // Remaining seconds, from end_time in seconds minus the current epoch seconds. If the end
        // has already passed, the loop body never runs and the text is left unchanged.
        var remaining = MathUtil.getLong(bean.end_time) - System.currentTimeMillis() / 1000
        while (remaining > 0 && holder.mTvContentTime?.tag == bean.group_id) {
            holder.mTvContentTime?.text = converTime(remaining)
            delay(1000)
            // After the first clock read, the count only steps down by one per delay. For example,
            // starting at 3725 it shows 01:02:05, then 01:02:04 a second later.
            remaining--
        }
    }

    override fun getNormalItemViewType(position: Int): Int {
        // Every normal row uses the same view type, 0.
        return 0
    }

    override fun onBaseCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Throws if parent is null. The row is inflated without attaching, leaving that to the
        // RecyclerView.
        return ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_camp_content, parent, false),viewType)
    }

    override fun onCreateLoadMoreViewHolder(view: View?, viewType: Int): ViewHolder {
        return ViewHolder(view,viewType)
    }
    inner class ViewHolder(itemView:View?,viewType: Int):BaseViewHolder(itemView, viewType){
        val mVLine: View? = itemView?.findViewById(R.id.v_line)
        val mIvContentImg: ImageView? = itemView?.findViewById(R.id.iv_content_img)
        val mTvContentBuyNum: TextView? = itemView?.findViewById(R.id.tv_content_buy_num)
        val mTvContentPrice: TextView? = itemView?.findViewById(R.id.tv_content_price)
        val mTvContentTitle: TextView? = itemView?.findViewById(R.id.tv_content_title)
        val mTvContentTime: TextView? = itemView?.findViewById(R.id.tv_content_time)
        /**
         * A child of downScope's job, so closing downScope also cancels this holder's countdown.
         */
        var downT = MyCoroutineScope(downScope.coroutineContext[Job])

        fun downT(method : suspend () -> Unit){
            restartDown()
            downT.launch { method() }
        }

        /**
         * A cancelled scope cannot run new work, so after cancelling, a fresh child scope replaces
         * it.
         */
        private fun restartDown(){
            downT.close()
            downT = MyCoroutineScope(downScope.coroutineContext[Job])
        }

    }

    /**
     * Coroutines run on the main thread so they can touch views directly. close() cancels every
     * coroutine launched in this scope and in the scopes made with it as parent: the holders'
     * scopes are children of downScope, which the screen closes at its destroy.
     */
    class MyCoroutineScope(parent: Job? = null) : CoroutineScope{
        /**
         * With a parent, cancelling the parent cancels this job too, while close() cancels only
         * this job and its own children.
         */
        private val job: CompletableJob = Job(parent)
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job

        fun close(){
            job.cancel()
        }
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, e.g. 3725 gives 01:02:05. Hours
     * are not wrapped, so 360000 gives 100:00:00.
     */
    fun converTime(time: Long): String {
        val h = time / 3600
        var ht = "$h"
        if (ht.length == 1) ht = "0$ht"
        val m = time % 3600 / 60
        var mt = "$m"
        if (mt.length == 1) mt = "0$mt"
        val sec = time % 3600 % 60
        var st = "$sec"
        if (st.length == 1) st = "0$st"
        return "$ht:$mt:$st"
    }




}
