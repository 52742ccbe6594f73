/*
 * Builds or recycles the row view for one coupon. The child views are cached in a ViewHolder
 * stored as the row's tag, so a reused convertView skips the findViewById lookups. A coupon whose
 * can_use is "true" gets black and grey backgrounds with red amount text. One whose can_use is
 * "false" is greyed out entirely. Each row also shows the discount, a minimum-spend label and an
 * expiry date converted from seconds.
 */
package com.selbemex.crafter.shop.viewcreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanMyCouponClassItem;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 功能：动态创建我的优惠券列表item
 */
public class ViewCreateMyCoupon {
	private LayoutInflater inflater;
	private Context context;

	public ViewCreateMyCoupon(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A non-null convertView must be a row made by this method, because its tag is cast to
	 * ViewHolder.
	 */
	public View createCourseItemView(BeanMyCouponClassItem myCouponClassItem, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sgk_mycoupon_item, null);
			holder = new ViewHolder();
			holder.rl_outer_first = (RelativeLayout) convertView.findViewById(R.id.rl_outer_first);
			holder.rl_outer_second = (RelativeLayout) convertView.findViewById(R.id.rl_outer_second);
			holder.rl_mycoupon_item = (RelativeLayout) convertView.findViewById(R.id.rl_mycoupon_item);
			holder.tv_num_sgk_mycoupon_item = (TextView) convertView.findViewById(R.id.tv_num_sgk_mycoupon_item);
			holder.tv_can_user_sgk_mycoupon_item = (TextView) convertView.findViewById(R.id.tv_can_user_sgk_mycoupon_item);
			holder.tv_validity_sgk_mycoupon_item = (TextView) convertView.findViewById(R.id.tv_validity_sgk_mycoupon_item);
			holder.iv_num_sgk_mycoupon_item = (TextView)convertView.findViewById(R.id.iv_num_sgk_mycoupon_item);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Colors are set only for "true" and "false". For null or any other value, a recycled row
		// keeps the colors from its previous coupon.
		if (myCouponClassItem.getCan_use() != null) {
			if (myCouponClassItem.getCan_use().equals("true")) {
				holder.rl_outer_first.setBackgroundColor(context.getResources().getColor(R.color.black));
				holder.rl_outer_second.setBackgroundColor(context.getResources().getColor(R.color.light2_grey));
				holder.iv_num_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.red));
				holder.tv_num_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.red));
				holder.tv_can_user_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.light2_grey));
				holder.tv_validity_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.light2_grey));
			} else if (myCouponClassItem.getCan_use().equals("false")) {
				holder.rl_outer_first.setBackgroundColor(context.getResources().getColor(R.color.use_grey_coupon_color));
				holder.rl_outer_second.setBackgroundColor(context.getResources().getColor(R.color.use_grey_coupon_color));
				holder.iv_num_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.use_grey_coupon_color));
				holder.tv_num_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.use_grey_coupon_color));
				holder.tv_can_user_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.use_grey_coupon_color));
				holder.tv_validity_sgk_mycoupon_item.setTextColor(context.getResources().getColor(R.color.use_grey_coupon_color));
			}
		}

		holder.tv_num_sgk_mycoupon_item.setText(myCouponClassItem.getDiscount());
		// A min_money of "0" shows the generic coupon label. Otherwise, for example, "100" becomes
		// "满100元可用".
		if (myCouponClassItem.getMin_money().equals("0")) {
			holder.tv_can_user_sgk_mycoupon_item.setText("优惠劵");
		} else {
			holder.tv_can_user_sgk_mycoupon_item.setText("满" + myCouponClassItem.getMin_money() + "元可用");
		}

		// use_end is treated as seconds since the epoch; see msecToDate.
		holder.tv_validity_sgk_mycoupon_item.setText("有效期至:" + msecToDate(myCouponClassItem.getUse_end()));
		return convertView;
	}
	/**
	 * Takes seconds, not milliseconds, as a decimal string and multiplies by 1000 before
	 * formatting. For example, "86400" becomes 86400000 ms, which is 1970-01-02 in UTC; the
	 * formatter uses the device's default time zone. A non-numeric string makes Long.parseLong
	 * throw NumberFormatException.
	 */
	public static String msecToDate(String msec) {
		long msecLong = Long.parseLong(msec);

		long msecs = msecLong * 1000;
		Date nowTime = new Date(msecs);
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String retStrFormatNowDate = sdFormatter.format(nowTime);
		return retStrFormatNowDate;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		RelativeLayout rl_outer_first,rl_outer_second,rl_mycoupon_item;
		TextView tv_can_user_sgk_mycoupon_item,tv_num_sgk_mycoupon_item,tv_validity_sgk_mycoupon_item,iv_num_sgk_mycoupon_item;
	}
}
