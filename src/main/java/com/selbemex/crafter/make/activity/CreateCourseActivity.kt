/*
 * Collects a course title and a category, then asks a presenter to create the course. On success
 * it opens the detail editor and closes itself. The category comes back from
 * CourseCategoryActivity through onActivityResult, which stores its id and name. Tapping next runs
 * verifyForm first, and createCourse is reached only when both values are present. The presenter
 * is attached in onInitData and detached in onDestroy.
 */
package com.selbemex.crafter.make.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseAppCompatActivity
import com.selbemex.crafter.explorer.utils.MaxTextLengthFilter
import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.CourseMakeRespon
import com.selbemex.crafter.make.presenter.CreateCoursePresenter
import com.selbemex.crafter.make.view.CreateCourseView
import com.selbemex.crafter.utils.LogUtil
import com.selbemex.crafter.utils.ProgressDialogUtil
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.utils.ext.onClick

class CreateCourseActivity : BaseAppCompatActivity(), CreateCourseView {

    /**
     * View references assigned in onInitView; they stay null until then, which is why every use is
     * null-safe.
     */
    private var mIvBack: ImageView? = null
    private var mTvRightNext: TextView? = null
    private var mTvChooseCategory: TextView? = null
    private var mEtTitle: EditText? = null

    /**
     * Set only by a successful category result; while currentCategoryId is null or empty,
     * verifyForm blocks creation.
     */
    private var currentCategoryName: String? = null
    private var currentCategoryId: String? = null


    /**
     * Built lazily on first access, which normally happens in onInitData when the view is
     * attached.
     */
    private val presenter by lazy { CreateCoursePresenter(this) }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CreateCourseActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayout(): Int {
        return R.layout.activity_create_course
    }

    override fun onAdapterLayout() {

    }

    override fun onInitData() {
        presenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> this.onBackPressed()

            R.id.tv_right_next -> {
                if (this.verifyForm()) {
                    // The !! assertions hold because verifyForm has just rejected a null or blank
                    // title and a null or empty category id.
                    this.createCourse(getCourseTitle()!!, currentCategoryId!!)
                }

            }

            // onActivityResult matches the same request code.
            R.id.fl_category -> CourseCategoryActivity.startForResult(this, CourseHelper.CATEGORY_REQUEST_CODE, currentCategoryId)
        }
    }

    override fun onInitView() {
        findViewById<TextView>(R.id.tv_title_name).text = "创建教程"
        mIvBack = findViewById<ImageView>(R.id.iv_back)
        mTvRightNext = findViewById<TextView>(R.id.tv_right_next)
        mTvChooseCategory = findViewById<TextView>(R.id.tv_choose_category)
        mEtTitle = findViewById<EditText>(R.id.et_for_title)

        mIvBack?.visibility = View.VISIBLE
        mTvRightNext?.visibility = View.VISIBLE
        // Focuses the title field and requests the soft keyboard as soon as the screen opens.
        showInput(mEtTitle)
        // Caps the title length at CourseHelper.MAX_COURSE_TITLE through the project's filter.
        mEtTitle?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this,CourseHelper.MAX_COURSE_TITLE))
        findViewById<FrameLayout>(R.id.fl_category).onClick(this)
    }

    override fun onRegisterReceiver() {

    }

    override fun onUnRegisterReceiver() {

    }

    override fun onSetListener() {
        mIvBack?.onClick(this)
        mTvRightNext?.onClick(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Other request codes, cancelled results and a RESULT_OK with null data all leave the
        // current selection unchanged.
        if (requestCode == CourseHelper.CATEGORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(data != null){
                // A missing extra yields null, which clears the previous id, so verifyForm will
                // ask for a category again.
                currentCategoryName = data.getStringExtra("result_key_category_name")
                currentCategoryId = data.getStringExtra("result_key_category_id")
                // Switches the label from its hint colour to normal text colour once a category is
                // shown.
                mTvChooseCategory?.setTextColor(resources.getColor(R.color.sgk_text_333333))
                mTvChooseCategory?.text = currentCategoryName
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun createCourseSuccess(record: CourseMakeRespon.Record?) {

        // A null record or empty hand_id is ignored, so the screen stays open with no message.
        if(record != null && !TextUtils.isEmpty(record.hand_id)){
            LogUtil.e("CreateCourseActivity","教程创建成功 id = ${record.hand_id}")
            EditCourseDetailActivity.start(this,record.hand_id!!)
            // Finishing here means Back from the editor does not return to this form.
            finish()
        }

    }

    override fun showLoading() {
        ProgressDialogUtil.showDefaultProgress(this,"")
    }

    override fun dismissLoading() {
        ProgressDialogUtil.dismiss()
    }

    private fun createCourse(courseTitle: String, categoryId: String) {
        presenter.createCourse(courseTitle, categoryId)
    }

    /**
     * Checks run in order and the first failure shows its toast. For example, a title of "  " with
     * no category reports only the missing title.
     */
    private fun verifyForm(): Boolean {

        if (TextUtils.isEmpty(getCourseTitle())) {
            ToastUtil.show(this, "请填写教程标题")
            return false
        }

        if (TextUtils.isEmpty(currentCategoryId)) {
            ToastUtil.show(this, "请选择分类")
            return false
        }

        return true
    }

    private fun getCourseTitle(): String? {
        // Trimmed so whitespace-only input counts as empty; returns null only when the field or
        // its text is missing.
        return mEtTitle?.text?.toString()?.trim()
    }

    private fun showInput(et: EditText?) {
        et?.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }


}
