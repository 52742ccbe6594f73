/*
 * List adapter for coupon items that hands the building of each row, including recycling, to a
 * ViewCreateMyCoupon created once in the constructor.
 */
package com.selbemex.crafter.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.activity.base.ABSBaseAdapter;
import com.selbemex.crafter.curriculum.bean.BeanMyCouponClassItem;
import com.selbemex.crafter.shop.viewcreate.ViewCreateMyCoupon;

import java.util.List;

public class AdapterMyCoupon extends ABSBaseAdapter<BeanMyCouponClassItem> {

	private ViewCreateMyCoupon viewCreated;
	
	public AdapterMyCoupon(Context context, List<BeanMyCouponClassItem> data) {
		super(context, data);
		viewCreated = new ViewCreateMyCoupon(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView is passed along so the creator can reuse it.
		return viewCreated.createCourseItemView(datas.get(position), convertView);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Swaps in the caller's list by reference, without copying, and then refreshes the view.
	 */
	public void notifyDataSetChanged(List<BeanMyCouponClassItem> list){
		datas = list;
		notifyDataSetChanged();
	}
	
}
