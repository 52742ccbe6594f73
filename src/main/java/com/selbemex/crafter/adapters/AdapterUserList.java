/*
 * Binds a list of users to rows showing avatar, name, VIP and expert badges, and a follow button.
 * getView inflates or reuses a row and its ViewHolder, then fills each part from the
 * BeanUserSimple at that position. A click on the follow area starts Common.onAttention with a
 * UserAttentionListener. That listener records the row's position in runningsList, so rebuilt rows
 * keep showing the progress bar. When the call finishes, it writes the new status into the bean
 * and redraws the list.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanUserSimple;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * @description：用户列表通用适配器
 */
public class AdapterUserList extends BaseAdapter {

	//粉丝
	public static final int LISTTYPE_FANS = 1;
	//关注
	public static final int LISTTYPE_FOLLOWS = 2;

	
	/**
	 * Stored by the constructor; none of the shown methods read it.
	 */
	private int userListType;
	private List<BeanUserSimple> userSimples;
	private Context                     mContext;
	/**
	 * Positions whose follow request is in progress, added on start and removed on finish, read by
	 * getView.
	 */
	private List<Integer> runningsList;
	private LayoutInflater layoutInflater;
	/**
	 * Fixed row height taken from a dimension resource and applied to every newly inflated row.
	 */
	private int itemHeight;
	

	public AdapterUserList(Context context,List<BeanUserSimple> userSimpleList,int userListType) {
		this.userListType = userListType;
		this.userSimples = userSimpleList;
		this.mContext =context;
		this.runningsList = new ArrayList<>();	
		this.layoutInflater = LayoutInflater.from(mContext);
		this.itemHeight = (int)mContext.getResources().getDimension(R.dimen.sgk_userlist_itemheight);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing here.
		return userSimples == null ? 0 : userSimples.size();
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
		final BeanUserSimple userSimple = userSimples.get(position);
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sgk_layout_userlist_item, null);
			viewHolder.iv_avater = (ImageView) convertView.findViewById(R.id.iv_avater);
			viewHolder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			viewHolder.sgk_vip=(ImageView)convertView.findViewById(R.id.iv_sgk_vip_icon);
			viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			viewHolder.tv_relation = (TextView) convertView.findViewById(R.id.tv_relation);
			viewHolder.fl_attention = (FrameLayout) convertView.findViewById(R.id.fl_attention);
			viewHolder.pb_attening = (ProgressBar) convertView.findViewById(R.id.pb_attening);
			
			convertView.setTag(viewHolder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		}else{
			// A reused row still carries the previous item's click listener and tag, so both are
			// cleared before rebinding.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.fl_attention.setOnClickListener(null);
			viewHolder.fl_attention.setTag(null);
			viewHolder.tv_username.setVisibility(TextView.VISIBLE);
		}
		
		
		ImageLoadUtil.displayImage(mContext, userSimple.getAvatar(), viewHolder.iv_avater, ImageLoadUtil.getAvatarOptions());
		
		// Progress state is keyed by position, so a row scrolled away and back mid-request still
		// shows the spinner instead of stale relation text.
		if(runningsList.contains(position)){
			setRelationingView(viewHolder);
		}else{
			setRelationView(userSimple, viewHolder);
		}
		//vip
		if(userSimple.vip_info!=null){
			viewHolder.tv_username.setMaxEms(8);
			viewHolder.sgk_vip.setVisibility(View.VISIBLE);
			if("2".equals(userSimple.vip_info.getVip_type())){
				viewHolder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
				viewHolder.tv_username.setTextColor(Color.parseColor("#ee554d"));
			}else{
				viewHolder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
				viewHolder.tv_username.setTextColor(Color.parseColor("#666666"));
			}
		}else{
			viewHolder.tv_username.setMaxEms(10);
			viewHolder.sgk_vip.setVisibility(View.GONE);
			viewHolder.tv_username.setTextColor(Color.parseColor("#666666"));
		}
		setExpertView(userSimple,viewHolder);
		viewHolder.tv_username.setText(userSimple.getUname());

		/***** 设置关注按钮 *****/
		viewHolder.fl_attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the clicked view and this row's position so the listener can update that
				// view and the running list.
				Common.onAttention(mContext, userSimple.getUid(), new UserAttentionListener(v, position));
			}
		});

		return convertView;
	}
	
	
	/**
	 * 设置达人标识
	 * @param userSimple
	 * @param viewHolder
	 */
	private void setExpertView(BeanUserSimple userSimple,ViewHolder viewHolder){
		// Only the string "1" shows the marker; INVISIBLE keeps its space in the layout, unlike
		// the VIP badge's GONE.
		if("1".equals(userSimple.getDaren())){
			viewHolder.iv_vip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_vip.setVisibility(View.INVISIBLE);
		}
	}
	private void setRelationingView(ViewHolder viewHolder){
		viewHolder.pb_attening.setVisibility(ProgressBar.VISIBLE);
		viewHolder.tv_relation.setVisibility(TextView.INVISIBLE);
	}
	/**
	 * 设置关系为关注 or 取消关注
	 * @param userSimple
	 * @param viewHolder
	 */
	private void setRelationView(BeanUserSimple userSimple,ViewHolder viewHolder){
		viewHolder.tv_relation.setVisibility(TextView.VISIBLE);
		viewHolder.pb_attening.setVisibility(ProgressBar.INVISIBLE);
		// Statuses 1 and 2 both use the gray background with different texts; any other value,
		// such as 0, shows the red add-follow style.
		if(1 == userSimple.getStatus()){
			viewHolder.fl_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
			viewHolder.tv_relation.setText(R.string.sgk_attentioned);
			viewHolder.tv_relation.setTextColor(mContext.getResources().getColor(R.color.sgk_gray_text));
		} else if(2 == userSimple.getStatus()){
			viewHolder.fl_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
			viewHolder.tv_relation.setText(R.string.sgk_attentioned_both);
			viewHolder.tv_relation.setTextColor(mContext.getResources().getColor(R.color.sgk_gray_text));
		}else{
			viewHolder.fl_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
			viewHolder.tv_relation.setText(R.string.sgk_add_attention);
			viewHolder.tv_relation.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
		}
	}
	/**
	 * 通知界面更新数据
	 * @param userSimple
	 */
	public void notifyDataSetChanged(List<BeanUserSimple> userSimple) {
		// Positions still in runningsList keep pointing at indexes of the new list.
		this.userSimples = userSimple;
		notifyDataSetChanged();
	}
	
	private class UserAttentionListener implements Common.onAttentionListener {
		private View v;
		private int currentPosition = -1;

		public UserAttentionListener(View v,int currentPosition){
			this.v = v;
			this.currentPosition = currentPosition;
		}

		@Override
		public void onAttentionStart() {
			runningsList.add(currentPosition);
			if(null != v){
				// Both views are looked up inside the clicked view; if either is missing, only
				// runningsList is updated.
				ProgressBar pb_attening = (ProgressBar) v.findViewById(R.id.pb_attening);
				TextView tv_relation = (TextView) v.findViewById(R.id.tv_relation);
				if(null != pb_attening && null != tv_relation){
					// 设置tag用于辨别滑动的view
					pb_attening.setVisibility(ProgressBar.VISIBLE);
					tv_relation.setVisibility(TextView.INVISIBLE);
					// Marks the clicked view with the position it was started for, so
					// onAttentionFinish only clears a tag that still matches.
					v.setTag(currentPosition);
				}
			}
		}

		@Override
		public void onAttentionFinish(int targetRelationType) {
			// The cast picks remove(Object), which drops the value, rather than remove(int), which
			// would drop the entry at that index. It runs before the guard so the spinner stops
			// even when the row is skipped.
			runningsList.remove(((Integer)currentPosition));
			// The list can be replaced or shrunk while a request runs, so an out-of-range position
			// is ignored.
			if(null != v && currentPosition < userSimples.size()){
				BeanUserSimple currentSimple = userSimples.get(currentPosition);
				if(null != v.getTag() && ((Integer)v.getTag())==currentPosition){
					v.setTag(null);
				}
				// Negative types leave status unchanged; e.g. 2 sets status 2 unless it is
				// already 2.
				if(targetRelationType >=0 && targetRelationType != currentSimple.getStatus()){
					currentSimple.setStatus(targetRelationType);
				}
				// Redraws every row; this row is rebuilt by setRelationView from the updated
				// status.
				AdapterUserList.this.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * 缓存类
	 */
	static class ViewHolder {
		ImageView iv_avater;
		/**
		 * Expert marker, toggled by setExpertView.
		 */
		ImageView iv_vip;
		/**
		 * VIP badge, shown only when vip_info is present.
		 */
		ImageView sgk_vip;
		TextView tv_username;
		/**关注按钮背景*/
		FrameLayout fl_attention;
		/**关注按钮文本*/
		TextView tv_relation;
		/**是否交互数据中*/
		ProgressBar pb_attening;
	}
	
}
