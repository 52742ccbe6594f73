package com.selbemex.crafter.course.activity;

import com.selbemex.crafter.curriculum.ActivityCurriculumapplyTitle;

/**
 * 申请讲师：讲师申请表（教程申请的基本信息填写界面）
 */
public class ActivityApplyTeacher extends ActivityCurriculumapplyTitle {
}
