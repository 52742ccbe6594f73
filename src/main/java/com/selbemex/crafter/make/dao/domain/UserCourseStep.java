package com.selbemex.crafter.make.dao.domain;

import java.io.Serializable;

/**
 * Title: UserCourseStep<br>
 * Description: 课程步骤bean
 */
public class UserCourseStep implements Serializable {
    
   /**
    * Fixed version id keeps serialized steps loadable as long as the field names and types stay
    * the same.
    */
   private static final long serialVersionUID = 1L;
   // 课程id
   private String courseId = "";
   // 步骤索引
   private int stepIndex;
   // 步骤图片描述
   private String stepDes = "";
   // 步骤缩略图
   private String stepThumb = "";
   // 步骤原图地址
   private String stepPicPath = "";
   // 标准图路径
   private String standardStepPicPath = "";
   // 步骤图是否同步
   private boolean stepSynchron = false;
   

/**
 * 课程Id
 * @return
 */
public String getCourseId() {
	return courseId;
}
/**
 * 课程id
 * @param courseId
 */
public void setCourseId(String courseId) {
	this.courseId = courseId;
}
/**
 * 步骤索引
 * @return
 */
public int getStepIndex() {
	// Defaults to 0. The list index is not tied to this value, so reordering steps means setting
	// stepIndex again on each one.
	return stepIndex;
}
/**
 * 步骤索引
 * @param stepIndex
 */
public void setStepIndex(int stepIndex) {
	this.stepIndex = stepIndex;
}
/**
 * 步骤描述
 * @return
 */
public String getStepDes() {
	return stepDes;
}
/**
 * 步骤描述
 * @param stepDes
 */
public void setStepDes(String stepDes) {
	this.stepDes = stepDes;
}
/**
 * 步骤缩略图
 * @return
 */
public String getStepThumb() {
	return stepThumb;
}
/**
 * 步骤缩略图
 * @param stepThumb
 */
public void setStepThumb(String stepThumb) {
	this.stepThumb = stepThumb;
}
/**
 * 步骤图原图地址
 * @return
 */
public String getStepPicPath() {
	return stepPicPath;
}
/**
 * 步骤图片原图地址
 * @param stepPicPath
 */
public void setStepPicPath(String stepPicPath) {
	this.stepPicPath = stepPicPath;
}
/**
 * 标准图路径
 * @return
 */
public String getStandardStepPicPath() {
    // Kept apart from stepPicPath so the original file and the standard-size copy can both be
    // tracked.
    return standardStepPicPath;
}
/**
 * 标准图路径
 * @param standardStepPicPath
 */
public void setStandardStepPicPath(String standardStepPicPath) {
    this.standardStepPicPath = standardStepPicPath;
}
/**
 * 步骤同步状态
 * @return
 */
public boolean isStepSynchron() {
	// Starts false; a step counts as unsynced until it is marked true.
	return stepSynchron;
}
/**
 * 设置步骤图片同步状态
 * @param stepSynchron
 */
public void setStepSynchron(boolean stepSynchron) {
	this.stepSynchron = stepSynchron;
}
   
   
   
}
