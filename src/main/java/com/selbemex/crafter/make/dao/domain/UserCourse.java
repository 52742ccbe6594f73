/*
 * Holds one user course for publishing: text fields, two category levels, materials and tools as
 * JSON strings, cover image paths, the ordered steps, difficulty, time, tips and sale settings.
 * Two int fields track its state: synchronsType says draft or publish, and synchroning says
 * failed, running or done, each using its own group of constants. Boolean flags record whether the
 * cover is synced, whether the course is being edited and whether it has changed. String fields
 * start empty and flags false, so a new instance is an unsynced draft.
 */
package com.selbemex.crafter.make.dao.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Title: UserCourse<br>
 * Description: 发布课程Bean
 */
public class UserCourse implements Serializable {

    // 草稿
	public static final int COURSE_SYNCHRON_DRAFT = 0x00;
	// 发布
	public static final int COURSE_SYNCHRON_PUBLISH = 0x01;
	// 同步失败
	public static final int COURSE_SYNCHING_FAIL = 0x00;
	// 同步中
	public static final int COURSE_SYNCHING_RUNNING = 0x01;
	// 已同步
	public static final int COURSE_SYNCHING_SUCCESS = 0x02;

	/**
	 * Changing this value makes previously serialized UserCourse objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 课程ID
	 */
	private String courseId = "";
	/**
	 * 课程标题
	 */
	private String title = "";
	/**
	 * 课程作品描述
	 */
	private String breif = "";
	/**
	 * 分类id
	 */
	private String cateId = "";
	/**
	 * 二级分类id
	 */
	private String cateId2 = "";
	/**
	 * 分类
	 */
	private String cateName = "";
	/**
	 * 二级级分类
	 */
	private String cateName2 = "";
	/**
	 * 课程材料(json格式)
	 */
	private String materialsJson = "";
	/**
	 * 工具(json格式)
	 */
	private String toolsJson = "";
	/**
	 * 封面图片
	 */
	private String coverPath = "";
	/**
	 * 封面标准图
	 */
	private String coverStandardPath = "";
	/**
	 * 封面高斯模糊图
	 */
	private String coverGaussianblurPath = "";
	/**
	 * 封面是否同步
	 */
	private boolean coverSynchroning = false;
	/**
	 * 课程步骤
	 */
	private List<UserCourseStep> courseSteps;
	/**
	 * 课程步骤数
	 */
	private int courseStepNumber;
	/**
	 * 课程难易程度
	 */
	private String difficut = "";
	/**
	 * 课程制作所需时间
	 */
	private String coastTime = "";
	/**
	 * 制作小TIP
	 */
	private String tips = "";
	/**
	 * 销售状态
	 */
	private boolean sellable = false;
	/**
	 * 是否带有材料包
	 */
	private boolean mtSell = false;
	/**
	 * 材料包价格
	 */
	private String mtPrice = "";
	/**
	 * 是否带有成品销售
	 */
	private boolean productSell = false;
	/**
	 * 成品价格
	 */
	private String productPrice = "";
	/**
	 * 是否为编辑课程
	 */
	private boolean course_edit = false;
	/**
	 * 课程是否被修改
	 */
	private boolean course_dirty = false;
	/**
	 * 发布类型：0草稿，1发布；
	 */
	private int synchronsType = COURSE_SYNCHRON_DRAFT;
	/**
	 * 同步状态:0表示同步失败，1表示同步中，2表示已同步
	 */
	private int synchroning = COURSE_SYNCHING_FAIL;
	/**
	 * 课程标识(表示哪个用户发布)
	 */
	private String userId = "";
	/**
	 * 添加课程的日期
	 */
	private String madeTime = "";

	/**
	 * Compare against the COURSE_SYNCHING_* constants only; the value 0 means failed here but
	 * draft in synchronsType, since both groups reuse 0 and 1.
	 */
	public int getSynchroning() {
		return synchroning;
	}

	public void setSynchroning(int synchroning) {
		this.synchroning = synchroning;
	}

	/**
	 * course_edit and course_dirty change only through their own setters; no other setter here
	 * marks the course dirty.
	 */
	public boolean isCourse_edit() {
		return course_edit;
	}

	public void setCourse_edit(boolean course_edit) {
		this.course_edit = course_edit;
	}

	public boolean isCourse_dirty() {
		return course_dirty;
	}

	public void setCourse_dirty(boolean course_dirty) {
		this.course_dirty = course_dirty;
	}

	/**
	 * Holds COURSE_SYNCHRON_DRAFT (0) or COURSE_SYNCHRON_PUBLISH (1); the setter takes any int
	 * without checking.
	 */
	public int getSynchronsType() {
		return synchronsType;
	}

	public void setSynchronsType(int synchronsType) {
		this.synchronsType = synchronsType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBreif() {
		return breif;
	}

	public void setBreif(String breif) {
		this.breif = breif;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateId2() {
		return cateId2;
	}

	public void setCateId2(String cateId2) {
		this.cateId2 = cateId2;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateName2() {
		return cateName2;
	}

	public void setCateName2(String cateName2) {
		this.cateName2 = cateName2;
	}

	/**
	 * Materials and tools are kept as JSON text, not lists; this class neither parses nor
	 * validates it.
	 */
	public String getMaterialsJson() {
		return materialsJson;
	}

	public void setMaterialsJson(String materialsJson) {
		this.materialsJson = materialsJson;
	}

	public String getToolsJson() {
		return toolsJson;
	}

	public void setToolsJson(String toolsJson) {
		this.toolsJson = toolsJson;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getCoverStandardPath() {
		return coverStandardPath;
	}

	public void setCoverStandardPath(String coverStandardPath) {
		this.coverStandardPath = coverStandardPath;
	}

	public String getCoverGaussianblurPath() {
		return coverGaussianblurPath;
	}

	public void setCoverGaussianblurPath(String coverGaussianblurPath) {
		this.coverGaussianblurPath = coverGaussianblurPath;
	}

	public boolean isCoverSynchroning() {
		return coverSynchroning;
	}

	public void setCoverSynchroning(boolean coverSynchroning) {
		this.coverSynchroning = coverSynchroning;
	}

	/**
	 * Null until set. For the whole object to serialize, the list's implementation must itself be
	 * serializable; UserCourseStep is.
	 */
	public List<UserCourseStep> getCourseSteps() {
		return courseSteps;
	}

	public void setCourseSteps(List<UserCourseStep> courseSteps) {
		this.courseSteps = courseSteps;
	}

	/**
	 * Stored separately from courseSteps; setCourseSteps does not update it, so after setting a
	 * list of 3 steps this still reads 0 unless the caller sets it too.
	 */
	public int getCourseStepNumber() {
		return courseStepNumber;
	}

	public void setCourseStepNumber(int courseStepNumber) {
		this.courseStepNumber = courseStepNumber;
	}

	public String getDifficut() {
		return difficut;
	}

	public void setDifficut(String difficut) {
		this.difficut = difficut;
	}

	public String getCoastTime() {
		return coastTime;
	}

	public void setCoastTime(String coastTime) {
		this.coastTime = coastTime;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * sellable is a separate flag from mtSell and productSell; none of the setters derives one
	 * from the others.
	 */
	public boolean isSellable() {
		return sellable;
	}

	public void setSellable(boolean sellable) {
		this.sellable = sellable;
	}

	public boolean isMtSell() {
		return mtSell;
	}

	public void setMtSell(boolean mtSell) {
		this.mtSell = mtSell;
	}

	/**
	 * Prices are free-form strings defaulting to ""; nothing checks them against mtSell or
	 * productSell, so a price may be set while its flag stays false.
	 */
	public String getMtPrice() {
		return mtPrice;
	}

	public void setMtPrice(String mtPrice) {
		this.mtPrice = mtPrice;
	}

	public boolean isProductSell() {
		return productSell;
	}

	public void setProductSell(boolean productSell) {
		this.productSell = productSell;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * A plain string with no format enforced here; it defaults to empty.
	 */
	public String getMadeTime() {
		return madeTime;
	}

	public void setMadeTime(String madeTime) {
		this.madeTime = madeTime;
	}
}
