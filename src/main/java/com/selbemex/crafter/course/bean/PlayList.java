/*
 * Holds the recently played study records as a List of PlayRecorded under data, with only a getter
 * and a setter.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 
 * @ClassName: PlayList
 * @Description: 最近播放的记录学习数据
 */
public class PlayList extends BaseSerializableBean {
	private List<PlayRecorded> data;

	public List<PlayRecorded> getData() {
		return data;
	}

	public void setData(List<PlayRecorded> data) {
		this.data = data;
	}

}
