/*
 * Adapts BeanSearchZone results into ListView rows that show the user name, the subject, the add
 * time and an optional picture. As in the course adapter, the stored keyword and a color resolved
 * once go with each subject to SGKTextUtil.getSpannableString, and rows are recycled through a
 * ViewHolder kept as the view's tag. getView also chooses how the subject is truncated from where
 * the keyword sits in it. It hides the picture when the bean has none.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanSearchZone;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;

import java.util.List;

/**
 * 搜索圈子 ListView的Adapter
 * 
 */

public class AdapterActSerachCircle extends BaseAdapter {
	Context context;
	List<BeanSearchZone> dataList;
	String currentKeyword;
	int color = 0;
	public AdapterActSerachCircle(Context context,
								  List<BeanSearchZone> dataList, String currentKeyword) {
		this.context = context;
		this.dataList = dataList;
		this.currentKeyword = currentKeyword;
		color = this.context.getResources().getColor(R.color.sgk_red_common_bg);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_search_zone, null);
			// The height comes from a dimension resource through getDimension. It is set by hand
			// because inflating with a null parent leaves the row without list layout params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT,
					getDimension(R.dimen.sgk_search_layout_zone_height)));
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.text_search_zone_user);
			holder.content = (TextView) convertView
					.findViewById(R.id.text_search_zone_content);
			holder.date = (TextView) convertView
					.findViewById(R.id.text_search_zone_date);
			holder.pic = (ImageView) convertView.findViewById(R.id.img_searh_zone_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BeanSearchZone bean = dataList.get(position);
		holder.name.setText(bean.getUser_name());

        // A keyword in the first half of the subject, or an absent one (indexOf -1), truncates at
        // the end; a later one truncates in the middle, which keeps both ends of the text visible.
        // For example, with length 20 and half 10, a keyword at 4 gives END and one at 15 gives
        // MIDDLE. Length 7 gives half 3 by integer division.
        int indexOf = bean.getSubject().indexOf(currentKeyword);
        int length = bean.getSubject().length();
        int half = length / 2;
        if (indexOf <= half) {
            holder.content.setEllipsize(TruncateAt.END);
        } else {
            holder.content.setEllipsize(TruncateAt.MIDDLE);
        }

		holder.content.setText(SGKTextUtil.getSpannableString(bean.getSubject(),
				currentKeyword, color));
		holder.date.setText(bean.getAdd_time());
		
		// isEmpty is true for a null or empty URL. The VISIBLE branch is needed because a recycled
		// row may have been set to GONE for an earlier bean.
		if (TextUtils.isEmpty(bean.getPic())) {
			holder.pic.setVisibility(View.GONE);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			ImageLoadUtil.displayImageDef(context, bean.getPic(), holder.pic);
		}

		
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView content;
		TextView date;
		ImageView pic;
	}

	/**
	 * Converts the resource's float pixel size to int, dropping the fraction.
	 */
	private int getDimension(int id) {
		return (int) context.getResources().getDimension(id);
	}

}
