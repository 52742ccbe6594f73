/*
 * Shows the event rows of AdapterFrgEvent inside a ListView. It builds an AdapterFrgEvent over the
 * same list and, in getView, borrows that class's create and bind steps, keeping each holder in
 * its row view's tag for reuse.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.homepage.adapter.AdapterFrgEvent;

import java.util.List;

/**
 * 活动列表（旧版活动页，ListView）：每行与 AdapterFrgEvent 的活动行相同
 */
public class AdapterFrgEventList extends BaseAdapter {

    private final List<BeanEventItem> dataList;
    private final AdapterFrgEvent rows;

    public AdapterFrgEventList(Context context, List<BeanEventItem> dataList) {
        this.dataList = dataList;
        // Both adapters share the same list object, so changes made to dataList are seen by both.
        this.rows = new AdapterFrgEvent(context, false, dataList);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterFrgEvent.ViewHolder holder;
        if (convertView == null) {
            // View type 0 is passed because every row uses the same layout. The holder is stored
            // in the tag so a recycled convertView can hand it back without inflating again.
            holder = rows.onBaseCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (AdapterFrgEvent.ViewHolder) convertView.getTag();
        }
        rows.onBaseBindViewHolder(holder, position);
        return holder.itemView;
    }
}
