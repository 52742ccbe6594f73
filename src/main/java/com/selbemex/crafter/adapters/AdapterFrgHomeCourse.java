/*
 * Binds a list of BeanHomeCourse items to course cells with square covers. The constructor
 * computes the cover side once from the screen width. getView inflates a cell or reuses one
 * through the ViewHolder tag, then fills the cover, avatar, title, author name and badge. Tapping
 * the avatar opens the author's home page, which casts the context to Activity, so the adapter
 * must be built with an Activity. getItem and getItemId return fixed placeholders, so callers
 * should map positions to the list they passed in.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanHomeCourse;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterFrgHomeCourse extends BaseAdapter {

	/**
	 * Cast to Activity on avatar taps, so an Application or other non-Activity context would throw
	 * ClassCastException there.
	 */
	Context context;
	List<BeanHomeCourse> dataList;
	/**	这个是ImageView的宽度 */
	int width=0;
	public AdapterFrgHomeCourse(Context context,
			List<BeanHomeCourse> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		// Screen width minus three margins, halved; for example a 1080 px screen with a 20 px
		// margin gives (1080 - 60) / 2 = 510 px for each square cover.
		width=(int)((DeviceUtil.getScreenWidth(context) - 3*context.getResources().getDimension(R.dimen.sgk_home_hotcourse_margin))/2f);
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so getView is never asked to read from it.
		return dataList == null?0:dataList.size();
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
		ViewHolder vh;
		// Only a freshly inflated cell gets the square layout params and the view lookups;
		// recycled cells keep both through the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_home_course_item, null);
			vh.pic = (ImageView) convertView
					.findViewById(R.id.img_home_course);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(width,  width);
			vh.pic.setLayoutParams(params);
			// The avatar and badge live inside an included frame, so they are looked up from that
			// frame rather than the whole cell.
			FrameLayout layout = (FrameLayout) convertView
					.findViewById(R.id.include_avatar);
			vh.iv_avatar = (ImageView) layout
					.findViewById(R.id.riv_item_mycollect_avatar);
			vh.iv_vip = (ImageView) layout
					.findViewById(R.id.iv_item_mycollect_vip);
			vh.title = (TextView) convertView
					.findViewById(R.id.text_home_course_title);
			vh.name = (TextView) convertView
					.findViewById(R.id.text_home_course_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			// Drops the listener bound for the bean this recycled cell showed before; a new one
			// for the current bean is attached below.
			vh.iv_avatar.setOnClickListener(null);
		}
		final BeanHomeCourse bean = dataList.get(position);
		ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), vh.pic);
		ImageLoadUtil.displayAvatar(context, bean.getAvatar(), vh.iv_avatar);
		vh.title.setText(bean.getSubject());
		vh.name.setText(bean.getUser_name());
		// INVISIBLE rather than GONE keeps the badge's space, so the cell layout does not shift
		// between authors.
		vh.iv_vip.setVisibility(SgkUserInfoUtil.checkStringIsOne(bean.getIs_daren())?View.VISIBLE:View.INVISIBLE);
		vh.iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				// bean is final, so each listener keeps the bean of the cell it was bound with.
				GoToOtherActivity.goToUserHome((Activity) context, bean.getUser_id()); 
			}
		});

		return convertView;
	}

	class ViewHolder {
		/** 封面图 */
		ImageView pic;
		/** 头像 */
		ImageView iv_avatar;
		/** 大人图标 */
		ImageView iv_vip;
		/** 作者昵称 */
		TextView name;
		/** 课程标题 */
		TextView title;
	}

}
