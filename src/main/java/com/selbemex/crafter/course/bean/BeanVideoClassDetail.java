/*
 * Holds one VideoClassDetailInfo under data through a plain getter and setter. Status and the
 * other shared fields come from BaseSerializableBean.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
* @ClassName: BeanVideoClassDetail
* @Description:视频课程详情bean
*/
@SuppressWarnings("serial")
public class BeanVideoClassDetail extends BaseSerializableBean {
	private VideoClassDetailInfo data;

	public VideoClassDetailInfo getData() {
		return data;
	}

	public void setData(VideoClassDetailInfo data) {
		this.data = data;
	}
}
