/*
 * Holds the home page sections as package-private fields with accessors, plus helper checks for
 * whether a section has data. The *Empty methods treat null and zero-size lists alike.
 * getFlashSlaeCount decides from the last flash-sale entry's end time whether the sale section
 * counts as 1 or 0.
 */
package com.selbemex.crafter.bean.receive;

import java.util.ArrayList;
import java.util.List;

public class BeanHomeData {
	List<BeanHomeAdv> adv;
	List<BeanHomeClass> classs;
	List<BeanHomeNav> nav;
	List<BeanHomeTopic> topic;
	BeanHomeExpert daren;
	//课堂推荐
	List<BeanHomeCourse> course;
	//讲师推荐
	List<BeanClassTeacher> teachers;
	//homeSlide
	List<BeanHomeSlide> slide;
	//特卖
	BeanHomeFlashSale product;
	/**
	 * getFlashSlaeCount reads this list; the single product field above is not consulted there.
	 */
	ArrayList<BeanHomeFlashSale> products;
	
	public int getFlashSlaeCount() {
		if(products==null||products.size()==0){
			return 0;
		}else{
			// Only the last entry decides the result. With end times [5000, 1000] and the clock at
			// 2000, it returns 0 even though the first entry has not ended.
			long endTime = products.get(products.size()-1).getEnd_time();
			// end_time is compared directly with System.currentTimeMillis(), so it must be in
			// epoch milliseconds. An end time equal to the current time already counts as ended
			// and gives 0.
			return endTime<=System.currentTimeMillis()?0:1;
		}
		
	}

	public ArrayList<BeanHomeFlashSale> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<BeanHomeFlashSale> products) {
		this.products = products;
	}

	public BeanHomeFlashSale getProduct() {
		return product;
	}

	public void setProduct(BeanHomeFlashSale product) {
		this.product = product;
	}

	public List<BeanClassTeacher> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<BeanClassTeacher> teachers) {
		this.teachers = teachers;
	}

	public List<BeanHomeCourse> getCourse() {
		return course;
	}

	public void setCourse(List<BeanHomeCourse> course) {
		this.course = course;
	}

	public List<BeanHomeSlide> getSlide() {
		return slide;
	}

	public void setSlide(List<BeanHomeSlide> slide) {
		this.slide = slide;
	}

	public List<BeanHomeAdv> getAdv() {
		return adv;
	}

	public void setAdv(List<BeanHomeAdv> adv) {
		this.adv = adv;
	}

	public List<BeanHomeClass> getClasss() {
		return classs;
	}

	public void setClasss(List<BeanHomeClass> classs) {
		this.classs = classs;
	}
	
	public List<BeanHomeNav> getNav() {
		return nav;
	}

	public void setNav(List<BeanHomeNav> nav) {
		this.nav = nav;
	}

	public List<BeanHomeTopic> getTopic() {
		return topic;
	}

	public void setTopic(List<BeanHomeTopic> topic) {
		this.topic = topic;
	}

	public BeanHomeExpert getDaren() {
		return daren;
	}

	public void setDaren(BeanHomeExpert daren) {
		this.daren = daren;
	}
	
	public boolean classEmpty(){
		if(classs == null || classs.size() < 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Unlike the list checks, only null counts as empty here; an expert object with no fields set
	 * is not empty.
	 */
	public boolean expertEmpty(){
		if(daren == null)
			return true;
		else
			return false;
	}
	
	public boolean topicEmpty(){
		if(topic == null || topic.size() < 1)
			return true;
		else
			return false;
	}

	/**
	 * Same null-or-empty rule as classEmpty and topicEmpty: size() < 1 is just size() == 0.
	 */
	public boolean courseEmpty() {
		if(course == null || course.size() < 1)
			return true;
		else
			return false;
	}
}
