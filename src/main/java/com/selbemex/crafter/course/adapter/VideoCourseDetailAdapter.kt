/*
 * Feeds a RecyclerView for a video course page with a header row built in code from the course
 * detail, a comment-title row, and then one row per top-level comment or a single empty-state row.
 * Callers push data through setHeaderData, setCommentData and addCommentData. They change the list
 * with addCommentItemFirst, addSonComment and onClickCommentDelete, which also keep the detail's
 * comment_num string in step. Row positions map to comment indexes by subtracting the two leading
 * rows. Taps are not acted on here but forwarded through the assignable lambda fields. No rows
 * appear until a detail is set.
 */
package com.selbemex.crafter.course.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.course.panel.FlowState
import com.selbemex.crafter.course.panel.VideoCourseHeaderView
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil
import com.selbemex.crafter.utils.ext.getUid
import com.selbemex.crafter.utils.ext.isLogin
import com.selbemex.crafter.utils.ext.isSelf
import com.selbemex.crafter.utils.ext.loadSmallSgkWebP
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.utils.ext.toBoldSpan

/**
 * The true flag and the load-more holder below tie this adapter to the base class's load-more
 * footer, which sits outside the normal item count computed here.
 */
class VideoCourseDetailAdapter(context: Context) : BaseRecyclerViewAdapter<VideoCourseDetailAdapter.ViewHolder>(context, true) {

    /**
     * These view-type values must stay distinct from each other, because getNormalItemViewType and
     * onBaseCreateViewHolder both branch on them.
     */
    private val TYPE_INFO = 2721
    private val TYPE_COMMENT_TITLE = 2722
    private val TYPE_COMMENT = 2723
    private val TYPE_COMMENT_EMPTY = 2724

    /**
     * While this is null the adapter reports zero normal rows, whatever comments hold.
     */
    private var detail: VideoClassDetailBean? = null
    /**
     * A null list counts as empty for row counting, and the add methods below drop their input
     * when it is null, since they go through a safe call.
     */
    private var comments: MutableList<VideoCommentBean>? = null

    /**
     * Only the header row is refreshed while the row count stays the same; the title's count shown
     * in row 1 is redrawn by later full or row-1 notifications.
     */
    fun setHeaderData(detail: VideoClassDetailBean?) {
        // The count is compared because a detail going from null to non-null changes the row count
        // from 0 to at least 3, and a single-row change notice would then not match.
        val oldCount = getNormalItemCount()
        this.detail = detail
        if (oldCount != getNormalItemCount()) notifyDataSetChanged() else notifyItemChanged(0)
    }

    fun setCommentData(comments: MutableList<VideoCommentBean>?) {
        // The list is kept by reference, so later additions and removals here also change the
        // caller's list.
        this.comments = comments
        notifyDataSetChanged()
    }

    fun addCommentData(comments: MutableList<VideoCommentBean>?) {
        if (comments != null) {
            // This is the old size, taken before the append, so it marks where the new rows begin
            // among the comments.
            val positionStart = this.comments?.size
            this.comments?.addAll(comments)
            // Going from zero comments to some turns row 2 from the empty placeholder into a
            // comment row, so a full refresh is used. Otherwise rows are inserted after the header
            // and title, for example 5 existing plus 3 new gives an insert at position 7 with
            // count 3.
            if (positionStart == 0 && comments.isNotEmpty()) notifyDataSetChanged()
            else notifyItemRangeInserted((positionStart ?: 0) + 1 + 1, if (this.comments != null) comments.size else 0)
            // The title keeps the detail's comment_num: it is the server's total, which already
            // counts the comments of the later pages.
        }
    }

    /**
     * This prepends a new top-level comment and raises the title's count by one, then redraws
     * everything, since the placeholder, the title and all comment positions may change.
     */
    fun addCommentItemFirst(comment: VideoCommentBean) {
        comments?.add(0, comment)
        detail?.apply {
            comment_num = (comment_num.toInt() + 1).toString()
        }
        notifyDataSetChanged()
    }

    /**
     * This finds the parent by comment_id and puts the reply at the front of its son list,
     * creating that list if needed, then raises the total count by one.
     */
    fun addSonComment(sonComment: VideoCommentBean, parentComment: VideoCommentBean) {

        comments?.let {
            for (i in 0 until it.size) {
                val item = it[i]
                if (item.comment_id == parentComment.comment_id) {
                    if (item.son == null) {
                        item.son = mutableListOf(sonComment)
                    } else {
                        item.son?.add(0, sonComment)
                    }
                    break
                }
            }
            detail?.apply {
                comment_num = (comment_num.toInt() + 1).toString()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * For example, a detail with 4 comments gives 2 + 4 = 6 rows, and a detail with none gives 3,
     * where the third is the empty placeholder.
     */
    override fun getNormalItemCount(): Int {
        return if (detail == null) {
            0
        } else {
            if (comments.isNullOrEmpty()) {
                3
            } else {
                2 + (comments?.size ?: 0)
            }
        }
    }

    override fun getNormalItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_INFO
            1 -> TYPE_COMMENT_TITLE
            else -> if (comments.isNullOrEmpty())
                TYPE_COMMENT_EMPTY else
                TYPE_COMMENT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBaseBindViewHolder(holder: ViewHolder?, position: Int) {
        holder ?: return
        when (holder.itemViewType) {
            TYPE_INFO -> {
                // The header's click listener is replaced on every bind, so its closures read the
                // current detail and holder.
                if (holder.itemView is VideoCourseHeaderView) {
                    (holder.itemView as VideoCourseHeaderView).setInfoData(detail, detail?.video)
                    (holder.itemView as VideoCourseHeaderView).setOnClickItemListener(object : VideoCourseHeaderView.OnClickItemListener {
                        override fun onClickSeries(video: VideoBean) {
                            clickSeriesItem(video)
                        }

                        override fun onClickOtherClass(otherClass: OtherClassBean) {
                            clickOtherClassItem(otherClass)
                        }

                        override fun onClickFlow(userId: String) {
                            // The second argument is true when the user is not yet followed,
                            // meaning a follow is wanted. The local toggle below runs only when
                            // logged in, so a logged-out tap leaves the button state unchanged.
                            clickFlow(userId, detail?.is_guan != FlowState.flow.value)
                            if (context.isLogin()) {
                                detail?.is_guan = if (detail?.is_guan == FlowState.flow.value) FlowState.unFlow.value else FlowState.flow.value
                                (holder.itemView as VideoCourseHeaderView).updateFlowState(detail)
                            }
                        }
                    })
                }
            }

            TYPE_COMMENT_TITLE -> {
                // Elvis binds tighter than ==, so the count is left off when comment_num is null
                // or "0" and is shown after the label otherwise.
                holder.tvCommonTitle?.text = "评论  ${if (detail?.comment_num ?: "0" == "0") "" else detail?.comment_num
                        ?: 0}".toBoldSpan()

                // Only the left and bottom edges get 15dp.
                holder.tvCommonTitle?.setPadding(DisplayUtil.dip2px(context, 15f), 0, 0, DisplayUtil.dip2px(context, 15f))

            }

            TYPE_COMMENT_EMPTY -> holder.itemView.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 15f))

            else -> {
                // Position 2 maps to comment index 0.
                val bean = comments?.get(commentRealPosition(position))
                // The divider is hidden only on the adapter's last position as reported by
                // itemCount.
                holder.viewLine?.setVisible(!(position == itemCount - 1))
                holder.tvCommentName?.text = bean?.username
                holder.tvContent?.text = bean?.comment
                holder.tvTime?.text = bean?.add_time
                // A new layout manager and nested adapter are built on every bind, so a recycled
                // row never shows the previous comment's replies.
                holder.rvComment?.layoutManager = LinearLayoutManager(context)

                holder.rvComment?.adapter = VideoCourseSonCommentAdapter(context, bean?.son, context.getUid(),
                        object : VideoCourseSonCommentAdapter.SonOnClickListener {
                            override fun sonDeleteClick(sonComment: VideoCommentBean?) {
                                // A reply's delete passes true and its top-level parent, which
                                // onClickCommentDelete needs to find the reply.
                                clickCommentDelete(sonComment, true, bean)
                            }

                            override fun sonItemClick(sonComment: VideoCommentBean?) {
                                if (sonComment != null && bean != null) {
                                    clickCommentItem(sonComment, bean)
                                }
                            }
                        })
                holder.rivCommentAvatar?.loadSmallSgkWebP(bean?.avatar)

                holder.rivCommentAvatar?.setOnClickListener {
                    // For a top-level comment the same bean is passed as both the clicked comment
                    // and the parent, while replies pass their real parent.
                    bean?.let { clickCommentItem(it, it) }
                }
                holder.itemView.setOnClickListener {
                    bean?.let { clickCommentItem(it, it) }
                }
                // The delete button shows only when isSelf accepts the comment's user_id.
                holder.tvDelete?.setVisible(context.isSelf(bean?.user_id))
                holder.tvDelete?.setOnClickListener {
                    clickCommentDelete(bean, false, bean)
                }
            }
        }
    }

    /**
     * The two subtracted rows are the header and the comment title.
     */
    private fun commentRealPosition(position: Int): Int {
        return position - 1 - 1
    }

    override fun onBaseCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_INFO -> {
                // The header is created in code rather than inflated, so its holder finds none of
                // the comment view ids.
                val view = VideoCourseHeaderView(context)
                ViewHolder(view, viewType)
            }

            TYPE_COMMENT_TITLE -> {
                ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_course_detail_common_title, parent, false), viewType)
            }

            TYPE_COMMENT_EMPTY -> {
                ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_course_detail_comment_empty, parent, false), viewType)
            }

            else -> {
                // Any view type not matched above gets the parent-comment layout.
                ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_course_detail_comment_parent, parent, false), viewType)
            }
        }
    }

    override fun onCreateLoadMoreViewHolder(view: View?, viewType: Int): ViewHolder {
        return ViewHolder(view, viewType)
    }

    /**
     * series item in the header
     */
    var clickSeriesItem: (VideoBean) -> Unit = {}

    /**
     * other class item in the header
     */
    var clickOtherClassItem: (OtherClassBean) -> Unit = {}

    /**
     * follow button in the header
     * userId, whether to follow
     */
    var clickFlow: ((String, Boolean) -> Unit) = { _, _ -> }

    /**
     * comment delete
     * comment, isSon, parentComment
     */
    var clickCommentDelete: ((VideoCommentBean?, Boolean, VideoCommentBean?) -> Unit) = { _, _, _ -> }

    /**
     * 评论item
     */
    var clickCommentItem: ((VideoCommentBean, VideoCommentBean) -> Unit) = { _, _ -> }

    /**
     * This removes a top-level comment or one reply by comment_id and lowers comment_num to match,
     * then redraws everything.
     */
    fun onClickCommentDelete(comment: VideoCommentBean?, isSon: Boolean, parentComment: VideoCommentBean? = null) {
        val beans = comments

        comment ?: return

        // Despite its name, this holds the reply count of a removed top-level comment, because
        // those replies leave the total too.
        var sonCommentBeanPosition = 0

        if (!isSon) {
            beans?.let {
                for (i in 0 until it.size) {
                    val bean = it[i]
                    if (comment.comment_id == bean.comment_id) {
                        // For example, with comment_num "10", removing a top-level comment that
                        // has 3 replies sets it to 10 - 3 - 1 = 6.
                        sonCommentBeanPosition = bean.son?.size ?: 0

                        // Breaking right after the removal keeps the loop from going on over the
                        // changed list.
                        comments?.remove(bean)
                        break
                    }
                }
            }
        } else {
            beans?.let {
                loop@ for (i in 0 until it.size) {
                    val bean = it[i]
                    // The parent is matched by comment_id, not by reference, so a copy of the
                    // parent bean also works.
                    if (parentComment?.comment_id == bean.comment_id && bean.son != null) {
                        for (j in 0 until bean.son!!.size) {
                            if (comment.comment_id == bean.son!![j].comment_id) {
                                bean.son?.remove(bean.son!![j])
                                // The labeled break leaves both loops once the reply is gone, and
                                // the count then drops by exactly one.
                                break@loop
                            }
                        }
                    }
                }
            }

        }
        detail?.comment_num = (detail!!.comment_num.toInt() - sonCommentBeanPosition - 1).toString()
        notifyDataSetChanged()
    }

    /**
     * Each field is looked up by id in the given view. It is null when that row's layout lacks the
     * id, so each view type fills only the fields its layout has.
     */
    inner class ViewHolder(view: View?, viewType: Int) : BaseRecyclerViewAdapter.BaseViewHolder(view, viewType) {
        val tvCommonTitle: TextView? = view?.findViewById(R.id.ti_comment_title)
        val rivCommentAvatar: ImageView? = view?.findViewById(R.id.riv_parent_avatar)
        val tvCommentName: TextView? = view?.findViewById(R.id.tv_parent_name)
        val tvContent: TextView? = view?.findViewById(R.id.tv_parent_content)
        val tvTime: TextView? = view?.findViewById(R.id.tv_parent_time)
        val tvDelete: TextView? = view?.findViewById(R.id.tv_delete)
        val rvComment: RecyclerView? = view?.findViewById(R.id.rv_comment_son)
        val viewLine: View? = view?.findViewById(R.id.view_line)
    }
}
