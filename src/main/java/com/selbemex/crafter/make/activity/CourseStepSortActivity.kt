/*
 * Lets the user reorder course steps by dragging them in a three-column grid, then returns the new
 * order. startForResult sends a serialized CourseStepBean, and onInitData hands its steps list to
 * CourseStepSortAdapter. Drag events from ItemTouchHelper are forwarded to adapter.onMove. The
 * confirm button wraps the same steps list in a new CourseStepBean as the result. The adapter and
 * the result share one list reference, so the returned order is whatever state the adapter leaves
 * in that list.
 */
package com.selbemex.crafter.make.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseAppCompatActivity
import com.selbemex.crafter.make.adapter.CourseStepSortAdapter
import com.selbemex.crafter.make.bean.CourseStepBean
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.utils.GsonUtil
import com.selbemex.crafter.utils.LogUtil
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setVisible

class CourseStepSortActivity: BaseAppCompatActivity() {
    private var mIvBack: ImageView? = null
    private var mTvRightNext: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    private var adapter: CourseStepSortAdapter? = null
    /**
     * Shared by the adapter, the log in clearView and the result built in onClick.
     */
    private var steps: MutableList<EditCourseBean>? = null

    companion object {
        const val KEY_STEP_BEAN = "key_step_bean"

        fun startForResult(activity: Activity, steps: CourseStepBean, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CourseStepSortActivity::class.java).also {
                it.putExtras(Bundle().also { bundle ->
                    bundle.putSerializable(KEY_STEP_BEAN, steps)
                })
            }, requestCode)
        }
    }

    override fun onInitData() {
        // The safe cast yields null if the extra is missing or of another type. steps then stays
        // null and the confirm button does nothing.
        val stepBean = intent.getSerializableExtra(KEY_STEP_BEAN) as? CourseStepBean
        steps = stepBean?.steps
        adapter = CourseStepSortAdapter(this, steps)
        // The adapter is attached only if mRecyclerView has already been assigned by onInitView.
        mRecyclerView?.adapter = adapter
    }

    override fun onAdapterLayout() {

    }

    override fun onInitView() {
        findViewById<TextView>(R.id.tv_center_title).text = "拖动步骤排序"
        mIvBack = findViewById<ImageView>(R.id.iv_left_back)?.also { it.setVisible(true)}
        mTvRightNext = findViewById<TextView>(R.id.tv_right_next)?.also { it.setVisible(true)}
        mTvRightNext?.text ="确定"
        mRecyclerView = findViewById(R.id.rv_sort_step)
        // Three columns. The decoration below picks the column from position % 3.
        mRecyclerView?.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Offsets are applied only when the item uses grid layout params.
                if ((view.layoutParams as RecyclerView.LayoutParams) is GridLayoutManager.LayoutParams) {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.dimen_5)
                    // Position 7 gives 7 % 3 = 1, the middle column, which gets half of dimen_2 on
                    // each side. The outer columns get dimen_3 at the screen edge and half of
                    // dimen_2 inside, so each gap between columns totals dimen_2.
                    when (parent.getChildAdapterPosition(view) % 3) {
                        0 -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_3)
                            outRect.right = resources.getDimensionPixelOffset(R.dimen.dimen_2) / 2
                        }
                        1 -> {
                            outRect.right = resources.getDimensionPixelOffset(R.dimen.dimen_2) / 2
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_2) / 2
                        }
                        else -> {
                            outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_2) / 2
                            outRect.right = resources.getDimensionPixelOffset(R.dimen.dimen_3)
                        }
                    }
                }
            }
        })
        // Drag handling comes from touchCallBack. Long-press starts a drag because
        // isLongPressDragEnabled returns true.
        ItemTouchHelper(touchCallBack).attachToRecyclerView(mRecyclerView)
    }


    private val touchCallBack = object: ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean = true

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            //可向上下左右拖动，滑动方向为0，即只允许拖动不允许滑动
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }

        // Dragging the item at position 0 over position 2 calls adapter.onMove(0, 2). Returning
        // true tells ItemTouchHelper the move was accepted, so it keeps tracking from the new
        // position.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            //拿到原来item的位置fromPosition 以及现在item的位置toPosition，调用adapter的方法移动它们
            adapter?.onMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        //拖动状态改变  这个方法就是用来改变选中item的状态  viewHolder就是选中的item
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Runs only when a drag starts. The idle call after release skips it, and clearView
            // undoes the alpha.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.itemView?.alpha = 0.8f//选中变成半透明
                //获取系统震动服务
                val vib = getSystemService(VIBRATOR_SERVICE) as Vibrator //震动70ms
                vib.vibrate(70)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        //当动画已经结束的时候调用
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            //恢复状态
            viewHolder.itemView.alpha = 1f//放手后变成正常显示
            super.clearView(recyclerView, viewHolder)
            // Rebinds every item after the drop, once the dragged view's alpha has been restored.
            adapter?.notifyDataSetChanged()
            // Logs the current step order as JSON after each drop.
            LogUtil.e("刷新 "+GsonUtil.beanToString(steps))
        }
    }

    override fun onSetListener() {
        mIvBack?.onClick(this)
        mTvRightNext?.onClick(this)
    }


    override fun onRegisterReceiver() {

    }

    override fun onUnRegisterReceiver() {

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_left_back -> onBackPressed()
            // Confirm returns the list under "result_key_step_bean" with RESULT_OK. If steps is
            // null nothing happens and the screen stays open.
            R.id.tv_right_next -> steps?.also { sortSteps ->
                val intent = Intent().also { intent ->
                    val sortStepBean = CourseStepBean(sortSteps)
                    intent.putExtras(Bundle().also { bundle ->
                        bundle.putSerializable("result_key_step_bean", sortStepBean)
                    })
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Layout that must contain tv_center_title, iv_left_back, tv_right_next and rv_sort_step.
     */
    override fun getActivityLayout(): Int = R.layout.activity_course_step_sort
}
