/*
 * Shows city search results as a flat list, using the same item layout as the city selector but
 * only its normal part. getItem returns 0 for every position, so getItemViewType reports type 0
 * and isItemViewTypePinned is false for all rows. Callers read a chosen entry through getString or
 * getCity instead of getItem. The list stays null, and so shows zero rows, until update supplies
 * one.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

/**
 * @类说明：城市选择查询结果适配器
 */
public class AdapterSelectCitySearch extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	List<City> dataList = null;
	Context context;

	public AdapterSelectCitySearch(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list before the first update counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	public void update(List<City> list) {
		dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	/**
	 * Indexes the list directly, so an out-of-range index, or a call before update, throws.
	 */
	public String getString(int index) {
		return dataList.get(index).getName();
	}

    public City getCity(int index) {
        return dataList.get(index);
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (Integer) getItem(position);
	}

	@Override
	public boolean isItemViewTypePinned(int type) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_select_city_item, null);
			// Both views are looked up once at inflation and kept in the holder for later binds.
			Viewholder viewholder = new Viewholder();
			viewholder.goneView = convertView.findViewById(R.id.text_pinned);
			viewholder.name = (TextView) convertView
					.findViewById(R.id.text_normal);
			convertView.setTag(viewholder);
		}
		Viewholder viewholder = (Viewholder) convertView.getTag();

		// The pinned text is hidden on every bind because the shared layout may come back with it
		// visible.
		viewholder.goneView.setVisibility(View.GONE);
		viewholder.name.setText(dataList.get(position).getName());

		return convertView;
	}

	class Viewholder {
		TextView name;
		View goneView;
	}

}
