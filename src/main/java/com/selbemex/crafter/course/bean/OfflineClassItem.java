/*
 * One offline class row with every field held as a string, including both price and dis_price, so
 * any price arithmetic must parse the text first.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @ClassName: OfflineClassItem
 * @Description: TODO(线下课)
 */
@SuppressWarnings("serial")
public class OfflineClassItem extends BaseSerializableBean {
	public String id;
	public String title;
	public String subtitle;
	public String cover;
	public String address;
	public String notice;
	public String opening;
	public String price;
	public String dis_price;
	public String hint;
}
