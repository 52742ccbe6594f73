/*
 * Shows classes in a list, two per row, filling each slot with the sign-up count, location, price,
 * cover image and subject. When a row view is first inflated, its layout children are sized to
 * squares of half the screen width minus 30 dp. Those children are cached in a ViewHolder of
 * parallel arrays indexed by slot.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanHomeClass;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;

import java.util.List;

/**
 * 课程分类列表,根据ID获取课程列表 adapter
 */

public class AdapterClassCategroyById extends BaseAdapter {
	private Context context;
	private List<BeanHomeClass> dataList = null;

	public AdapterClassCategroyById(Context context, List<BeanHomeClass> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		if (dataList == null) {
			return 0;
		}
		// Rounds up so an odd list still gets a final row: 5 items give 5/2+1 = 3 rows.
		int size = dataList.size();
		if (size % 2 == 0) {
			size = size / 2;
		} else {
			size = size / 2 + 1;
		}
		return size;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_class_horizontal, null);
			// 设置图片边长
			int width = DensityUtil.dip2px(context, 30);
			// 30 dp is removed from the screen width before halving. If 30 dp is 90 px on a 1080
			// px screen, 990 remains and each square item is 495 px.
			int pWidth = DeviceUtil.getScreenWidth(context) - width;
			int itemWidth = pWidth >> 1;

			ViewGroup topicPlayGallery = (ViewGroup) convertView;
			// The arrays are sized by the layout's child count, while the bind loop below reads
			// slots 0 and 1.
			int count = topicPlayGallery.getChildCount();
			holder = new ViewHolder();
			holder.baoming = new TextView[count];
			holder.location = new TextView[count];
			holder.price = new TextView[count];
			holder.title = new TextView[count];
			holder.pic = new ImageView[count];
			holder.item = new View[count];
			for (int i = 0; i < count; i++) {
				View v = topicPlayGallery.getChildAt(i);
				holder.item[i] = v;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
				// Only the second child gets a 10 dp left margin, which spaces the two squares
				// apart.
				if (i == 1) {
					lp.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
				}
				v.setLayoutParams(lp);

				holder.price[i] = (TextView) v.findViewById(R.id.text_class_price);
				holder.baoming[i] = (TextView) v.findViewById(R.id.text_nums);
				holder.location[i] = (TextView) v.findViewById(R.id.text_meter);
				holder.title[i] = (TextView) v.findViewById(R.id.text_class_name);
				holder.pic[i] = (ImageView) v.findViewById(R.id.img_class_item_pic);

			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		for (int i = 0; i < 2; i++) {
			BeanHomeClass bhc = null;
			// An index past the end throws and is swallowed, leaving bhc null.
			try {
				bhc = dataList.get(position * 2 + i);
			} catch (Exception e) {
			}

			// A missing item hides its slot and ends the loop; this happens for the second slot of
			// the last row when the list size is odd.
			if (bhc == null) {
				holder.item[i].setVisibility(View.INVISIBLE);
				break;
			}
			// Views are recycled, so a slot hidden on an earlier row has to be made visible again.
			holder.item[i].setVisibility(View.VISIBLE);

			// 设置人数
			String baoming = context.getString(R.string.sgk_class_sing_up);
			// The sign-up string resource is a format that takes the count; the count and the
			// green color are then passed on to build the highlighted text.
			String texts = String.format(baoming, bhc.getNum());
			holder.baoming[i]
					.setText(SGKTextUtil.getSpannableString(texts, bhc.getNum(), context.getResources()
							.getColor(R.color.sgk_class_green)));

			holder.location[i].setText(bhc.getLocation());
			// 设置价格
			holder.price[i].setText(String.format(context.getString(R.string.sgk_class_price),
					bhc.getPrice()));

			ImageLoadUtil.displayImageDef(context, bhc.getHost_pic(), holder.pic[i]);

			holder.title[i].setText(bhc.getSubject());
		}

		return convertView;
	}

	class ViewHolder {
		TextView[] price;
		TextView[] baoming;
		TextView[] title;
		ImageView[] pic;
		TextView[] location;
		View[] item;
	}

}
