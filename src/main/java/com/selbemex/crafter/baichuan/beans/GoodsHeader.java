/*
 * Holds the display fields for one goods item: a buyer count, two prices, a list of banner images
 * and a title.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class GoodsHeader extends BaseSerializableBean {
	public String buyerNum;
	public String discountPrice;
	public List<String> banner;
	public String title;
	public String Price;
}
