/*
 * Edits an existing course: the id from the launching intent is sent to the presenter, whose
 * result is turned into a flat list of typed rows and shown in a RecyclerView. The same list is
 * handed to the adapter, filled by the picker results, and walked by reviewData when the user
 * saves a draft or publishes. Saving and publishing both go through presenter.editCourse and
 * differ only in how strict the checks are and in the release flag. currentMode and
 * currentChangePosition must be set before the image or category pickers return, because their
 * results are routed by those values.
 */
package com.selbemex.crafter.make.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity
import com.selbemex.crafter.bean.receive.BeanCourseDetailData
import com.selbemex.crafter.explorer.album.bean.ImageInfo
import com.selbemex.crafter.interfaces.OnDialogClickListener
import com.selbemex.crafter.make.adapter.EditCourseDetailAdapter
import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.CourseStepBean
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.EditCourseReq
import com.selbemex.crafter.make.bean.EditCourseStepBean
import com.selbemex.crafter.make.bean.MTJsonInfo
import com.selbemex.crafter.make.bean.PicUploadState
import com.selbemex.crafter.make.presenter.CreateCoursePresenter
import com.selbemex.crafter.make.view.EditCourseView
import com.selbemex.crafter.utils.AlertPopupWindowUtil
import com.selbemex.crafter.utils.GoToOtherActivity
import com.selbemex.crafter.utils.GsonUtil
import com.selbemex.crafter.utils.ProgressDialogUtil
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.widgets.SinglePickerDialog
import kotlin.jvm.JvmOverloads

/**
 * 编辑教程详情
 */
class EditCourseDetailActivity : BaseSelectAlbumActivity(), EditCourseView {
    private var mRootView: LinearLayout? = null
    private var mIvBack: ImageView? = null
    private var mTvSave: TextView? = null
    private var mRvContent: RecyclerView? = null
    /**
     * Row index used by single-image picks and by the category result; -1 means no pick is
     * pending.
     */
    internal var currentChangePosition = -1  //单图选择的位置
    private var adapter: EditCourseDetailAdapter? = null
    /**
     * Replaced wholesale by buildData; stays empty until the course data has arrived.
     */
    internal var mData: MutableList<EditCourseBean> = ArrayList()
    internal var currentMode: CourseHelper.ImgMode = CourseHelper.ImgMode.SINGLE_IMG //单图和多图
    /**
     * Set to true by onBackPressed and never reset, so any later successful save also closes the
     * screen.
     */
    private var isCanBack = false //是否是保存后返回
    private var isPublish = false //是否是编辑已发布的
    private var courseId: String? = null

    /**
     * Built on first use; its options are the keys of difficultyMap in the order that map iterates
     * them.
     */
    internal val difficultyPickerDialog: SinglePickerDialog by lazy {
        val data = ArrayList<String>()
        CourseHelper.difficultyMap.forEach {
            data.add(it.key)
        }
        SinglePickerDialog(this, "选择难度", data)
    }
    internal val madeTimePickerDialog: SinglePickerDialog by lazy {
        val data = ArrayList<String>()
        CourseHelper.madeTimeMap.forEach {
            data.add(it.key)
        }
        SinglePickerDialog(this, "选择制作时长", data)
    }

    /**
     * Attaching the view here creates the lazy presenter, so callbacks can reach this activity
     * before the first request.
     */
    override fun onInitView() {
        mRootView = findViewById(R.id.ll_root)
        findViewById<TextView>(R.id.tv_title).text = "创建教程"
        mTvSave = findViewById(R.id.tv_right_complete)
        mTvSave?.text = "存草稿"
        mRvContent = findViewById(R.id.rv_course_content)
        mIvBack = findViewById(R.id.iv_back)
        mIvBack?.setVisible(true)
        presenter.attachView(this)
    }

    /**
     * With no course id, no request is made, so the list and adapter are never built.
     */
    override fun onInitData() {
        isPublish = intent.getBooleanExtra(KEY_IS_EDIT_PUBLISHED, false)
        mTvSave?.setVisible(!isPublish)
        courseId = intent.getStringExtra(KEY_COURSE_ID)
        courseId?.let { presenter.getEditCourseData(it) }
    }

    /**
     * Runs only from getCourseSuccess, so the adapter is created once the server data has arrived.
     */
    private fun buildData(courseDetail: BeanCourseDetailData?) {
        mData = CourseHelper.initCourseDataForView(courseDetail)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = EditCourseDetailAdapter(this, mData)
        adapter?.let {
            it.setHandleClickListener(CourseDetailClickListener(it, this))
        }
        val linearLayoutManager = LinearLayoutManager(this)
        mRvContent?.layoutManager = linearLayoutManager
        mRvContent?.adapter = adapter
        // On a touch down or move, focus is moved to the root layout and the keyboard is hidden;
        // returning false leaves the event to the RecyclerView so scrolling still works.
        mRvContent?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val action = event?.action
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    mRootView?.isFocusableInTouchMode = true //把焦点切走
                    hideInputMethod()
                }
                return false
            }
        })
    }

    /**
     * The draft button saves without setting isCanBack, so the screen stays open after that save
     * unless back was pressed earlier.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_right_complete -> {//存草稿
                saveCourse()
            }
        }
    }

    override fun onAdapterLayout() {}

    override fun onSetListener() {
        mIvBack?.setOnClickListener(this)
        mTvSave?.setOnClickListener(this)
    }

    override fun onRegisterReceiver() {}

    override fun onUnRegisterReceiver() {}

    override fun getActivityLayout(): Int = R.layout.activity_edit_course_detail

    /**
     * For drafts, confirming the dialog saves, and saveCourseSuccess then finishes because
     * isCanBack is already true; cancelling finishes without saving.
     */
    override fun onBackPressed() {
        isCanBack = true
        if (!isPublish) {
            AlertPopupWindowUtil.showAlertWindow(this, resources.getString(R.string.course_exit_edit_title), "", "edit_course", object : OnDialogClickListener {
                override fun onClickOk() {
                    saveCourse()
                }

                override fun onClickCancel() {
                    finish()
                }
            })
        } else {
            AlertPopupWindowUtil.showAlertWindow(this, "", "放弃编辑教程？", "edit_cancle", null)
        }

    }

    /**
     * In SINGLE_IMG mode only the first picked image is used, and the pending position is cleared
     * even when nothing was picked.
     */
    override fun selectImageResult(imageList: ArrayList<ImageInfo>?) {
        when (currentMode) {
            CourseHelper.ImgMode.SINGLE_IMG ->
                if (currentChangePosition != -1) {
                    if (imageList?.isNotEmpty() == true) {
                        adapter?.changeImage(imageList[0].path, currentChangePosition)
                    }
                    currentChangePosition = -1
                }
            CourseHelper.ImgMode.MULTI_IMG ->
                adapter?.let {
                    //只有一个空步骤时，用所选图片替换它
                    val localHolderData = it.getFirstStep()
                    // The list counts as blank only when it has one step with no local picture, no
                    // uploaded picture and no description.
                    if (it.totalStepSize == 1 && localHolderData?.localPicPath.isNullOrEmpty()
                            && localHolderData?.netPicPath.isNullOrEmpty()
                            && localHolderData?.stepDes.isNullOrEmpty()) {
                        // Each picked image becomes its own step, numbered from 1; for example, 3
                        // images replace the blank step with steps 1, 2 and 3. If nothing was
                        // picked, the blank step stays.
                        val list = ArrayList<EditCourseBean>()
                        if (imageList?.isNotEmpty() == true) {
                            for (i in 0 until imageList.size) {
                                val emptyStep = CourseHelper.getEmptyStep().apply {
                                    stepIndex = i + 1
                                    localPicPath = imageList[i].path
                                }
                                list.add(emptyStep)
                            }
                            it.removeSteps()
                            it.addStepsFromZero(list)
                        }
                    } else {
                        // Any other state appends the picked images after the existing steps.
                        it.addSteps(imageList)
                    }
                }
        }

    }

    /**
     * Both results are used only when the result code is RESULT_OK; other codes fall through to
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CourseHelper.CATEGORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {//选择分类
            data?.let {
                // currentChangePosition must hold the index of the category row when this result
                // comes back.
                mData[currentChangePosition].attributeValue = it.getStringExtra("result_key_category_name")
                mData[currentChangePosition].attributeValueId = it.getStringExtra("result_key_category_id")
                adapter?.notifyItemChanged(currentChangePosition)
            }
        } else if (requestCode == CourseHelper.REQUEST_CODE_FOR_STEP_SORT && resultCode == Activity.RESULT_OK) {//步骤列表
            data?.let {
                // The returned steps are renumbered 1..n in their new order, then replace the
                // adapter's steps.
                val serializableExtra = it.getSerializableExtra("result_key_step_bean") as? CourseStepBean
                serializableExtra?.let {
                    it.steps?.let {
                        adapter?.removeSteps()
                        for (i in 0 until it.size) {
                            it[i].stepIndex = i + 1
                        }
                        adapter?.addStepsFromZero(it)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The presenter is created on first access and detached in onDestroy.
     */
    private val presenter by lazy {
        CreateCoursePresenter(this)
    }

    override fun getCourseSuccess(courseDetail: BeanCourseDetailData?) {
        buildData(courseDetail)
    }

    /**
     * Shows the server message, and closes the screen only if the save came from the back-button
     * flow.
     */
    override fun saveCourseSuccess(info: String?) {
        ToastUtil.show(this, info)
        if (isCanBack) {
            finish()
        }
    }

    override fun publishedCourseSuccess(info: String?, hand_id: String) {
        ToastUtil.show(this, info)
        GoToOtherActivity.go2CourseDetail(this, hand_id, "用户教程")
        finish()
    }

    override fun showLoading() {
        ProgressDialogUtil.showDefaultProgress(this, "", false)
    }

    override fun dismissLoading() {
        ProgressDialogUtil.dismiss()
    }

    /**
     * Draft checks are relaxed; a null request, meaning a check failed and a toast was already
     * shown, sends nothing.
     */
    private fun saveCourse() {
        val req = reviewData(true)
        req?.release = "no"//草稿
        req?.apply {
            presenter.editCourse(this)
        }
    }

    /**
     * Publishing runs the strict checks and sends the same request type with release set to yes.
     */
    internal fun publishCourse() {
        val req = reviewData(false)
        req?.release = "yes"//发布
        req?.apply {
            presenter.editCourse(this)
        }
    }

    /**
     * Returns the step rows in list order; the rows are the same objects as in mData.
     */
    internal fun getSteps(): MutableList<EditCourseBean> {
        val list = ArrayList<EditCourseBean>()
        for (item in mData) {
            if (item.viewType == CourseHelper.VIEW_TYPE_STEP) {//制作步骤
                list.add(item)
            }
        }
        return list
    }
    /**
     * Walks mData in order, and the first failed check shows a toast and returns null. A title is
     * required in both modes. The cover, summary, step pictures, tool and material fields and the
     * three attributes are required only when publishing.
     */
    private fun reviewData(isDraft: Boolean): EditCourseReq? {
        val save = EditCourseReq()
        val tool = ArrayList<MTJsonInfo>()
        val material = ArrayList<MTJsonInfo>()
        val step = ArrayList<EditCourseStepBean>()
        save.hand_id = courseId
        for (item in mData) {
            when (item.viewType) {
                CourseHelper.VIEW_TYPE_HEADER -> {//基本信息

                    // When publishing, the cover must already have a server path; a local path
                    // alone is not enough.
                    if (!isDraft && isEmpty(item.netPicPath)) {
                        toast("请上传教程封面")
                        return null
                    }
                    if (isEmpty(item.courseTitle)) {
                        toast("请填写教程标题")
                        return null
                    }
                    if (!isDraft && isEmpty(item.courseDesc)) {
                        toast("请填写教程简介")
                        return null
                    }
                    // Even a draft is refused while the cover is still uploading or has failed,
                    // because checkImage accepts only uploadSuccess or none.
                    if (checkImage(isDraft, item)) {
                        save.apply {
                            host_pic = item.netPicPath
                            subject = item.courseTitle
                            summary = item.courseDesc
                        }
                    } else {
                        return null
                    }

                }
                CourseHelper.VIEW_TYPE_TOOLS -> {//工具
                    // When publishing, a row missing either its name or its count stops the whole
                    // request.
                    if (!isDraft && (isEmpty(item.name) || isEmpty(item.num))) {
                        toast("请填写工具的内容")
                        return null
                    }
                    val info = MTJsonInfo().apply {
                        name = item.name
                        num = item.num
                    }
                    tool.add(info)
                }
                CourseHelper.VIEW_TYPE_MATERIAL -> {//材料
                    if (!isDraft && (isEmpty(item.name) || isEmpty(item.num))) {
                        toast("请填写材料的内容")
                        return null
                    }
                    val info = MTJsonInfo().apply {
                        name = item.name
                        num = item.num
                    }
                    material.add(info)
                }
                CourseHelper.VIEW_TYPE_STEP -> {//制作步骤


                    // The toast names the step by its stepIndex, for example step 2.
                    if (!isDraft && isEmpty(item.netPicPath)) {
                        toast("请选择步骤" + item.stepIndex + "的图片")
                        return null
                    }
                    // Step pictures and descriptions are added in list order, so the server order
                    // follows mData.
                    if (checkImage(isDraft, item)) {
                        val bean = EditCourseStepBean()
                        bean.pic = item.netPicPath
                        bean.content = item.stepDes
                        step.add(bean)
                    } else {
                        return null
                    }
                }
                CourseHelper.VIEW_TYPE_TIP -> {//小贴士
                    // Only the last tip row is kept if several exist.
                    save.tips = item.courseTip
                }
                CourseHelper.VIEW_TYPE_ATTRIBUTE -> {//分类步长难度
                    // Rows whose attributeId matches none of the three ids are skipped without any
                    // check.
                    when (item.attributeId) {
                        CourseHelper.CATEGORY_ATTRIBUTE_ID -> {//分类
                            if (isEmpty(item.attributeValueId) && !isDraft) {
                                toast("请选择教程分类")
                                return null
                            }
                            save.mcate = item.attributeValueId

                        }
                        CourseHelper.DIFFICULTY_ATTRIBUTE_ID -> {//难度
                            if (isEmpty(item.attributeValueId) && !isDraft) {
                                toast("请选择难易程度")
                                return null
                            }
                            save.difficulty = item.attributeValueId
                        }
                        CourseHelper.MADE_TIME_ATTRIBUTE_ID -> {//制作时长
                            if (isEmpty(item.attributeValueId) && !isDraft) {
                                toast("请选择制作时长")
                                return null
                            }
                            save.made_time = item.attributeValueId
                        }
                    }
                }
            }
        }
        //json格式化
        save.tools = GsonUtil.beanToString(tool)
        // Tools, materials and steps are sent as JSON strings, not nested objects; empty lists are
        // serialized too.
        save.material = GsonUtil.beanToString(material)
        save.step = GsonUtil.beanToString(step)
        return save
    }

    /**
     * Drafts accept uploadSuccess or none, while publishing accepts only uploadSuccess. On failure
     * it toasts a prefix naming the cover or the step number, with an empty prefix for other row
     * types or null content, and a null row always fails.
     */
    private fun checkImage(isDraft: Boolean, content: EditCourseBean?): Boolean {
        var isCanNext = false
        if (isDraft) { //草稿
            content?.let {
                when (it.picUploadState) {
                    PicUploadState.uploadSuccess, PicUploadState.none -> {//草稿状态下，上传成功和不上传都可以
                        isCanNext = true
                    }
                    else -> {}
                }
            }
        } else {
            content?.let {
                when (it.picUploadState) {
                    PicUploadState.uploadSuccess -> {
                        isCanNext = true
                    }
                    else -> {}
                }
            }
        }
        // For example, a draft step 3 whose picture is still uploading fails here, and the toast
        // starts with the label for step 3.
        if (!isCanNext) {
            var title = ""
            when (content?.viewType) {
                CourseHelper.VIEW_TYPE_HEADER -> title = "封面"
                CourseHelper.VIEW_TYPE_STEP -> title = "步骤" + content?.stepIndex
            }
            toastPicNotNet(title)
        }
        return isCanNext
    }

    /**
     * 隐藏输入法
     */
    private fun hideInputMethod() {
        //强制隐藏键盘
        val currentView = currentFocus
        // With no focused view the token is null, and hiding the keyboard then has no target.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentView?.windowToken, 0)
    }

    private fun isEmpty(str: String?): Boolean {
        return TextUtils.isEmpty(str)
    }

    private fun toast(str: String) {
        ToastUtil.show(this, str)
    }

    /**
     * The prefix is put before the fixed message that the picture is still uploading.
     */
    private fun toastPicNotNet(pre: String = "") {
        toast(pre + "图片正在上传，请稍等重试")
    }

    /**
     * Detaching after super.onDestroy stops the presenter from calling back into a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {
        private val KEY_COURSE_ID = "key_course_id"  //教程id
        private val KEY_IS_EDIT_PUBLISHED = "KEY_IS_EDIT_PUBLISHED"  //是否编辑已发布的教程
        private const val MAX_IMAGE_COUNT_AT_TIME = 30//多图选择时，一次最多能选择的图片数量
        /**
         * JvmOverloads gives Java callers a two-argument form in which isPublish is false.
         */
        @JvmOverloads
        fun start(context: Context, courseId: String, isPublish: Boolean = false) {
            val intent = Intent(context, EditCourseDetailActivity::class.java)
            intent.putExtra(KEY_COURSE_ID, courseId)
            intent.putExtra(KEY_IS_EDIT_PUBLISHED, isPublish)
            context.startActivity(intent)
        }
    }

}
