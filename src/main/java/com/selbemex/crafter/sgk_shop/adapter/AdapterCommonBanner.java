/*
 * Builds one image view per URL up front and hands them to a ViewPager as a looping banner. The
 * constructor picks the view style from the radius argument, starts each image load and wires
 * clicks to the banner listener. Each click reads the listener field at that moment, so
 * setBannerListener may be called after construction. With two or more images, getCount reports
 * Integer.MAX_VALUE. instantiateItem and destroyItem then map every pager position to a list index
 * with position % size, so the same few views serve many positions.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterCommonBanner extends PagerAdapter {

	/**
	 * Holds the prebuilt views in URL order. It stays null when the URL list is null, which makes
	 * getCount return 0.
	 */
	private List<View> viewList;
	/**
	 * Threshold for detaching: destroyItem only removes a view when the list holds more views than
	 * this.
	 */
	private int cacheCount = 5;
	private int size;
	private BannerListener bannerListener;

	/**
	 *
	 * @param context
	 * @param datas 数据源
	 * @param isRoundRadius 圆角
	 */
	public AdapterCommonBanner(Context context, List<String> datas, int isRoundRadius) {
		if(datas != null){
			if(viewList==null){
				viewList = new ArrayList<>();
			} else {
				viewList.clear();
			}

			// A radius above 1 gives rounded, cropped, full-size views that report clicks. Exactly
			// 1 gives plain views with wrap-content height and no click handling. A radius of 0 or
			// below gives cropped, full-size views that report clicks.
			if(isRoundRadius > 1){
				for (int i = 0; i < datas.size(); i++) {
					final RoundedImageView imageView = new RoundedImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					imageView.setCornerRadius(isRoundRadius);
					GlideUtils.loadImageBanner(context, WebpImageUrlUtils.magicUrl(context, datas.get(i), 14), imageView);

					// The click reports the index in the URL list, not the pager position: with 3
					// images, a click at position 7 reports 1.
					final int finalI = i;
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(bannerListener != null){
								bannerListener.onBannerClickListener(imageView, finalI);
							}
						}
					});

					viewList.add(imageView);
				}

			} else if(isRoundRadius == 1){

				for (int i = 0; i < datas.size(); i++) {
					ImageView imageView = new ImageView(context);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					imageView.setLayoutParams(layoutParams);
					GlideUtils.loadImageBannerf(context, WebpImageUrlUtils.magicUrl(context, datas.get(i), 14), imageView);
					viewList.add(imageView);
				}

			} else {

				for (int i = 0; i < datas.size(); i++) {
					final ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					GlideUtils.loadImageBanner(context, WebpImageUrlUtils.magicUrl(context, datas.get(i), 14), imageView);

					final int finalI = i;
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(bannerListener != null){
								bannerListener.onBannerClickListener(imageView, finalI);
							}
						}
					});

					viewList.add(imageView);
				}
			}
		}

		// Divisor for every position % size. It is 0 only when there are no views, and getCount
		// then returns 0.
		this.size = viewList == null ? 0 : viewList.size();
	}

	/**
	 * 设置缓存数量
	 * @param count
	 */
	public void setCacheCount(int count){
		this.cacheCount = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With 5 banners and the default cache of 5, nothing is removed here and views stay in the
		// container until instantiateItem moves them. With 6 or more, the view is detached.
		if (viewList.size() > cacheCount) {
			container.removeView(viewList.get(position % size));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// One view serves many positions; with 3 views, positions 1, 4 and 7 all map to index 1.
		// The view may therefore still sit in a parent and must be detached first, because addView
		// throws for a view that already has one.
		ViewGroup parent = (ViewGroup) viewList.get(position % size).getParent();
		if (parent != null) {
			parent.removeView(viewList.get(position % size));
		}

		container.addView(viewList.get(position % size));
		return viewList.get(position % size);
	}

	@Override
	public int getCount() {
		if(viewList == null){
			return 0;
		} else if(viewList.size() <= 1){
			return viewList.size();
		}else {
			// A near-unbounded count lets swiping run far past the last image, with each position
			// wrapped by % size.
			return Integer.MAX_VALUE;
		}

	}

	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so the match is by identity.
		return view == object;
	}

}
