/*
 * Shows a grid of up to nine picture entries for a publish screen. Each string is either the
 * ADD_PIC marker, a remote URL or a local file path. Cells are built in code as a square image
 * with a small remove icon in the top-right corner. The marker cell shows an add-picture drawable
 * and calls onClickAddPic. Other cells load the image from the web or from disk, and their remove
 * icon calls onClickPic with the cell position. setPublishCB must be called before any cell is
 * tapped.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.interfaces.SgqPublishCallBack;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

/** 变化多选图片九宫格 */
public class AdapterPicAddMultipleChoice extends BaseRecyclerViewAdapter<AdapterPicAddMultipleChoice.ViewHolder> {

	private Context context;
	private SgqPublishCallBack publishCB;
	/**
	 * Marker entry, compared by value, that stands for the add-picture cell.
	 */
	private static final String ADD_PIC = "ADD_PIC";
	/**
	 * Holds the caller's list itself, so edits made by the caller are seen on the next bind.
	 */
	private ArrayList<String> mDataList = null;

	public AdapterPicAddMultipleChoice(Context context,
			ArrayList<String> dataList) {
		super(context, false);
		this.context = context;
		this.mDataList = dataList;
	}
	public void setPublishCB(SgqPublishCallBack publishCB) {
		this.publishCB = publishCB;
	}

	@Override
	public int getNormalItemViewType(int position) {
		// Every cell uses the same view type, 0, which matches the type passed to ViewHolder.
		return 0;
	}

	@Override
	public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
		RelativeLayout layout = new RelativeLayout(context);
		// Three squares per row after 92 dp is taken off; if dip2px(92) is 276 px on a 1080 px
		// screen, each side is (1080 - 276) / 3 = 268 px.
		int defaultWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 92)) / 3;
		ImageView image = new ImageView(context);
		image.setLayoutParams(new RelativeLayout.LayoutParams(defaultWidth, defaultWidth));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		layout.addView(image);
		// These sizes are raw pixels, not dp, so the remove icon's size changes with screen
		// density.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(65, 65);
		ImageView remove = new ImageView(context);
		remove.setPadding(5, 5, 5, 5);
		rp.setMargins(0, 5, 5, 0);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		remove.setImageResource(R.drawable.sgk_icon_remove_item);
		remove.setLayoutParams(rp);
		layout.addView(remove);
		
		ViewHolder vh = new ViewHolder(layout, 0);
		vh.item = layout;
		vh.image = image;
		vh.remove = remove;
		return vh;
	}

	@Override
	public void onBaseBindViewHolder(ViewHolder holder, final int position) {
		// Matched with equals, so any entry holding exactly the marker text becomes an add cell.
		if (ADD_PIC.equals(mDataList.get(position))) {
			holder.remove.setVisibility(View.GONE);
			// Both branches set the scale type because a recycled holder may carry the other
			// branch's setting.
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.setImageResource(R.drawable.sgk_sgq_publish_add_pic);
			ImageLoadUtil.displayImageTag(context, "drawable://" + R.drawable.sgk_sgq_publish_add_pic, holder.image,
					ImageLoadUtil.getDefaultOptions());
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View arg0) {
					publishCB.onClickAddPic();
				}
			});
		} else {
			// Any entry containing "http" anywhere is loaded as a remote URL; everything else is
			// treated as a local path.
			if (mDataList.get(position).contains("http")) {
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideUtils.loadImage(context, mDataList.get(position), holder.image); 
			} else {
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoadUtil.displayImageTag(context, "file:///"
						+ mDataList.get(position), holder.image,
						ImageLoadUtil.getDefaultOptions());
			}
			// Replaces a recycled add cell's listener with a no-op so tapping an existing picture
			// does not start adding one.
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View arg0) {
				}
			});
			holder.remove.setVisibility(View.VISIBLE);
			holder.remove.setOnClickListener(new View.OnClickListener() {
				
				@Override public void onClick(View arg0) {
					// position is captured at bind time, so the callback gets the index this cell
					// was last bound with.
					publishCB.onClickPic(position);
				}
			});
		}
		
	}

	@Override
	public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
		return null;
	}

	@Override
	public int getNormalItemCount() {
		// Caps the grid at nine cells; a list of 12 entries shows only indices 0 to 8.
		return mDataList == null ? 0 : (mDataList.size() <= 9 ? mDataList.size() : 9);
	}

	/**
	 * Holds the container, the image and the remove icon built in onBaseCreateViewHolder, so
	 * binding needs no lookups.
	 */
	class ViewHolder extends BaseViewHolder {

		public RelativeLayout item;
		public ImageView image;
		public ImageView remove;

		public ViewHolder(View itemView, int viewType) {
			super(itemView, viewType);
		}
	}

}
