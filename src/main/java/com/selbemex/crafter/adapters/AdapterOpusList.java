/*
 * Shows opus items two to a row. getCount halves the item count, rounding up. getView maps row p
 * to items 2p and 2p+1 and hides the right cell when no item is left for it. Each cell shows a
 * cover, subject, author name and avatar, a daren badge and a name colour taken from vip_info. In
 * event mode it also shows the vote count with the number in red. A cell tap reports the flat item
 * index and circle item id to OpusCallBack. A tap on the user strip opens that user's home page,
 * which casts the context to Activity.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanOpusItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 描述：作品不分类界面的适配器，主要是拼接1行两列的界面样式
 * 
 */
public class AdapterOpusList extends BaseAdapter {

	/** 上下文对象 */
	private Context context;
	/**
	 * The initializer is replaced by the constructor argument; getCount calls size() with no null
	 * check, so a non-null list is expected.
	 */
	private ArrayList<BeanOpusItem> opusList = new ArrayList<BeanOpusItem>();
	/**
	 * Called when a cell is tapped, so it must be non-null by then.
	 */
	private OpusCallBack mCallBack;
	/**
	 * 是否是活动的作品页面，活动的作品页面存在投票
	 */
	private boolean isEvent;

	/**
	 * isEvent is fixed for the adapter's life and switches the vote line on or off for every cell.
	 */
	public AdapterOpusList(Context context, ArrayList<BeanOpusItem> opusList, boolean isEvent, OpusCallBack mCallBack) {
		super();
		this.context = context;
		this.opusList = opusList;
		this.mCallBack = mCallBack;
		this.isEvent=isEvent;
	}

	@Override
	public int getCount() {
		int count = opusList.size();
		// Rows hold two items: 5 items give ceil(2.5) = 3 rows, 4 give 2 and 0 give 0.
		return (int) Math.ceil(count / 2.0);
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_opus_list_item, null);
			//user one 是指左侧的用户信息
			viewHolder.ll_opus_item_one_user = (LinearLayout) convertView.findViewById(R.id.ll_opus_item_one_user);
			viewHolder.ll_sgk_opus_item_one = (LinearLayout) convertView.findViewById(R.id.ll_sgk_opus_item_one);
			//作品夹封面
			viewHolder.iv_sgk_opus_item_one_image = (ImageView) convertView.findViewById(R.id.iv_sgk_opus_item_one_image);
			//作品夹标题
			viewHolder.tv_sgk_opus_item_one_name = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_one_name);
			//投票数
			viewHolder.tv_sgk_opus_item_one_vote = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_one_vote);
			//满足大人认证标志
			viewHolder.iv_sgk_opus_item_one_vip = (ImageView) convertView.findViewById(R.id.iv_sgk_opus_item_one_vip);
			//用户昵称
			viewHolder.tv_sgk_opus_item_one_uname = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_one_uname);
			//用户头像
			viewHolder.riv_sgk_opus_item_one_avatar =  (ImageView) convertView.findViewById(R.id.riv_sgk_opus_item_one_avatar);

			viewHolder.ll_opus_item_two_user = (LinearLayout) convertView.findViewById(R.id.ll_opus_item_two_user);
			viewHolder.ll_sgk_opus_item_two = (LinearLayout) convertView.findViewById(R.id.ll_sgk_opus_item_two);
			viewHolder.iv_sgk_opus_item_two_image = (ImageView) convertView
					.findViewById(R.id.iv_sgk_opus_item_two_image);
			viewHolder.tv_sgk_opus_item_two_name = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_two_name);
			viewHolder.tv_sgk_opus_item_two_vote = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_two_vote);
			viewHolder.iv_sgk_opus_item_two_vip = (ImageView) convertView.findViewById(R.id.iv_sgk_opus_item_two_vip);
			viewHolder.tv_sgk_opus_item_two_uname = (TextView) convertView.findViewById(R.id.tv_sgk_opus_item_two_uname);
			viewHolder.riv_sgk_opus_item_two_avatar = (ImageView)convertView.findViewById(R.id.riv_sgk_opus_item_two_avatar);

			// Screen width minus 30 dp, halved, minus 2 dp. If dip2px(30) is 90 px and dip2px(2)
			// is 6 px on a 1080 px screen, each cover is (1080 - 90) / 2 - 6 = 489 px square.
			int defaultWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2
					- DensityUtil.dip2px(context, 2);
			// 1 dp of margin on each side of each cover, which together equal the 2 dp taken off
			// the width above.
			int pad = DensityUtil.dip2px(context, 1);
			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(defaultWidth, defaultWidth);
			llp1.setMargins(pad, pad, pad, pad);
			// Each image gets its own params object rather than sharing llp1.
			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(defaultWidth, defaultWidth);
			llp2.setMargins(pad, pad, pad, pad);
			viewHolder.iv_sgk_opus_item_one_image.setLayoutParams(llp1);
			viewHolder.iv_sgk_opus_item_two_image.setLayoutParams(llp2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row p shows items 2p and 2p+1; for example row 2 reads indices 4 and 5.
		BeanOpusItem item1 = opusList.get(position * 2);
		BeanOpusItem item2 = null;
		// Index 2p+1 is read only when it is at most size - 1; with 5 items, row 2 needs index 5,
		// so item2 stays null.
		if (position * 2 + 1 <= opusList.size() - 1) {
			item2 = opusList.get(position * 2 + 1);
		}
		/* item1 start */
		if (item1 != null) {
			// Set visible again because a recycled row may have had this cell hidden.
			viewHolder.ll_sgk_opus_item_one.setVisibility(View.VISIBLE);
			ImageLoadUtil.displayImage(context, item1.getHost_pic(), viewHolder.iv_sgk_opus_item_one_image, ImageLoadUtil.getDefaultOptions());
			viewHolder.tv_sgk_opus_item_one_name.setText(item1.getSubject());
			viewHolder.tv_sgk_opus_item_one_uname.setText(item1.getUname());
			ImageLoadUtil.displayAvatar(context, item1.getAvatar(), viewHolder.riv_sgk_opus_item_one_avatar);
			if (isEvent) {
				viewHolder.tv_sgk_opus_item_one_vote.setVisibility(View.VISIBLE);
				// The span runs from 0 to length minus 2, so only the count is coloured and the
				// trailing two-character label is not; votes "12" gives "12投票" with characters 0
				// to 2 in red.
				SpannableString spl = new SpannableString(item1.getVotes() + "投票");
				spl.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sgk_red_text_color)), 0,
						spl.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tv_sgk_opus_item_one_vote.setText(spl);
			} else {
				viewHolder.tv_sgk_opus_item_one_vote.setVisibility(View.GONE);
			}
			if ("1".equals(item1.getIs_daren())) {
				viewHolder.iv_sgk_opus_item_one_vip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_sgk_opus_item_one_vip.setVisibility(View.GONE);
			}
			// Every branch sets a colour explicitly, because a recycled row would otherwise keep
			// the previous author's colour; vip_type "2" uses #ee554d and anything else, or no
			// vip_info, uses black.
			if(item1.vip_info != null){
				if("2".equals(item1.vip_info.vip_type)){
					viewHolder.tv_sgk_opus_item_one_uname.setTextColor(Color.parseColor("#ee554d"));
				}else {
					viewHolder.tv_sgk_opus_item_one_uname.setTextColor(Color.parseColor("#000000"));
				}
			}else {
				viewHolder.tv_sgk_opus_item_one_uname.setTextColor(Color.parseColor("#000000"));
			}
			// Captured in a local so the listener reports this bind's item even after the row is
			// recycled.
			final String item_id = item1.getCircle_item_id();
			viewHolder.ll_sgk_opus_item_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Converts the row position back to the flat list index of the left item.
					mCallBack.onOpusItemClick(position * 2, item_id);
				}
			});
			final String uid = item1.getUid();
			viewHolder.ll_opus_item_one_user.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					GoToOtherActivity.goToUserHome((Activity) context, uid); 
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the cell's width so the other cell does not
			// stretch.
			viewHolder.ll_sgk_opus_item_one.setVisibility(View.INVISIBLE);
		}
		/* item1 end */
		if (item2 != null) {
			viewHolder.ll_sgk_opus_item_two.setVisibility(View.VISIBLE);
			ImageLoadUtil.displayImage(context, item2.getHost_pic(), viewHolder.iv_sgk_opus_item_two_image, ImageLoadUtil.getDefaultOptions());
			viewHolder.tv_sgk_opus_item_two_name.setText(item2.getSubject());
			viewHolder.tv_sgk_opus_item_two_uname.setText(item2.getUname());
			ImageLoadUtil.displayAvatar(context, item2.getAvatar(), viewHolder.riv_sgk_opus_item_two_avatar);
			if (isEvent) {
				viewHolder.tv_sgk_opus_item_two_vote.setVisibility(View.VISIBLE);
				SpannableString spl = new SpannableString(item2.getVotes() + "投票");
				spl.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sgk_red_text_color)), 0,
						spl.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tv_sgk_opus_item_two_vote.setText(spl);
			} else {
				viewHolder.tv_sgk_opus_item_two_vote.setVisibility(View.GONE);
			}
			if ("1".equals(item2.getIs_daren())) {
				viewHolder.iv_sgk_opus_item_two_vip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_sgk_opus_item_two_vip.setVisibility(View.GONE);
			}
			if(item2.vip_info != null){
				if("2".equals(item2.vip_info.vip_type)){
					viewHolder.tv_sgk_opus_item_two_uname.setTextColor(Color.parseColor("#ee554d"));
				}else {
					viewHolder.tv_sgk_opus_item_two_uname.setTextColor(Color.parseColor("#000000"));
				}
			}else {
				viewHolder.tv_sgk_opus_item_two_uname.setTextColor(Color.parseColor("#000000"));
			}
			final String item_id = item2.getCircle_item_id();
			viewHolder.ll_sgk_opus_item_two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right cell's flat index is one past the left's, 2p + 1.
					mCallBack.onOpusItemClick(position * 2 + 1, item_id);
				}
			});
			final String uid = item2.getUid();
			viewHolder.ll_opus_item_two_user.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					GoToOtherActivity.goToUserHome((Activity) context, uid); 
				}
			});
		} else {
			// Reached on the last row of an odd-length list, leaving an empty slot of the same
			// width.
			viewHolder.ll_sgk_opus_item_two.setVisibility(View.INVISIBLE);
		}
		/* item2 end */

		return convertView;
	}

	/**
	 * The "one" fields belong to the left cell and the "two" fields to the right cell of the same
	 * row.
	 */
	class ViewHolder {
		LinearLayout ll_opus_item_one_user;
		LinearLayout ll_sgk_opus_item_one;
		ImageView iv_sgk_opus_item_one_image;
		TextView tv_sgk_opus_item_one_name;
		TextView tv_sgk_opus_item_one_vote;
		ImageView iv_sgk_opus_item_one_vip;
		TextView tv_sgk_opus_item_one_uname;
		ImageView riv_sgk_opus_item_one_avatar;

		LinearLayout ll_opus_item_two_user;
		LinearLayout ll_sgk_opus_item_two;
		ImageView iv_sgk_opus_item_two_image;
		TextView tv_sgk_opus_item_two_name;
		TextView tv_sgk_opus_item_two_vote;
		ImageView iv_sgk_opus_item_two_vip;
		TextView tv_sgk_opus_item_two_uname;
		ImageView riv_sgk_opus_item_two_avatar;
	}

	/**
	 * position is the flat index into the item list, not the row index passed to getView.
	 */
	public interface OpusCallBack {
		void onOpusItemClick(int position, String item_id);
	}
}
