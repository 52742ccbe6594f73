/*
 * Shows a course's comments, optionally cut to the first N rows. Each row shows the avatar, a
 * styled user name, the comment text (prefixed with "@name:" when it replies to someone) and the
 * date. Each row also has a delete control, shown to the course creator on every row and otherwise
 * only on the current user's own comments. Deleting asks for confirmation in a popup, then hands
 * the row position to the OnCommentDelete listener; the adapter itself removes nothing. Tapping
 * the avatar opens that user's home page. The context is cast to Activity, so it must be one.
 */
package com.selbemex.crafter.adapters;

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
import com.selbemex.crafter.bean.receive.BeanCourseDetailComment;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/**
 * 课程详情-评论列表
 */
public class AdapterActCourseComment  extends BaseAdapter {
	private Context context;
	private List<BeanCourseDetailComment> dataList = null;
	/**
	 * For example, a limit of 3 shows 3 rows out of 10 comments, and 2 rows when only 2 exist.
	 */
	int SHOW_LIST_MORE_LIMIT = -1;//如果该值为-1，则显示全部列表，否则只显示SHOW_LIST_MORE_LIMIT个
	/**
	 * Read once in each constructor, so a later change of login is not picked up by this adapter.
	 */
	String userid = null;
	OnCommentDelete listener;

	/**
	 * The flag is read only in getView, so rows already on screen keep their old delete visibility
	 * until they are redrawn.
	 */
	public void setCreater(boolean isCreater) {
		this.isCreater = isCreater;
	}

	boolean isCreater = false;

	public AdapterActCourseComment(Context context, List<BeanCourseDetailComment> dataList) {
		this.context = context;
		this.dataList = dataList;
		userid = SgkUserInfoUtil.query(context, "uid");
	}

	public AdapterActCourseComment(Context context, List<BeanCourseDetailComment> dataList, int showListMoreLimit) {
		this.context = context;
		this.dataList = dataList;
		userid = SgkUserInfoUtil.query(context, "uid");
		this.SHOW_LIST_MORE_LIMIT = showListMoreLimit;
	}

	public void setActionListener(OnCommentDelete l) {
		listener = l;
	}

	/**
	 * The position passed equals the index in dataList, because rows map one-to-one from the start
	 * of the list even when the count is capped.
	 */
	public interface OnCommentDelete {
		void onDelete(int position);
	}

	@Override
	public int getCount() {

		if (dataList == null) {
			return 0;
		}

		if (SHOW_LIST_MORE_LIMIT != -1) {
			//这里是只显示部分数据的结果
			if (dataList.size() > SHOW_LIST_MORE_LIMIT) {
				return SHOW_LIST_MORE_LIMIT;
			} else {
				return dataList.size();
			}
		} else {
			return dataList.size();
		}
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

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_comment, null);
			viewHolder.avater = (ImageView) convertView.findViewById(R.id.img_my_avater);
			viewHolder.name = (TextView) convertView.findViewById(R.id.text_course_comment_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.text_course_comment_content);
			viewHolder.date = (TextView) convertView.findViewById(R.id.text_course_comment_date);
			viewHolder.delete = convertView.findViewById(R.id.text_course_comment_del);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.avater.setOnClickListener(null);
		}

		final BeanCourseDetailComment item = dataList.get(position);

		ImageLoadUtil.displayImageDef(context, item.getAvatar(), viewHolder.avater);

		Spanned span = StringSpanUtils.getUserNameSpan(context, item.getUser_name(), item.getVip_info(), 11);

		viewHolder.name.setText(span);
		viewHolder.content.setText(item.getComment());
		viewHolder.date.setText(item.getAdd_time());
		// A new listener is set on every bind so that it captures this row's position, replacing
		// the one left on a recycled view.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示删除对话框
				AlertPopupWindowUtil.showAlertWindow((Activity) context,"",
						context.getResources().getString(R.string.sgk_delete_comment),
						"delete", new OnDialogClickListener() {

							@Override
							public void onClickOk() {
								if (listener != null) {
									// Nothing happens after confirmation unless setActionListener
									// was called with a non-null listener.
									listener.onDelete(position);
								}
							}

							@Override
							public void onClickCancel() {
							}
						});
			}
		});

		// For a reply to "Ann" with the comment "hi", the text becomes "@Ann:hi" and characters 0
		// to 4 ("@Ann") take the light black colour; this overwrites the plain text set above.
		if (!TextUtils.isEmpty(item.getTouname())) { // 二级回复
			SpannableString spanableInfo = SGKTextUtil.getSpannableStr("@" + item.getTouname() + ":" + item.getComment(), 0, item.getTouname().length() + 1, context.getResources().getColor(R.color.sgk_black_light_text_color));
			viewHolder.content.setText(spanableInfo);
		} else { // 非二级回复

			viewHolder.content.setText(item.getComment());
		}

		// The creator can delete any comment; otherwise only a logged-in user whose uid matches
		// the comment's user_id sees the control.
		if(isCreater){
			viewHolder.delete.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(userid)
				&& userid.equals(item.getUser_id())) { // 是本人
			viewHolder.delete.setVisibility(View.VISIBLE);
		} else {

			// INVISIBLE rather than GONE keeps the control's space, so rows line up whether or not
			// delete is shown.
			viewHolder.delete.setVisibility(View.INVISIBLE);
		}

		viewHolder.avater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoToOtherActivity.goToUserHome((Activity) context, item.getUser_id());
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView avater;
		TextView name;
		TextView content;
		TextView date;
		View delete;
	}
}
