/*
 * Models a course category as a tree node: identifying strings, image addresses, a parent id and a
 * level, plus child categories in son and the materials and tools tied to the category. A boolean
 * marks whether it is checked in a selection. String fields start empty, the level starts at 1,
 * and the three lists stay null until set.
 */
package com.selbemex.crafter.make.dao.domain;

import java.util.List;

/**原来的课程类型bean
 * 
 * Title: CourseCate<br>
 * Description: 课程相关的分类Bean(分类id,分类名称,分类图片(选择前),添加时要显示的图片(选择后),父id,分类等级)
 */
public class CourseCate {
	/**
	 * 分类id
	 */
	private String cate_id = "";
	/**
	 * 分类名称
	 */
	private String cate_name = "";
	/**
	 * 选择前分类图片地址
	 */
	private String cate_pic = "";
	/**
	 * 选择后分类图片地址
	 */
	private String ico = "";
	/**
	 * 未选中图片
	 */
	private String cate_ico = "";
	/**
	 * 父级分类id
	 */
	private String parent_id = "";
	/**
	 * 分类等级
	 */
	private int cate_leve = 1;
	/**
	 * 子分类
	 */
	private List<CourseCate> son;
	/**
	 * 课程材料
	 */
	private List<CourseMaterial> material;
	/**
	 * 课程工具
	 */
	private List<CourseTool> tools;
	/**
	 * 分类是否被选中
	 */
	private boolean isCheck;
	/**
	 * 百川id
	 */
	private String baichuan_id = "";

	public String getBaichuan_id() {
		return baichuan_id;
	}

	public void setBaichuan_id(String baichuan_id) {
		this.baichuan_id = baichuan_id;
	}

	public boolean isCheck() {
		return isCheck;
	}
	
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public int getCate_leve() {
		return cate_leve;
	}

	public void setCate_leve(int cate_leve) {
		this.cate_leve = cate_leve;
	}
	/**
	 * Children are CourseCate too, so a tree is built by nesting; nothing here links parent_id to
	 * the node that holds this one in its son list.
	 */
	public List<CourseCate> getSon() {
		return son;
	}
	public void setSon(List<CourseCate> son) {
		this.son = son;
	}
	public List<CourseMaterial> getMaterial() {
		return material;
	}
	public void setMaterial(List<CourseMaterial> material) {
		this.material = material;
	}
	public List<CourseTool> getTools() {
		return tools;
	}
	public void setTools(List<CourseTool> tools) {
		this.tools = tools;
	}

	public String getCate_pic() {
		return cate_pic;
	}

	public void setCate_pic(String cate_pic) {
		this.cate_pic = cate_pic;
	}

	public String getCate_ico() {
		return cate_ico;
	}

	public void setCate_ico(String cate_ico) {
		this.cate_ico = cate_ico;
	}

	/**
	 * Builds the string from every field but baichuan_id; son, material and tools print through
	 * their elements' toString, so son recurses down the whole subtree and a null list prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "CourseCate{" +
				"cate_ico='" + cate_ico + '\'' +
				", cate_id='" + cate_id + '\'' +
				", cate_name='" + cate_name + '\'' +
				", cate_pic='" + cate_pic + '\'' +
				", ico='" + ico + '\'' +
				", parent_id='" + parent_id + '\'' +
				", cate_leve=" + cate_leve +
				", son=" + son +
				", material=" + material +
				", tools=" + tools +
				", isCheck=" + isCheck +
				'}';
	}
}
