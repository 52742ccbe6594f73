/*
 * Supplies an AdapterView with class categories, one row per BeanClassCategory showing its name
 * and an image from getPic. Rows are recycled through a ViewHolder stored as the row's tag, so
 * inflation and findViewById run only for new rows.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanClassCategory;

import java.util.List;

public class AdapterActClassCategory extends BaseAdapter {

	Activity act;
	List<BeanClassCategory> dataList=null;

	public AdapterActClassCategory(Activity act, List<BeanClassCategory> dataList) {
		super();
		this.act = act;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so no row is requested from getView.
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the row root gets no layout params from the list.
			convertView = LayoutInflater.from(act).inflate(R.layout.sgk_layout_class_category, null);
			holder = new ViewHolder();
			holder.view = (ImageView) convertView.findViewById(R.id.img_class_category);
			holder.text = (TextView) convertView.findViewById(R.id.text_class_category);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		BeanClassCategory category = dataList.get(position);
		holder.text.setText(category.getName());
		// getPic is used as a drawable resource id, not a URL.
		holder.view.setImageResource(category.getPic());
		return convertView;
	}

	class ViewHolder{
		ImageView view;
		TextView text;
	}
}
