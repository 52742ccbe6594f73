/*
 * Feeds a publish screen's picture grid, where each entry is a local file path or the ADD_PIC
 * marker, drawn as square, center-cropped cells, at most nine. Taps go to the SgqPublishCallBack
 * set with setPublishCB: onClickAddPic for the marker cell and onClickPic with the cell's position
 * for a picture, so the callback must be set before the grid is tapped.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.SgqPublishCallBack;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

public class AdapterActSgqPublish extends BaseAdapter {

    private ArrayList<String> mDataList = null;
    /** 添加图片按钮的占位标记*/
    public static final String ADD_PIC = "ADD_PIC";
    private Context context = null;

    private SgqPublishCallBack publishCB;


    public void setPublishCB(SgqPublishCallBack publishCB) {
        this.publishCB = publishCB;
    }

    public AdapterActSgqPublish(Context context) {
        this(context, null);
    }

    public AdapterActSgqPublish(Context context, ArrayList<String> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // At most nine entries are drawn: eight paths plus the ADD_PIC marker fill the grid
        // exactly, and a tenth entry is never shown. A null list gives zero cells.
        return this.mDataList == null ? 0 : (this.mDataList.size() <= 9 ? this.mDataList.size() : 9);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            // Same three-per-row width as the square-group grid, applied to both sides so every
            // cell is square.
            int itemWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 92)) / 3;
            ((ImageView) view).setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
            holder.image = (ImageView) view;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The marker is recognised by string equality, so any entry equal to ADD_PIC shows the
        // add-picture icon instead of a file.
        if (ADD_PIC.equals(mDataList.get(position))) {
            holder.image.setImageResource(R.drawable.sgk_sgq_publish_add_pic);
            ImageLoadUtil.displayImageTag(context, "drawable://" + R.drawable.sgk_sgq_publish_add_pic, holder.image, ImageLoadUtil.getDefaultOptions());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishCB.onClickAddPic();
                }
            });
        } else {
            // position is final and captured per bind, so each rebinding of a recycled view
            // installs a fresh listener that reports the position it now shows.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publishCB.onClickPic(position);
                }

            });
            // Entries are bare file paths; the file URI prefix is added here, just before the
            // image loader receives them.
            ImageLoadUtil.displayImageTag(context, "file:///" + this.mDataList.get(position), holder.image, ImageLoadUtil.getDefaultOptions());
        }
        return view;
    }

    class ViewHolder {
        private ImageView image;
    }
}
