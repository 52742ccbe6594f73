/*
 * Shows the course categories from CourseDao as a list and returns the one the user taps to the
 * caller. startForResult passes an optional category id. onInitData loads the list on an IO
 * thread, marks the matching category as checked and records its position. Then, on the main
 * thread, it builds and attaches the adapter and scrolls to that position. The item decoration
 * reads the adapter field to add space below the last row only.
 */
package com.selbemex.crafter.make.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseAppCompatActivity
import com.selbemex.crafter.make.adapter.CourseCategoryAdapter
import com.selbemex.crafter.make.dao.CourseDao
import com.selbemex.crafter.make.dao.domain.CourseCate

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CourseCategoryActivity : BaseAppCompatActivity() {

    /**
     * Lazy, so the DAO is first obtained inside the IO subscription of getCategoryData rather than
     * at construction.
     */
    private val courseDao by lazy { CourseDao.getInstance(this) }
    private var mIvBack: ImageView? = null
    private var mRvCategory: RecyclerView? = null
    private var adapter: CourseCategoryAdapter? = null


    override fun onInitData() {
        getCategoryData(intent.getStringExtra(PARAMETER_CATEGORY_ID))
    }

    private fun getCategoryData(careCategoryId: String?) {
        // Builds a CourseRx on the IO scheduler with the full list and an index of 0. The id is
        // then matched against each cate_id.
        Observable.create(Observable.OnSubscribe<CourseRx> { subscriber ->
            val rx = CourseRx(courseDao.findCourseCategory(), 0)
            // With a null id nothing is checked and currentIndex stays 0, so the list opens at the
            // top.
            careCategoryId?.let {
                // There is no break, so every category whose id matches is checked and
                // currentIndex keeps the last match. For example, a single match at position 4
                // leads to scrollToPosition(4).
                for (cate in rx.courseCateList) {
                    if (careCategoryId == cate.cate_id) {
                        cate.setIsCheck(true)
                        rx.currentIndex = rx.courseCateList.indexOf(cate)
                    }
                }
            }
            subscriber.onNext(rx)
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { rx ->
                    val adapter = CourseCategoryAdapter(this, rx.courseCateList)
                    // A tapped category is handed back under the keys the callers read.
                    adapter.clickListener = View.OnClickListener { v ->
                        val cate = v.tag as CourseCate
                        setResult(Activity.RESULT_OK, Intent().putExtra("result_key_category_name", cate.cate_name)
                                .putExtra("result_key_category_id", cate.cate_id))
                        finish()
                    }
                    // Stored in the field so the item decoration can compare positions against
                    // itemCount.
                    this.adapter = adapter
                    mRvCategory?.adapter = adapter
                    mRvCategory?.scrollToPosition(rx.currentIndex)
                }
    }

    override fun onAdapterLayout() {

    }

    override fun onInitView() {
        findViewById<TextView>(R.id.tv_center_title).text = "选择分类"
        mIvBack = findViewById<ImageView>(R.id.iv_left_back)?.also { it.visibility = View.VISIBLE }
        mRvCategory = findViewById<RecyclerView>(R.id.rv_category)?.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Only the last item gets a dimen_30 bottom offset. With 5 items, position 4
                    // gets it and 0 to 3 get 0. Before the adapter is set, every offset is 0.
                    outRect.bottom = adapter?.let {
                        if (position == adapter!!.itemCount - 1) resources.getDimensionPixelOffset(R.dimen.dimen_30) else 0
                    } ?: 0
                }
            })
        }
    }

    override fun onSetListener() {
        mIvBack?.setOnClickListener(this)
    }

    override fun onRegisterReceiver() {

    }

    override fun onUnRegisterReceiver() {

    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_back -> onBackPressed()
        }
    }

    /**
     * Layout that must contain tv_center_title, iv_left_back and rv_category for onInitView to
     * find them.
     */
    override fun getActivityLayout(): Int = R.layout.activity_course_category

    /**
     * Carries the loaded list and the preselected position from the IO thread to the main-thread
     * subscriber.
     */
    data class CourseRx(
            var courseCateList: List<CourseCate>,
            var currentIndex: Int) {}

    companion object{

        private const val PARAMETER_CATEGORY_ID = "PARAMETER_CATEGORY_ID"
        /**
         * checkCategoryId defaults to null, which opens the list with nothing checked. The result
         * arrives in the caller's onActivityResult under the given requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int, checkCategoryId:String? = null) {
            activity.startActivityForResult(Intent(activity, CourseCategoryActivity::class.java).also {
                it.putExtra(PARAMETER_CATEGORY_ID, checkCategoryId)
            }, requestCode)
        }
    }
}
