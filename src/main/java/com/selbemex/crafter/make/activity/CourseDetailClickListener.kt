/*
 * Turns clicks on the course-detail editing list into edits on the hosting
 * EditCourseDetailActivity. Difficulty and made-time choices are written straight into the clicked
 * row of activity.mData, and then that row alone is refreshed. The two picker dialogs belong to
 * the activity and are shared, so each click re-registers their listener for the clicked position
 * before showing them. Category and image clicks store the target row and mode on the activity and
 * then start the selection.
 */
package com.selbemex.crafter.make.activity

import com.selbemex.crafter.make.adapter.EditCourseDetailAdapter
import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.bean.CourseStepBean
import com.selbemex.crafter.widgets.SinglePickerDialog

class CourseDetailClickListener(val adapter: EditCourseDetailAdapter, val activity: EditCourseDetailActivity) : EditCourseDetailAdapter.HandleClickListener {

    override fun onClickChooseCategory(position: Int) {
        // The row index is kept on the activity because the category screen returns its answer
        // through a request code, not through this call.
        activity.currentChangePosition = position
        CourseCategoryActivity.startForResult(activity, CourseHelper.CATEGORY_REQUEST_CODE, activity.mData[position].attributeValueId)
    }

    override fun onClickChooseDifficulty(position: Int) {
        // The listener is replaced on every click, so a choice always lands in the row clicked
        // last. getValue throws if the chosen label is not a key of difficultyMap.
        activity.difficultyPickerDialog.setOnChooseListener(object : SinglePickerDialog.OnChooseListener {
            override fun onChoose(choose: String) {
                activity.mData[position].attributeValue = choose
                activity.mData[position].attributeValueId = CourseHelper.difficultyMap.getValue(choose)
                adapter.notifyItemChanged(position)
            }
        })
        // Preselects the row's current label so the dialog opens on the existing value.
        activity.difficultyPickerDialog.setSelected(activity.mData[position].attributeValue)
        activity.difficultyPickerDialog.show()
    }

    override fun onClickChooseMadeTime(position: Int) {
        activity.madeTimePickerDialog.setOnChooseListener(object : SinglePickerDialog.OnChooseListener {
            override fun onChoose(choose: String) {
                activity.mData[position].attributeValue = choose
                activity.mData[position].attributeValueId = CourseHelper.madeTimeMap.getValue(choose)
                adapter.notifyItemChanged(position)
            }
        })
        activity.madeTimePickerDialog.setSelected(activity.mData[position].attributeValue)
        activity.madeTimePickerDialog.show()
    }

    override fun onClickBatchAddSteps(mode: CourseHelper.ImgMode) {
        // The mode is kept on the activity so it is known when the selected images come back.
        activity.currentMode = mode
        activity.go2SelectImage(0, 30)
    }

    override fun onClickChangeImage(position: Int, mode: CourseHelper.ImgMode) {
        activity.currentMode = mode
        // Position is stored next to the mode so a single replacement image targets this row.
        activity.currentChangePosition = position
        activity.go2SelectImage(0, 1)
    }

    override fun onClickSortSteps() {
        // When getSteps returns null, no sort screen is opened.
        activity.getSteps()?.let {
            CourseStepSortActivity.startForResult(activity, CourseStepBean(it), CourseHelper.REQUEST_CODE_FOR_STEP_SORT)
        }
    }

    override fun onClickPublished() {
        activity.publishCourse()
    }

}
