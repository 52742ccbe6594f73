/*
 * Binds a list of course comments into ListView rows, optionally capped at a fixed number of rows,
 * and lets the viewer delete comments or open a commenter's home page. The viewer's uid is read
 * once at construction and compared with each comment's user_id to decide whether the delete
 * control shows; setCreater(true) shows it on every row instead. A deletion is confirmed in a
 * popup and then reported by position through the OnCommentDelete listener set with
 * setActionListener; the adapter itself never removes items from dataList. The click handlers cast
 * the context to Activity, so the adapter has to be built with an Activity context.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterVideoCourseComment extends BaseAdapter {
	private Context context;
	private List<CommentBean> dataList=null;
	/**
	 * -1 means no cap; any other value is the largest row count getCount will report.
	 */
	int SHOW_LIST_MORE_LIMIT=-1;
	String userid=null;
	boolean isCreater=false;

	
	/**
	 * 显示所有
	 */
	public AdapterVideoCourseComment(Context context,List<CommentBean> dataList) {
		this.context = context;
		this.dataList = dataList;
		// Read only here, so a login change after construction is not reflected until a new
		// adapter is created.
		userid=SgkUserInfoUtil.query(context, "uid");	
	}
	
	/**
	 * 只显示设置的最大个数
	 */
	public AdapterVideoCourseComment(Context context,List<CommentBean> dataList,int count) {
		this.context = context;
		this.dataList = dataList;
		userid=SgkUserInfoUtil.query(context, "uid");
		SHOW_LIST_MORE_LIMIT=count;
	}
	
	public void setCreater(boolean isCreater){
		this.isCreater=isCreater;
	}
	
	public void setActionListener(OnCommentDelete listener){
		this.listener=listener;
	}

	@Override
	public int getCount() {
		// With a cap of 3, a list of 5 reports 3 rows and a list of 2 reports 2; a null list
		// reports 0, so getView is never asked for a row.
		if (dataList == null) {
			return 0;
		}else if(SHOW_LIST_MORE_LIMIT!=-1){//显示最大值
			if(dataList.size()>SHOW_LIST_MORE_LIMIT){
				return SHOW_LIST_MORE_LIMIT;
			}else{
				return dataList.size();
			}
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	OnCommentDelete listener;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_course_comment, null);
			holder.avater = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.text_course_comment_name);
			holder.content = (TextView) convertView.findViewById(R.id.text_course_comment_content);
			holder.date = (TextView) convertView.findViewById(R.id.text_course_comment_date);
			holder.delete=convertView.findViewById(R.id.text_course_comment_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Drops the handler left by the previous item bound to this recycled view; a handler
			// for the current item is attached further down.
			holder.avater.setOnClickListener(null);
		}
		
		final CommentBean item=dataList.get(position);
		//加载用户评论头像
		ImageLoadUtil.displayImageDef(context, item.getAvatar(), holder.avater);
		//昵称、内容、时间
		Spanned userNameSpan = StringSpanUtils.getUserNameSpan(context, item.getUsername(), item.getVip_type(), 11f);
		holder.name.setText(userNameSpan);
		holder.content.setText(item.getComment());
		holder.date.setText(item.getAdd_time());
		//删除
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The confirm button calls onDelete with the position captured when this row was
				// bound, and does nothing if no listener was set; cancel does nothing.
				AlertPopupWindowUtil.showAlertWindow((Activity)context, 
						"", context.getResources().getString(R.string.sgk_delete_comment),
						"delete", new OnDialogClickListener() {

							@Override
							public void onClickOk() {
								if(listener!=null){
									listener.onDelete(position);
								}
							}

							@Override
							public void onClickCancel() {
								
							}});
			}
		});
		//回复评论功能
        if(!TextUtils.isEmpty(item.getTouid_name())){
            // Prefixes the reply target, so target "Ann" gives "@Ann:" plus the comment, and
            // colors characters 0 up to length+1, which covers "@Ann" but not the colon; this
            // replaces the text set above.
            SpannableString spannableStr = SGKTextUtil.getSpannableStr("@"+item.getTouid_name() + ":" + item.getComment(), 0, item.getTouid_name().length() + 1, context.getResources().getColor(R.color.sgk_black_light_text_color));
            holder.content.setText(spannableStr);
        }else{
            holder.content.setText(item.getComment());
        }

		//自己评论显示删除按钮，创建者可以删除所有的评论
		if(isCreater){
			// A creator sees delete on every row; otherwise it shows only when the stored uid
			// equals the comment's user_id turned into a string, and INVISIBLE keeps the control's
			// space in the layout.
			holder.delete.setVisibility(View.VISIBLE);
		}else if(!TextUtils.isEmpty(userid)&&userid.equals(""+item.getUser_id())){
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.INVISIBLE);
		}
		holder.avater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// user_id is turned into a string before it is handed to the user home screen.
				GoToOtherActivity.goToUserHome((Activity) context, item.getUser_id()+"");
			}
		});


		return convertView;
	}

	class ViewHolder {
		ImageView avater;//头像
		TextView name;//名字
		TextView content;//内容
		TextView date;//时间
		View delete;//删除评论
	}
	
	/**
	 * Receives the adapter position of the confirmed row; since the adapter does not change
	 * dataList, removing the item and refreshing are left to the implementer.
	 */
	public interface OnCommentDelete{
		public void onDelete(int delete);
	}
}
