/*
 * Holds one goods record in public fields: two image lists, a list of MatchingGoodsBean entries,
 * identifiers, links, and several counts and prices that are all kept as Strings.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.openim.bean.livedetails.MatchingGoodsBean;

import java.util.List;

public class GoodsInfo extends BaseSerializableBean {
	public List<String> small_images;
	public List<MatchingGoodsBean> materialGoods;
	public List<String> images;
	public String num_iid;
	public String title;
	public String short_url;
	public String open_iid;
	public String share_url;
	public String sum;
	public String price;
	public String yh_price;
	public String picurl;
}
