/*
 * Carries the home page payload (course lists, slides, categories, topics, relations, a daren
 * entry, sgk_h5 strings and hotTopic) and turns each section into a small count. Each getXCount
 * method returns 0 or 1 depending on whether its section has data, so adding them up gives how
 * many sections are present. getCourseCount instead grows with the number of hotTopic entries.
 * Nothing here needs a particular call order; every field starts null until its setter runs.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.make.dao.domain.CourseCate;

import java.util.ArrayList;

/** 
 * @Title: BeanHomeCourseInfo.java 
 * @Package com.selbemex.crafter.bean.receive 
 * @Description: 首页术课列表实体(能同时获取到轮播图列表、分型分类、热门话题、自带深翻，广告位，推荐达人等列表) 
 */
public class BeanHomeCourseInfo extends BaseSerializableBean {
	/**
	 * Pinned serialVersionUID: if instances are serialized, changing this value makes previously
	 * stored copies fail to deserialize.
	 */
	private static final long serialVersionUID = -1869032076001757325L;
	// 术课列表
	private ArrayList<BeanTabCourseInfo> course;
	// 轮播图条目
	private ArrayList<BeanHomeSlide> slide;
	// 课类分类
	private ArrayList<CourseCate> gcate;
	// 热门话题
	private ArrayList<BeanHomeTopic> topic;
	// 自带广告业
	private BeanHomeRelation relations;
	// 推荐达人
	private BeanHomeExpert daren;
	//首页活动入口
	private String sgk_h5_url;
	/**
	 * sgk_h5_state and sgk_luck_h5_state are kept as raw strings; nothing in this class reads or
	 * interprets them.
	 */
	private String sgk_h5_state;
	private String sgk_luck_h5_state;
	//热门话题
	private ArrayList<BeanHotTopicInfo> hotTopic;

	public BeanHomeCourseInfo() {

	}
	//获取自带广告位
	public int getRelationsCount(){
		// relations counts as present whenever it is non-null, even if all six of its slots are
		// null. slide, gcate and topic also need at least one element to count.
		if(relations!=null){
			return 1;
		}else{
			return 0;
		}
	}
	//获取轮播图
	public int getSlideCount(){
		// Null and empty lists both give 0, while a list of 5 slides still gives 1, so the result
		// is a presence flag, not a size.
		if(slide!=null &&slide.size()>0){
			return 1;
		}else{
			return 0;
		}
	}
	//获取课类分类
	public int getCourseCateCount(){
		if(gcate!=null && gcate.size()>0){
			return 1;
		}else{
			return 0;
		}
	}
	//热门话题
	public int getCourseTopicCount(){
		if(topic!=null&&topic.size()>0){
			return 1;
		}else{
			return 0;
		}
		
	}
	//推荐达人
	public int getDarenCount(){
		// This is only a null check, so a BeanHomeExpert with every field unset still yields 1.
		if(daren!=null){
			return 1;
		}else{
			return 0;
		}
		
	}
	//热门话题条数加一
	public int getCourseCount(){
		// The extra 1 is added unconditionally, so the result is always at least 1. For example, a
		// null hotTopic gives 0+1 = 1 and three entries give 4.
		return (hotTopic!=null?hotTopic.size():0)+1;
	}

	public ArrayList<BeanHotTopicInfo> getHotTopic() {
		return hotTopic;
	}

	public void setHotTopic(ArrayList<BeanHotTopicInfo> hotTopic) {
		this.hotTopic = hotTopic;
	}

	public ArrayList<CourseCate> getGcate() {
		return gcate;
	}

	public void setGcate(ArrayList<CourseCate> gcate) {
		this.gcate = gcate;
	}

	public ArrayList<BeanTabCourseInfo> getCourse() {
		return course;
	}

	public void setCourse(ArrayList<BeanTabCourseInfo> course) {
		this.course = course;
	}

	
	public ArrayList<BeanHomeSlide> getSlide() {
		return slide;
	}

	public void setSlide(ArrayList<BeanHomeSlide> slide) {
		this.slide = slide;
	}

	public ArrayList<BeanHomeTopic> getTopic() {
		return topic;
	}

	public void setTopic(ArrayList<BeanHomeTopic> topic) {
		this.topic = topic;
	}

	public BeanHomeExpert getDaren() {
		return daren;
	}

	public void setDaren(BeanHomeExpert daren) {
		this.daren = daren;
	}

	public BeanHomeRelation getRelations() {
		return relations;
	}

	public void setRelations(BeanHomeRelation relations) {
		this.relations = relations;
	}

	public String getSgk_h5_state() {
		return sgk_h5_state;
	}

	public void setSgk_h5_state(String sgk_h5_state) {
		this.sgk_h5_state = sgk_h5_state;
	}

	public String getSgk_h5_url() {
		return sgk_h5_url;
	}

	public void setSgk_h5_url(String sgk_h5_url) {
		this.sgk_h5_url = sgk_h5_url;
	}

	public String getSgk_luck_h5_state() {
		return sgk_luck_h5_state;
	}

	public void setSgk_luck_h5_state(String sgk_luck_h5_state) {
		this.sgk_luck_h5_state = sgk_luck_h5_state;
	}

	@Override
	public String toString() {
		// Only course, slide, gcate, topic, relations and daren are printed; the sgk_ strings and
		// hotTopic do not appear in the output.
		return "BeanHomeCourseInfo [course=" + course + ", slide=" + slide + ", gcate=" + gcate + ", topic=" + topic
				+ ", relations=" + relations + ", daren=" + daren + "]";
	}

}
