/*
 * Supplies a grid with up to nine image cells for the pictures of one square entry, each an
 * ImageView sized from the screen width. Single-picture mode, orientation and scale must be set
 * through the setters before cells are built, because getView sizes a view only when it creates
 * it; recycled views keep their first layout. Pictures load through ImageLoadUtil from each item's
 * URL, and taps on a cell matching ADD_PIC go to the SgqPublishCallBack given to setPublishCB.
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
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 广场分组图集
 */

public class AdapterActSgqItemPic extends BaseAdapter {

    private ArrayList<SgqPicInfo> mDataList = null;
    private boolean isShowSingle = false;//是否是一张
    private boolean singleIsHorizontal = false;//一张时是横图还是竖图的框框
    /**
     * Multiplier from the long side of the single-picture frame to its short side; the default of
     * 1 gives a square frame.
     */
    private float singleScale = 1;
    /**
     * 添加图片按钮的占位标记
     */
    public static final String ADD_PIC = "ADD_PIC";
    private Context context = null;


    private SgqPublishCallBack publishCB;


    public void setPublishCB(SgqPublishCallBack publishCB) {
        this.publishCB = publishCB;
    }

    public void setSingleIsHorizontal(boolean singleIsHorizontal) {
        this.singleIsHorizontal = singleIsHorizontal;
    }

    public void setSingleScale(float singleScale) {
        this.singleScale = singleScale;
    }

    public void setShowSingle(boolean showSingle) {
        isShowSingle = showSingle;
    }

    public AdapterActSgqItemPic(Context context) {
        this(context, null);
    }

    public AdapterActSgqItemPic(Context context, ArrayList<SgqPicInfo> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells: twelve pictures show nine. A null list gives zero, so
        // getView never reaches mDataList.get on a null list.
        return this.mDataList == null ? 0 : (this.mDataList.size() <= 9 ? this.mDataList.size() : 9);
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always 0, so callers must read mDataList
        // themselves rather than ask the adapter for an item or a stable id.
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
            // Three cells share the screen width minus a 92dp margin; on a 1080px screen where
            // 92dp is 276px, each cell is (1080 - 276) / 3 = 268px.
            int itemWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 92)) / 3;
            if (isShowSingle) {
                // A single picture spans 2.5 cells: 268 gives wid 670, and a scale of 0.75 gives
                // hei 502, so a horizontal frame is 670x502 and any other is 502x670.
                int wid = (int) (itemWidth * 2.5);
                int hei = (int) (wid * singleScale);
                if (singleIsHorizontal) {//固定高宽
                    ((ImageView) view).setLayoutParams(new AbsListView.LayoutParams(wid, hei));
                } else {
                    ((ImageView) view).setLayoutParams(new AbsListView.LayoutParams(hei, wid));
                }
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                ((ImageView) view).setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
            }
            // The holder rides on the view's tag so a recycled convertView skips the layout setup
            // and goes straight to binding.
            view.setTag(holder);
            holder.image = (ImageView) view;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (ADD_PIC.equals(mDataList.get(position))) {
            holder.image.setImageResource(R.drawable.sgk_sgq_publish_add_pic);
            ImageLoadUtil.displayImageTag(context, "drawable://" + R.drawable.sgk_sgq_publish_add_pic, holder.image, ImageLoadUtil.getDefaultOptions());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // publishCB is read only at tap time, so setPublishCB must have run before the
                    // cell is tapped.
                    publishCB.onClickAddPic();
                }
            });
        } else {
            // A recycled view may still carry the add-picture listener from its last binding;
            // setting an empty listener here replaces it.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The image is reloaded on every bind because a recycled view still shows the picture
            // of whatever position it held before.
            ImageLoadUtil.displayImage(context, mDataList.get(position).getUrl(), holder.image, ImageLoadUtil.getDefaultOptions());
        }
        return view;
    }

    class ViewHolder {
        private ImageView image;
    }
}
