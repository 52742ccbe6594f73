/*
 * Turns a BeanCourseDetailData into the flat list of EditCourseBean rows a course editor displays,
 * and holds the shared view-type codes, attribute ids, limits, result keys and label-to-code maps.
 * initCourseDataForView first stores the user and course ids in object state; getHeader and
 * getEmptyStep copy those ids into each row they create, so rows made later carry the ids of the
 * last course built. The builder also resets each CURRENT_*_SIZE counter to the number of rows it
 * created for that group.
 */
package com.selbemex.crafter.make.base

import com.selbemex.crafter.application.CrafterApplication
import com.selbemex.crafter.bean.receive.BeanCourseDetailData
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.PicUploadState
import com.selbemex.crafter.utils.SgkUserInfoUtil

//教程帮助类
object CourseHelper {

    //制作时长
    const val MADE_TIME_ATTRIBUTE_ID = 2723

    //结果码 修改分类
    const val CATEGORY_REQUEST_CODE = 2721

    //教程分类
    const val CATEGORY_ATTRIBUTE_ID = 2721

    //难易程度
    const val DIFFICULTY_ATTRIBUTE_ID = 2722

    //刷新步骤顺序
    const val REQUEST_CODE_FOR_STEP_SORT = 2748

    /**
     * Maximum lengths shared as constants; nothing in this object checks text against them.
     */
    const val MAX_COURSE_TITLE = 40
    const val MAX_COURSE_DESC = 200
    const val MAX_COURSE_TIPS = 200
    const val MAX_COURSE_MT_NAME = 15
    const val MAX_COURSE_MT_NUM = 10

    const val RESULT_KEY_CATEGORY_ID = "result_key_category_id"
    const val RESULT_KEY_CATEGORY_NAME = "result_key_category_name"
    const val RESULT_KEY_STEP_BEAN = "result_key_step_bean"
    const val RELEASE_VALUE_YES = "yes"
    const val RELEASE_VALUE_NO = "no"

    //属性名与分组右侧按钮的文字，点击时据此分派
    const val choose_category = "教程分类"
    const val make_difficulty = "难易程度"
    const val make_time = "制作时长"
    const val make_toSort = "调整排序"

    //列表条目类型
    const val VIEW_TYPE_HEADER = 2993
    const val VIEW_TYPE_GROUP_TITLE = 2994
    const val VIEW_TYPE_TOOLS = 2995
    const val VIEW_TYPE_MATERIAL = 2996
    const val VIEW_TYPE_STEP = 2997
    const val VIEW_TYPE_ADD_ONE = 2998
    const val VIEW_TYPE_TIP = 2999
    const val VIEW_TYPE_ATTRIBUTE = 3000
    const val VIEW_TYPE_PUBLISHED = 3001

    /**
     * Display label to code; initCourseDataForView looks labels up by value, and since
     * mutableMapOf keeps insertion order, the last key with a matching code wins if codes repeat.
     */
    val difficultyMap = mutableMapOf(
        "简单" to "1",
        "较简单" to "2",
        "普通" to "3",
        "较难" to "4",
        "极难" to "5"
    )

    val madeTimeMap = mutableMapOf(
        "小于1小时" to "1",
        "小于半天" to "2",
        "小于1天" to "3",
        "小于半星期" to "4",
        "小于1星期" to "5",
        "大于1星期" to "6"
    )

    //用户ID
    private var userId: String? = null

    //教程ID
    private var courseId: String? = null

    //初始化工具默认展示的数量
    private const val DEFAULT_TOOLS_SIZE = 2

    //初始化步骤默认展示的数量
    private const val DEFAULT_STEP_SIZE = 1

    //初始化材料默认展示的数量
    private const val DEFAULT_MATERIAL_SIZE = 2

    //当前工具的数量
    var CURRENT_TOOLS_SIZE = DEFAULT_TOOLS_SIZE

    //当前材料的数量
    var CURRENT_MATERIAL_SIZE = DEFAULT_MATERIAL_SIZE

    //当前步骤的数量
    var CURRENT_STEP_SIZE = DEFAULT_STEP_SIZE


    /**
     * A null data returns an empty list and leaves the stored ids and the counters untouched.
     * Otherwise the order is header, material title, materials, add row, tool title, tools, add
     * row, step title, steps, add row, tip, category, difficulty, time and publish. For example,
     * data with no materials, tools or steps gives 17 rows.
     */
    fun initCourseDataForView(data: BeanCourseDetailData?): MutableList<EditCourseBean> {

        val list: MutableList<EditCourseBean> = ArrayList()
        data?.let {

            // Stored before getHeader and getEmptyStep run below, so those rows receive the
            // current ids.
            userId = SgkUserInfoUtil.query(CrafterApplication.mContext, "uid")
            courseId = it.hand_id

            //教程概述
            list.add(getHeader().apply {
                netPicPath = it.host_pic
                courseTitle = it.subject
                courseDesc = it.summary
                // A header that already has a network picture is marked as uploaded, so it is
                // treated as done rather than pending.
                picUploadState =
                    if (netPicPath.isNullOrEmpty()) PicUploadState.none else PicUploadState.uploadSuccess
            })

            //教程材料
            val kMaterialTitle = EditCourseBean(VIEW_TYPE_GROUP_TITLE)
            kMaterialTitle.handleViewType = VIEW_TYPE_MATERIAL
            kMaterialTitle.tip = "需要什么材料？"
            list.add(kMaterialTitle)

            // With no saved materials, two blank rows are shown, and CURRENT_MATERIAL_SIZE counts
            // them.
            if (it.material.isNullOrEmpty()) {
                CURRENT_MATERIAL_SIZE = DEFAULT_MATERIAL_SIZE
                for (i in 0 until DEFAULT_MATERIAL_SIZE) {
                    list.add(getEmptyMaterial())
                }
            } else {
                // Each saved material becomes one row with its name and num copied onto the blank
                // template; for example, 3 saved materials give 3 rows and a counter of 3.
                it.material.forEach { toolsBean ->
                    list.add(getEmptyMaterial().apply {
                        name = toolsBean.name
                        num = toolsBean.num
                    })
                }
                CURRENT_MATERIAL_SIZE = it.material.size
            }

            //添加按钮
            val kMaterialAddOne = EditCourseBean(VIEW_TYPE_ADD_ONE)
            kMaterialAddOne.tip = "再增加一个"
            kMaterialAddOne.handleViewType = VIEW_TYPE_MATERIAL
            list.add(kMaterialAddOne)

            //教程工具
            val kToolTitle = EditCourseBean(VIEW_TYPE_GROUP_TITLE)
            kToolTitle.tip = "需要什么工具？"
            kToolTitle.handleViewType = VIEW_TYPE_TOOLS
            list.add(kToolTitle)

            // Same rule as materials: two blank rows and a counter of 2 when empty, otherwise one
            // row per saved tool.
            if (it.tools.isNullOrEmpty()) {
                CURRENT_TOOLS_SIZE = DEFAULT_TOOLS_SIZE
                for (i in 0 until DEFAULT_TOOLS_SIZE) {
                    list.add(getEmptyTool())
                }
            } else {
                it.tools.forEach { toolsBean ->
                    list.add(getEmptyTool().apply {
                        name = toolsBean.name
                        num = toolsBean.num
                    })
                }
                CURRENT_TOOLS_SIZE = it.tools.size
            }

            val kToolAddOne = EditCourseBean(VIEW_TYPE_ADD_ONE)
            kToolAddOne.handleViewType = VIEW_TYPE_TOOLS
            kToolAddOne.tip = "再增加一个"
            list.add(kToolAddOne)

            //制作步骤
            val kStepTitle = EditCourseBean(VIEW_TYPE_GROUP_TITLE)
            kStepTitle.tip = "制作方法"
            // The right-hand text matches no constant in this object, unlike the step add row's
            // tipR, which equals make_toSort.
            kStepTitle.tipR = "批量传图"
            kStepTitle.handleViewType = VIEW_TYPE_STEP
            list.add(kStepTitle)

            if (it.step.isNullOrEmpty()) {
                CURRENT_STEP_SIZE = DEFAULT_STEP_SIZE
                for (i in 0 until DEFAULT_STEP_SIZE) {
                    // With no saved steps, a single blank step numbered 1 is shown.
                    list.add(getEmptyStep().apply {
                        stepIndex = i + 1
                    })
                }
            } else {
                (0 until it.step.size).forEach { index ->
                    list.add(getEmptyStep().apply {
                        stepIndex = index + 1
                        stepDes = it.step[index].content
                        netPicPath = it.step[index].pic
                        picUploadState =
                            if (netPicPath.isNullOrEmpty()) PicUploadState.none else PicUploadState.uploadSuccess
                    })
                }
                CURRENT_STEP_SIZE = it.step.size
            }

            //添加按钮
            val kStepAddOne = EditCourseBean(VIEW_TYPE_ADD_ONE)
            kStepAddOne.tip = "再增加一个"
            kStepAddOne.tipR = "调整排序"
            kStepAddOne.handleViewType = VIEW_TYPE_STEP
            list.add(kStepAddOne)

            //教程贴士
            val kTip = EditCourseBean(VIEW_TYPE_TIP)
            kTip.courseTip = it.tips
            list.add(kTip)

            //教程分类
            val kCategory = EditCourseBean(VIEW_TYPE_ATTRIBUTE)
            kCategory.attributeName = "教程分类"
            kCategory.attributeId = CATEGORY_ATTRIBUTE_ID
            kCategory.attributeValue = it.cate_name
            kCategory.attributeValueId = it.cate_id
            list.add(kCategory)

            //难易程度
            val kDifficulty = EditCourseBean(VIEW_TYPE_ATTRIBUTE)
            kDifficulty.attributeName = "难易程度"
            kDifficulty.attributeId = DIFFICULTY_ATTRIBUTE_ID
            // Reverse lookup from code to label. If no code matches, as with a null or "7",
            // attributeValue is not set here while attributeValueId still keeps the raw value; for
            // example, "3" gives "普通".
            difficultyMap.keys.forEach { key ->
                if (difficultyMap[key] == it.difficulty) {
                    kDifficulty.attributeValue = key
                }
            }
            kDifficulty.attributeValueId = it.difficulty
            list.add(kDifficulty)

            //制作时长
            val madeTime = EditCourseBean(VIEW_TYPE_ATTRIBUTE)
            madeTime.attributeName = "制作时长"
            madeTime.attributeId = MADE_TIME_ATTRIBUTE_ID
            // Same reverse lookup as difficulty; for example, "6" gives "大于1星期".
            madeTimeMap.keys.forEach { key ->
                if (madeTimeMap[key] == it.made_time) {
                    madeTime.attributeValue = key
                }
            }
            madeTime.attributeValueId = it.made_time
            list.add(madeTime)


            //是否立即发布
            val kRelease = EditCourseBean(VIEW_TYPE_PUBLISHED)
            kRelease.tip = "确认发布"
            list.add(kRelease)
        }

        return list
    }

    //获得教程的封面
    private fun getHeader(): EditCourseBean {
        // Copies the ids stored by the last initCourseDataForView call; before any call they are
        // null.
        val editCourseBean = EditCourseBean(VIEW_TYPE_HEADER)
        editCourseBean.userId = userId
        editCourseBean.courseId = courseId
        return editCourseBean
    }

    //获得教程的初始化工具
    fun getEmptyTool(): EditCourseBean {
        val editCourseBean = EditCourseBean(VIEW_TYPE_TOOLS)
        editCourseBean.tip = "工具名称"
        editCourseBean.tipR = "用量"
        return editCourseBean
    }

    //获取教程的初始化材料
    fun getEmptyMaterial(): EditCourseBean {
        val editCourseBean = EditCourseBean(VIEW_TYPE_MATERIAL)
        editCourseBean.tip = "材料名称"
        editCourseBean.tipR = "用量"
        return editCourseBean
    }

    //获得教程的初始化步骤
    fun getEmptyStep(): EditCourseBean {
        val editCourseBean = EditCourseBean(VIEW_TYPE_STEP)
        editCourseBean.userId = userId
        editCourseBean.courseId = courseId
        return editCourseBean
    }


    //图片的ui 类型 单张 还是多张 UI 不同
    enum class ImgMode {
        SINGLE_IMG, MULTI_IMG
    }
}
