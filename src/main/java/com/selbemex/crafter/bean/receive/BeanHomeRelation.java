/*
 * Groups six BeanHomeRelationInfo slots for the home page, salon through goods. Each slot is
 * independently nullable and has a plain getter and setter, with no logic tying them together.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/** 
 * @ClassName: BeanHomeRelation 
 * @Description:广告位实体类 
 */
public class BeanHomeRelation extends BaseSerializableBean {
	/**
	 * Pinned serialVersionUID: if instances are serialized, changing it breaks reading previously
	 * stored copies.
	 */
	private static final long serialVersionUID = -6822475994103587910L;
	//沙龙
	private BeanHomeRelationInfo salon;
	//动态广告位
	private BeanHomeRelationInfo dynamic;
	//免费术课广告位
	private BeanHomeRelationInfo freeClass;
	//比赛广告位
	private BeanHomeRelationInfo competition;
	//素材广告位
	private BeanHomeRelationInfo material;
	//用品广告位
	private BeanHomeRelationInfo goods;

	/**
	 * BeanHomeCourseInfo.getRelationsCount treats this whole object as present whenever it is
	 * non-null, even if every slot is null. Each getter's result therefore still needs its own
	 * null check.
	 */
	public BeanHomeRelationInfo getSalon() {
		return salon;
	}

	public void setSalon(BeanHomeRelationInfo salon) {
		this.salon = salon;
	}

	public BeanHomeRelationInfo getDynamic() {
		return dynamic;
	}

	public void setDynamic(BeanHomeRelationInfo dynamic) {
		this.dynamic = dynamic;
	}

	public BeanHomeRelationInfo getFreeClass() {
		return freeClass;
	}

	public void setFreeClass(BeanHomeRelationInfo freeClass) {
		this.freeClass = freeClass;
	}

	public BeanHomeRelationInfo getCompetition() {
		return competition;
	}

	public void setCompetition(BeanHomeRelationInfo competition) {
		this.competition = competition;
	}

	public BeanHomeRelationInfo getMaterial() {
		return material;
	}

	public void setMaterial(BeanHomeRelationInfo material) {
		this.material = material;
	}

	public BeanHomeRelationInfo getGoods() {
		return goods;
	}

	public void setGoods(BeanHomeRelationInfo goods) {
		this.goods = goods;
	}

}
