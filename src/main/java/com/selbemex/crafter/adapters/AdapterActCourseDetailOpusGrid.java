/*
 * Feeds a grid of a course's uploaded works: up to five square thumbnails followed by one trailing
 * tile from an upload layout. The constructor fixes the tile size and thumbnail count, getCount
 * adds a slot for the trailing tile, and getView picks the view type by position.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseDetailOpus;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterActCourseDetailOpusGrid extends BaseAdapter {

    private Context context;
    private List<BeanCourseDetailOpus> dataList = null;
    private int itemWidth = 0;
    /**
     * 要显示GRID的最大条数,默认5张
     */
    int SHOW_GRID_MORE_LIMIT = 5;
    final int SIZE_LIMIT = 5;

    public AdapterActCourseDetailOpusGrid(Context context, List<BeanCourseDetailOpus> list) {
        this.context = context;
        dataList = list;
        // Three tiles per row from the screen width less 40; a width of 1080 gives 1040 / 3 = 346
        // after integer division.
        itemWidth = (DeviceUtil.getScreenWidth(context) - 40) / 3;
        // The thumbnail count becomes min(list size, 5) here and is not updated if the list
        // changes later.
        if (dataList != null && dataList.size() < SHOW_GRID_MORE_LIMIT) {
            SHOW_GRID_MORE_LIMIT = dataList.size();
        }

    }

    @Override
    public int getCount() {
        // One extra slot for the trailing tile: 3 works give 4 items, 8 works give 6, and an empty
        // list gives 1.
        if(dataList == null){
            return 0;
        } else if (dataList.size() >= SIZE_LIMIT) {
            return SIZE_LIMIT + 1;
        } else {
            return dataList.size() +1;
        }
    }

    @Override
    public boolean isEmpty(){
        if(dataList == null || dataList.size() == 0){
            return true;
        }
        return false;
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
        // convertView is never reused; each call builds a new view.
        if (position < SHOW_GRID_MORE_LIMIT) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BeanCourseDetailOpus bean = dataList.get(position);
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), imageView);
            return imageView;
        } else {
            // Positions from the thumbnail count onward get the upload tile, sized like the
            // thumbnails.
            View view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_upload_opus, null);
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            return view;
        }
    }
}
