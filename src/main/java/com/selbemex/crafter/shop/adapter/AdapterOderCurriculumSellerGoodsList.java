/*
 * Fills a ListView with the courses the user is selling, one row per BeanCurriculumSellInfo.
 * getView reuses row views through a ViewHolder stored as the view's tag, and fills in the cover,
 * title, type label, price and sales counts. The type code also decides which counts appear and
 * whether the classroom button is shown. Calling the overloaded notifyDataSetChanged swaps the
 * backing list and redraws.
 */
package com.selbemex.crafter.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.shop.bean.BeanCurriculumSellInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;

/**
 * 课程订单-我在卖的
 */
public class AdapterOderCurriculumSellerGoodsList extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Kept by reference and replaced wholesale by notifyDataSetChanged(list); a null list shows no
	 * rows.
	 */
	private ArrayList<BeanCurriculumSellInfo> curriculumSellGoodsList;

	public AdapterOderCurriculumSellerGoodsList(Context mContext, ArrayList<BeanCurriculumSellInfo> curriculumSellGoodsList){
		this.mContext = mContext;
		this.curriculumSellGoodsList = curriculumSellGoodsList;
		this.layoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Swaps the backing list before calling the framework notify, so the redraw reads the new
	 * list.
	 */
	public void notifyDataSetChanged(ArrayList<BeanCurriculumSellInfo> _curriculumSellGoodsList) {
		this.curriculumSellGoodsList = _curriculumSellGoodsList;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return curriculumSellGoodsList == null ? 0 : curriculumSellGoodsList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the XML root's layout params are not applied to
			// the row.
			convertView = layoutInflater.inflate(R.layout.sgk_ordercurriculum_selllessons_listitem,null);
			viewHolder.iv_lesson_cover = (ImageView) convertView.findViewById(R.id.iv_lesson_cover);
			viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
			viewHolder.bt_classroom = (Button) convertView.findViewById(R.id.bt_classroom);
			viewHolder.tv_goodstype = (TextView) convertView.findViewById(R.id.tv_goodstype);
			viewHolder.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
			viewHolder.tv_allorders = (TextView) convertView.findViewById(R.id.tv_allorders);
			viewHolder.tv_salesvolume = (TextView) convertView.findViewById(R.id.tv_salesvolume);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row drops its old click listeners before it is rebound, so a tap cannot
			// act on the course the row showed before; the classroom listener is set again below
			// when the item is non-null.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.tv_allorders.setOnClickListener(null);
			viewHolder.bt_classroom.setOnClickListener(null);
		}
		final BeanCurriculumSellInfo curriculumSellInfo = curriculumSellGoodsList.get(position);
		if (curriculumSellInfo != null) {
			//商家：主图显示
			ImageLoadUtil.displayImageDef(mContext, curriculumSellInfo.getHost_pic(), viewHolder.iv_lesson_cover);

			//标题
			viewHolder.tv_subject.setText(curriculumSellInfo.getSubject()); 
			
			//类型
			if("1".equals(curriculumSellInfo.getType())){
				// Any type other than 1 or 2, null included, falls through to the micro-class
				// label.
				viewHolder.tv_goodstype.setText("视频教程");
			}else if("2".equals(curriculumSellInfo.getType())){
				viewHolder.tv_goodstype.setText("线下课堂");
			}else{
				viewHolder.tv_goodstype.setText("微课堂");
			}
			
			//价格
			viewHolder.tv_goodsprice.setText("￥"+curriculumSellInfo.getPrice());

			// Offline courses show three counts built from the yifahuo, daifahuo and daifukuan
			// fields; other types show the last two only, so counts of 3 and 1 give 已付款3/未付款1.
			if("2".equals(curriculumSellInfo.getType())){//线下
				//已上课数/已付款/未付款：线下课堂上课状态显示
				viewHolder.tv_salesvolume.setText("已上课"+curriculumSellInfo.getYifahuo_count()+"/已付款"+curriculumSellInfo.getDaifahuo_count()+"/未付款"+curriculumSellInfo.getDaifukuan_count());
			}else{//视频/微课堂
				//视频/微课堂：已付款数/未付款
				viewHolder.tv_salesvolume.setText("已付款"+curriculumSellInfo.getDaifahuo_count()+"/未付款"+curriculumSellInfo.getDaifukuan_count());
			}
			
			// Only video courses can show the classroom button. Without a group id it is INVISIBLE
			// and keeps its space; other types use GONE and free the space.
			if("1".equals(curriculumSellInfo.getType())){//视频（有课堂入口）
				//班级按钮
				viewHolder.bt_classroom.setVisibility(TextUtils.isEmpty(curriculumSellInfo.getGroup_id()) ? View.INVISIBLE : View.VISIBLE);
			}else{//其他（无课堂入口）
				viewHolder.bt_classroom.setVisibility(View.GONE);
			}

			//班级将事件
			viewHolder.bt_classroom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is attached for every type, so the click checks the group id
					// again and does nothing without one.
					if(!TextUtils.isEmpty(curriculumSellInfo.getGroup_id())){
						LogUtil.i("686","curriculumSellInfo.getGroup_id()====="+curriculumSellInfo.getGroup_id());
						// The context is cast to Activity, so this adapter must be built with an
						// Activity context. The call passes the group id, the course id and the
						// current user's id.
						GoToOtherActivity.go2CurriculumClassRoom((Activity)mContext,
								curriculumSellInfo.getGroup_id(),
								curriculumSellInfo.getId(),
								SgkUserInfoUtil.getUserId(mContext));
					}
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_lesson_cover;
		TextView tv_subject;
		Button bt_classroom;
		TextView tv_goodstype;
		TextView tv_goodsprice;
		TextView tv_allorders;
		TextView tv_salesvolume;
	}
}
