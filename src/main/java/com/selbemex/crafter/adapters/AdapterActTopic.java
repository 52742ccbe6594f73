/*
 * Lays out topic detail items two per list row, with each row as tall as half the screen width.
 * Each thumbnail opens the course detail screen for its item's hand id. Row p shows items 2p and
 * 2p+1, and the right slot is hidden when the second index equals the list size.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanTopicDetail;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 话题详情adapter
 */

public class AdapterActTopic extends BaseAdapter {

	private Context context = null;
	private List<BeanTopicDetail.Item> dataList = null;
	/**
	 * Row height, half the screen width via a right shift; it stays 0 with the one-argument
	 * constructor.
	 */
	private int itemWidth = 0;

	/**
	 * Leaves dataList null, so getCount reports no rows.
	 */
	public AdapterActTopic(Context context) {
		this.context = context;
	}

	public AdapterActTopic(Context context, List<BeanTopicDetail.Item> dataList) {
		this.context = context;
		this.dataList = dataList;
		itemWidth = (DeviceUtil.getScreenWidth(context)) >> 1;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : MathUtil.getCount(dataList.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_topic_detail_item, null);
			// Fixes each row's height to itemWidth; for example, a 1080 px wide screen gives 540
			// px rows.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
			holder.img0 = (ImageView) convertView
					.findViewById(R.id.img_topic_detail_0);
			holder.img1 = (ImageView) convertView
					.findViewById(R.id.img_topic_detail_1);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each row consumes two consecutive items, so row 3 reads items 6 and 7.
		final int index = position * 2;
		final int index2 = index + 1;
		// 设置数据
		ImageLoadUtil.displayImageDef(context, dataList.get(index).getThumb(),
				holder.img0);
		holder.img0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// context must be an Activity for this cast to succeed.
				GoToOtherActivity.go2CourseDetail((Activity) context,
						dataList.get(index).getHand_id(), "");
			}
		});
		// Only equality is checked, which matches the last row of an odd-sized list. With 5 items,
		// row 2 uses index 4, and index2 is 5, equal to the size, so the right image is hidden.
		if (index2 == dataList.size()) {
			holder.img1.setVisibility(View.INVISIBLE);
		} else {

			// Rows are recycled, so a right slot hidden on an earlier row must be shown again.
			holder.img1.setVisibility(View.VISIBLE);

			ImageLoadUtil.displayImageDef(context, dataList.get(index2)
					.getThumb(), holder.img1);
			holder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the right-hand image reports this analytics event before navigating.
					MobclickAgent.onEvent(context,
							"tabmay_playRecorded_goTo_videoCourseDetail");

					GoToOtherActivity.go2CourseDetail((Activity) context,
							dataList.get(index2).getHand_id(), "");

				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView img0;
		ImageView img1;
	}
}
