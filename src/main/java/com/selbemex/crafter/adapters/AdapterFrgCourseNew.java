/*
 * Shows a course list where each row holds the author's name and avatar, a cover image, the
 * subject, a line of counts and a badge. Rows are recycled through a ViewHolder kept in the row's
 * tag. Tapping the avatar opens the author's home page, which needs the context to be an Activity.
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
import com.selbemex.crafter.bean.receive.BeanCourseListDetail;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterFrgCourseNew extends BaseAdapter {

	Context context;
	/**
	 * Held as given; null counts as empty.
	 */
	List<BeanCourseListDetail> dataList;
	
	public AdapterFrgCourseNew(Context context,
			List<BeanCourseListDetail> dataList) {
		this.context = context;
		this.dataList = dataList;
	}
	
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		// Child views are looked up only for a newly inflated row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder=new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_course_list_item, null);
			
			holder.name = (TextView) view
					.findViewById(R.id.text_course_list_item_name);
			holder.avatar = (ImageView) view
					.findViewById(R.id.img_searh_user_avart);
			holder.vip = (ImageView) view.findViewById(R.id.img_vip);
			holder.pic = (ImageView) view.findViewById(R.id.img_course_list_item_pic);
			holder.subject = (TextView) view
					.findViewById(R.id.text_course_list_item_subject);
			holder.view=(TextView) view
					.findViewById(R.id.text_course_list_item_view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		final BeanCourseListDetail bean = dataList.get(position);
		holder.name.setText(bean.getUser_name());
		ImageLoadUtil.displayAvatar(context, bean.getFace_pic(), holder.avatar);
		// The listener is replaced on each bind, so a recycled avatar opens the author of the
		// course it now shows.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoToOtherActivity.goToUserHome((Activity)context, bean.getUser_id());
			}
		});
		
		ImageLoadUtil.displayImageDef(context, bean.getHost_pic_s(), holder.pic);
		holder.subject.setText(bean.getSubject());
		
		holder.view.setText(getText(bean.getView(), bean.getCollect(), bean.getComment_num(), bean.getLaud()));
		
		// The badge is set both ways on every bind, so a recycled row never keeps the previous
		// course's badge.
		if(SgkUserInfoUtil.checkStringIsOne(bean.getHand_daren())){
			holder.vip.setVisibility(View.VISIBLE);
		}else{
			holder.vip.setVisibility(View.GONE);
		}

		return view;
	}
	
	/**
	 * The text comes out in the order views, likes, collects, comments, which differs from the
	 * parameter order. Example: view "120", collect "8", comment "3" and laud "15" give
	 * "120人气/15赞/8收藏/3评论"; a null argument is appended as the text "null".
	 */
	private String getText(String view,String collect,String comment,String laud){
		StringBuffer sb=new StringBuffer();
		return sb.append(view).append("人气/").append(laud).append("赞/").append(collect).append("收藏/").append(comment).append("评论").toString();
	}
	
	/**
	 * Child views of one course row, reused with the row.
	 */
	class ViewHolder{
		TextView name; // 用户名
		ImageView vip;// 好手艺人
		ImageView avatar;// 用户头像
		ImageView pic;
		TextView subject;
		TextView view;
	}

}
