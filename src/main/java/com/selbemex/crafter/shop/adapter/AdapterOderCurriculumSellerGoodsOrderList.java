/*
 * Fills a ListView with the buyer orders for a course on sale, one row per
 * BeanCurriculumOrderBuyerItem. getView reuses rows through a ViewHolder stored as the view's tag.
 * It writes the order number, time, buyer contact fields and a payment-status label for each row.
 * The backing list can be swapped through the overloaded notifyDataSetChanged, which then redraws.
 */
package com.selbemex.crafter.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.shop.bean.BeanCurriculumOrderBuyerItem;

import java.util.ArrayList;

/**
 * 课程订单-我在卖的 二级列表
 */
public class AdapterOderCurriculumSellerGoodsOrderList extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Stored as given, not copied; a null list yields no rows.
	 */
	private ArrayList<BeanCurriculumOrderBuyerItem> curriculumOrdersList;

	public AdapterOderCurriculumSellerGoodsOrderList(Context mContext, ArrayList<BeanCurriculumOrderBuyerItem> curriculumOrdersList){
		this.mContext = mContext;
		this.curriculumOrdersList = curriculumOrdersList;
		this.layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Sets the new list first, then triggers the framework redraw that reads it.
	 */
	public void notifyDataSetChanged(ArrayList<BeanCurriculumOrderBuyerItem> _curriculumOrdersList) {
		this.curriculumOrdersList = _curriculumOrdersList;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return curriculumOrdersList == null ? 0 : curriculumOrdersList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent at inflation, the XML root's layout params are not applied to the
			// row.
			convertView = layoutInflater.inflate(R.layout.sgk_ordercurriculum_selllessons_buyerlist_item,null);
			viewHolder.tv_ordernumber = (TextView) convertView.findViewById(R.id.tv_ordernumber);
			viewHolder.tv_ordermake_time = (TextView) convertView.findViewById(R.id.tv_ordermake_time);
			viewHolder.tv_name_detail = (TextView) convertView.findViewById(R.id.tv_name_detail);
			viewHolder.tv_phone_detail = (TextView) convertView.findViewById(R.id.tv_phone_detail);
			viewHolder.tv_weixin_detail = (TextView) convertView.findViewById(R.id.tv_weixin_detail);
			viewHolder.tv_qq_detail = (TextView) convertView.findViewById(R.id.tv_qq_detail);
			viewHolder.tv_payinfo_detail = (TextView) convertView.findViewById(R.id.tv_payinfo_detail);
			convertView.setTag(viewHolder);
		} else {
			// This adapter sets no listeners, so a recycled row only needs its text overwritten.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BeanCurriculumOrderBuyerItem curriculumOrder = curriculumOrdersList.get(position);
		if (curriculumOrder != null) {
			// The order number and time get fixed label prefixes, while the contact fields below
			// are shown as received.
			viewHolder.tv_ordernumber.setText("订单编号："+curriculumOrder.getOrder_sn());//订单编号
			viewHolder.tv_ordermake_time.setText("下单时间："+curriculumOrder.getAdd_time());//下单时间
			viewHolder.tv_name_detail.setText(curriculumOrder.getConsignee());//--------名字
			viewHolder.tv_phone_detail.setText(curriculumOrder.getMobile());//--------电话
			viewHolder.tv_weixin_detail.setText(curriculumOrder.getWeixin());//微信号
			viewHolder.tv_qq_detail.setText(curriculumOrder.getQq());//--------qq
			// Maps status keys to labels; the daifahuo key is shown as paid and yifahuo as
			// attended. An unknown status clears the label.
			if("daifukuan".equals(curriculumOrder.getOrder_status())){
				viewHolder.tv_payinfo_detail.setText("待付款");//支付状态
			}else if("yiquxiao".equals(curriculumOrder.getOrder_status())){
				viewHolder.tv_payinfo_detail.setText("已取消");//支付状态
			}else if("daifahuo".equals(curriculumOrder.getOrder_status())){
				viewHolder.tv_payinfo_detail.setText("已付款");//支付状态
			}else if("yipingjia".equals(curriculumOrder.getOrder_status())){
				viewHolder.tv_payinfo_detail.setText("已评价");//支付状态
			}else if("yifahuo".equals(curriculumOrder.getOrder_status())){
				viewHolder.tv_payinfo_detail.setText("已上课");//支付状态
			}else{
				viewHolder.tv_payinfo_detail.setText("");//支付状态
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_ordernumber;
		TextView tv_ordermake_time;
		TextView tv_name_detail;
		TextView tv_phone_detail;
		TextView tv_weixin_detail;
		TextView tv_qq_detail;
		TextView tv_payinfo_detail;
	}
}
