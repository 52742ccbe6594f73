/*
 * Feeds a pinned-section city list from a list of City rows. getItem returns a row type code
 * rather than the City, and getItemViewType unboxes that code, so PinnedSectionListView can ask
 * isItemViewTypePinned which rows are section headers. getView always builds position 1 with
 * getLocationView, which shows a spinner until that city has a name. Every other row reuses one
 * item layout and toggles between its header and normal parts. update swaps in a new list and
 * redraws.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

public class AdapterSelectCity extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	List<City> dataList = null;
	Context context = null;
	final int TYPE_PINNED = 1;
	final int TYPE_NORMAL = 0;

	public AdapterSelectCity(Context context, List<City> list) {
		this.context = context;
		this.dataList = list;
	}

	public void update(List<City> list) {
		dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so no other method is called before update supplies data.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns Integer 1 for pinned cities and 0 otherwise; getItemViewType casts this back, so
		// getItem must keep returning an Integer.
		if (dataList.get(position).isPinned()) {
			return TYPE_PINNED;
		}
		return TYPE_NORMAL;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Position 1 is the location row and is inflated afresh on every call, so it is never
		// recycled.
		if (position == 1) {
			v = getLocationView();
		} else {
			// Only views inflated here carry the ViewCache tag that the cast below relies on, so a
			// FrameLayout convertView is replaced rather than reused.
			if (convertView == null || convertView instanceof FrameLayout) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sgk_select_city_item, null);
				ViewCache viewCache = new ViewCache();
				viewCache.cache = convertView;
				convertView.setTag(viewCache);
			}
			ViewCache viewCache = (ViewCache) convertView.getTag();
			TextView name1 = (TextView) viewCache.cache
					.findViewById(R.id.text_pinned);
			TextView name = (TextView) viewCache.cache
					.findViewById(R.id.text_normal);
			View view = viewCache.cache.findViewById(R.id.view_normal);
			City city = dataList.get(position);
			// A recycled row may have been either kind, so both parts get their visibility set
			// each time. Only the visible TextView gets the name.
			if (city.isPinned()) {
				view.setVisibility(View.GONE);
				name1.setVisibility(View.VISIBLE);
				name1.setText(city.getName());
			} else {
				view.setVisibility(View.VISIBLE);
				name1.setVisibility(View.GONE);
				name.setText(city.getName());
			}

			v = viewCache.cache;
		}
		return v;
	}

	/**
	 * Holds just the inflated root, so getView still runs findViewById on every bind.
	 */
	class ViewCache {
		View cache;
	}

	View getLocationView() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_select_city_location, null);
		TextView tv_location = (TextView) v.findViewById(R.id.text_location);
		ProgressBar progress = (ProgressBar) v
				.findViewById(R.id.progree_location);
		// Always reads index 1, so the list needs at least two entries. An empty name shows the
		// spinner instead of the text.
		City city = dataList.get(1);
		if (TextUtils.isEmpty(city.getName())) {
			tv_location.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
		} else {
			tv_location.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			tv_location.setText(city.getName());
		}
		return v;
	}

	@Override
	public boolean isItemViewTypePinned(int type) {
		// Only type 1 counts as a pinned header.
		if (TYPE_PINNED == type) {
			return true;
		}
		return false;
	}

}
