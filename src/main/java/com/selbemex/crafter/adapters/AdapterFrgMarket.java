/*
 * Fills market list rows with the author's name, avatar and badge, a cover, the subject, a
 * combined stats line and two optional price blocks. getView inflates a row or reuses one through
 * the ViewHolder tag, then rebinds every view from the BeanMarket at that position. Each price
 * block is shown only when its flag checks as one in SgkUserInfoUtil. Otherwise it turns
 * INVISIBLE, so the other block keeps its place. Avatar taps cast the context to Activity to open
 * the user's home page, so the adapter needs an Activity context.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanMarket;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/** 教程集市 适配器 */
public class AdapterFrgMarket extends BaseAdapter {
	Context context;
	/**
	 * May be null, which getCount treats as empty.
	 */
	List<BeanMarket> dataList;

	public AdapterFrgMarket(Context context, List<BeanMarket> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		}

	@Override
	public int getCount() {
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
		// Child views are looked up once per inflated row and cached in the holder; recycled rows
		// read them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_course_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.text_course_list_item_name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.riv_opus_item_avatar);
			holder.vip = (ImageView) convertView.findViewById(R.id.iv_opus_item_vip);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.img_course_list_item_pic);
			holder.subject = (TextView) convertView
					.findViewById(R.id.text_course_list_item_subject);
			holder.view = (TextView) convertView
					.findViewById(R.id.text_course_list_item_view);
			// market is the container holding both price blocks, left and right.
			holder.market = convertView.findViewById(R.id.ll_sgk_market);
			holder.left = convertView.findViewById(R.id.ll_sgk_market_left);
			holder.right = convertView.findViewById(R.id.ll_sgk_market_right);
			holder.imgLeft = (ImageView) convertView.findViewById(R.id.img_sgk_market_left);
			holder.imgRight = (ImageView) convertView.findViewById(R.id.img_sgk_market_right);
			holder.textLeft = (TextView) convertView.findViewById(R.id.text_sgk_market_left);
			holder.textRight = (TextView) convertView.findViewById(R.id.text_sgk_market_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bean is final so the avatar listener below captures this row's item.
		final BeanMarket bean = dataList.get(position);
		holder.name.setText(bean.getUser_name());
		ImageLoadUtil.displayAvatar(context, bean.getAvatar(), holder.avatar);
		if (SgkUserInfoUtil.checkStringIsOne(bean.getIs_daren())) {
			holder.vip.setVisibility(View.VISIBLE);
		} else {
			// GONE collapses the badge here, unlike the INVISIBLE used for the price blocks
			// further down.
			holder.vip.setVisibility(View.GONE);
		}
		// A fresh listener is set on every bind, replacing the one a recycled row carried for its
		// previous item.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				GoToOtherActivity.goToUserHome((Activity) context, bean.getUser_id()); 
			}
		});
		ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), holder.pic);
		holder.subject.setText(bean.getSubject());
		// Arguments go in view, collect, comment, laud order, while getText prints laud before
		// collect.
		holder.view.setText(getText(bean.getView(),bean.getCollect(),bean.getComment(),bean.getLaud()));
		
		// Set visible on every bind so the price container always shows, even when both blocks
		// inside it are hidden.
		holder.market.setVisibility(View.VISIBLE);
		if (SgkUserInfoUtil.checkStringIsOne(bean.getIs_sale_material())) {
			holder.left.setVisibility(View.VISIBLE);
			// Only the price text is set here; a hidden block keeps whatever text a recycled row
			// had, which is not seen while INVISIBLE.
			holder.textLeft.setText("¥ "+bean.getPrice_material());
		} else {
			// INVISIBLE keeps the block's width, so the right price stays in its place when only
			// the left one is missing.
			holder.left.setVisibility(View.INVISIBLE);
		}
		if (SgkUserInfoUtil.checkStringIsOne(bean.getIs_sale_pro())) {
			holder.right.setVisibility(View.VISIBLE);
			holder.textRight.setText("¥ "+bean.getPrice_pro());
		} else {
			holder.right.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		/** 用户昵称 */
		TextView name;
		/** 大人图标 */
		ImageView vip;
		/** 用户头像 */
		ImageView avatar;
		/** 帖子封面 */
		ImageView pic;
		/** 帖子标题 */
		TextView subject;
		/** 帖子的浏览量 */
		TextView view;

		/** 集市 */
		View market;
		/** 价格1 */
		View left;
		/** 价格2 */
		View right;
		/** 价格1 图片*/
		ImageView imgLeft;
		/** 价格2 图片*/
		ImageView imgRight;
		/** 价格1 文字*/
		TextView textLeft;
		/** 价格2 文字*/
		TextView textRight;
	}

	/**
	 * 描述：格式化浏览量
	 */
	private String getText(String view, String collect, String comment,
			String laud) {
		// Output order is view, laud, collect, comment; for example view "12", collect "3",
		// comment "4" and laud "5" give "12人气/5赞/3收藏/4评论".
		StringBuffer sb = new StringBuffer();
		sb.append(view).append("人气/").append(laud).append("赞/").append(collect).append("收藏/").append(comment).append("评论");
		return sb.toString();
	}
	
}
