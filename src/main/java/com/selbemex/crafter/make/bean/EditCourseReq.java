package com.selbemex.crafter.make.bean;

/**
 * Title: EditCourseReq<br>
 * Description: 编辑课程的请求参数
 *
 */
public class EditCourseReq {
    /**
     * Defaults to "1" when the caller does not set it; every other field starts null.
     */
    public String pic_type = "1";
	public String hand_id;  // 课程ID
	public String subject;  // 课程标题
	public String summary; //简介
	public String mcate;  // 二级分类id
	/**
	 * Holds two image references, cover first and then the blurred one, joined by a comma.
	 */
	public String host_pic; // 封面图.模糊图 逗号隔开
	public String made_time;
	public String tools; //工具
	public String material; //材料
	public String step; // 步骤
	public String difficulty; //难度
	public String tips;
	/**
	 * Must be the string "1" to publish or "0" to save as a draft.
	 */
	public String release; // 1是发布，0是草稿
}
