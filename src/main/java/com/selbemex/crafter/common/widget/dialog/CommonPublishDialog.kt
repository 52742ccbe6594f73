/*
 * Shows a publish menu as a dialog pinned to the bottom of the screen, with a four-column grid of
 * actions. Tapping an action runs checkLogin on the host activity with a block that opens the
 * matching publish or drafts screen, then dismisses the dialog. The action list is built lazily by
 * buildData, and the adapter reads it for both item count and binding. onViewCreated sets the grid
 * layout and the close listener first; onStart then attaches the adapter and resizes the window.
 */
package com.selbemex.crafter.common.widget.dialog

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished
import com.selbemex.crafter.sgkDiscover.activity.ActivityUserDrafts
import com.selbemex.crafter.utils.GoToOtherActivity
import com.selbemex.crafter.utils.ext.checkLogin

class CommonPublishDialog: DialogFragment(), View.OnClickListener {

    /**
     * The when in onBindViewHolder routes each tap by this id and covers all five values, so a new
     * value needs a new branch there.
     */
    enum class PublishActionId {
        Goods,
        LongPager,
        Circle,
        Course,
        Drafts
    }

    /**
     * Built on first access, which happens when the adapter first asks for its item count, and
     * kept for the dialog's lifetime.
     */
    private val data by lazy { buildData() }
    private val adapter by lazy { PublishAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonPublishStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_common_publish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val publishRecycler = view.findViewById<RecyclerView>(R.id.publishRecycler)
        publishRecycler.layoutManager = GridLayoutManager(activity, 4)
        publishRecycler.scheduleLayoutAnimation()
        view.findViewById<View>(R.id.ivClose).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The view!! call depends on onCreateView having returned a view. The adapter is assigned
        // again on every start.
        view!!.findViewById<RecyclerView>(R.id.publishRecycler).adapter = adapter
        dialog.window?.apply {
            val lp = attributes
            if (lp != null) {
                // The dialog takes the height of the activity's visible display frame. If the
                // activity or its window is absent, the Rect stays empty and the height becomes 0.
                lp.height = getContextRect() ?: 0
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.BOTTOM
            }
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Fills a Rect with the visible frame of the activity's decor view and returns its height,
     * which is 0 when nothing fills it.
     */
    private fun getContextRect(): Int? {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    fun show(manager: FragmentManager) {
        show(manager, "CommonPublishDialog")
    }

    /**
     * Matches the clicked view by equality against the close icon looked up again. Any other view
     * falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when(v) {
            view!!.findViewById<View>(R.id.ivClose) -> dismissAllowingStateLoss()
        }
    }

    inner class PublishAdapter: RecyclerView.Adapter<PublishAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
            val ivText: TextView = itemView.findViewById(R.id.tv_text)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_common_publish_dialog, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            data[position].let { model ->
                holder.ivIcon.setImageResource(model.drawableRes)
                holder.ivText.text = model.title
                holder.itemView.setOnClickListener {
                    // Navigation happens only inside the block handed to checkLogin. The dismissal
                    // below runs whatever that call decides.
                    activity?.checkLogin {
                        when(model.actionId) {
                            PublishActionId.Goods -> ActivityGoodsPublished.launchActivity(activity, null)
                            PublishActionId.LongPager -> GoToOtherActivity.gotoPublishLongPager(activity)
                            PublishActionId.Circle -> GoToOtherActivity.gotoPublishCircle(activity, false, false, null)
                            PublishActionId.Course -> GoToOtherActivity.gotoPublishCourse(activity, false)
                            PublishActionId.Drafts -> ActivityUserDrafts.launchActivity(activity)
                        }
                    }
                    // Qualified so that it reaches the dialog from inside the adapter. The
                    // state-loss variant lets the dismissal go ahead even after the activity has
                    // saved its state.
                    this@CommonPublishDialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The list order is the grid order: with four columns, the first four actions fill row one and
     * Drafts sits alone on row two.
     */
    private fun buildData(): List<PublishActionModel> = arrayListOf(PublishActionModel(R.drawable.publish_person_goods,"发商品", PublishActionId.Goods),
        PublishActionModel(R.drawable.publish_long_pager, "发文章", PublishActionId.LongPager),
        PublishActionModel(R.drawable.publish_circle, "发手工圈", PublishActionId.Circle),
        PublishActionModel(R.drawable.publish_course,"发教程", PublishActionId.Course),
        PublishActionModel(R.drawable.publish_user_drafts,"草稿箱", PublishActionId.Drafts))

    data class PublishActionModel(
        val drawableRes: Int,
        val title: String,
        val actionId: PublishActionId
    )
}
