/*
 * Lists user search results for one keyword, recycling rows through a ViewHolder stored as each
 * row's tag. Each row shows the name with the keyword highlighted, the avatar, a badge when daren
 * is "1", and a follow button styled from the user's status. Tapping the button sets the bean's
 * progress flag, swaps the button for a spinner and calls Common.onAttention; the callback writes
 * the returned status and clears the flag. Because flag and status live on the beans, a recycled
 * row redraws the state of whichever user it now shows.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanSearchUser;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;

import java.util.List;

public class AdapterActSearchUser extends BaseAdapter {
	
	/**
	 * Held as given; null gives an empty list.
	 */
	List<BeanSearchUser> dataList;
	Context context;
	String currentKeyword;
	
	public AdapterActSearchUser(Context context, List<BeanSearchUser> dataList,
			String currentKeyword) {
		this.context = context;
		this.dataList = dataList;
		this.currentKeyword =currentKeyword;
		color = this.context.getResources().getColor(
				R.color.sgk_red_common_bg);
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
					R.layout.sgk_layout_search_user, null);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					getDimension(R.dimen.sgk_search_layout_user_height)));

			holder.attention = (TextView) view
					.findViewById(R.id.text_search_attention);
			holder.name = (TextView) view
					.findViewById(R.id.text_search_username);
			holder.vip = (ImageView) view.findViewById(R.id.img_vip);
			holder.avatar = (ImageView) view.findViewById(R.id.img_searh_user_avart);
			holder.bar = (ProgressBar) view
					.findViewById(R.id.progress_search_attention);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		final BeanSearchUser searchUser = dataList.get(position);
		initAttention(holder.attention, searchUser.getStatus());
		holder.name.setText(SGKTextUtil.getSpannableString(searchUser.getUname(),
				currentKeyword, color));
		ImageLoadUtil.displayAvatar(context, searchUser.getAvatar(), holder.avatar);
		if ("1".equals(searchUser.getDaren())) {
			holder.vip.setVisibility(View.VISIBLE);
		} else {
			holder.vip.setVisibility(View.GONE);
		}

		final TextView att = holder.attention;
		final ProgressBar bar = holder.bar;
		
		if (searchUser.isShowProgress()) {
			bar.setVisibility(View.VISIBLE);
			att.setVisibility(View.INVISIBLE);
		} else {
			bar.setVisibility(View.INVISIBLE);
			att.setVisibility(View.VISIBLE);
		}

		// The listener is set again on every bind, so a recycled button acts on the user now
		// shown.
		holder.attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchUser.setShowProgress(true);
				bar.setVisibility(View.VISIBLE);
				att.setVisibility(View.INVISIBLE);
				
				Common.onAttention(context, searchUser.getUid(),
						new Common.onAttentionSimpleListener() {

					@Override
					public void onAttentionResult(int attention) {
						// Any returned value is stored as the status, negative ones included.
						searchUser.setStatus(attention);
						initAttention(att, attention);
						searchUser.setShowProgress(false);
						bar.setVisibility(View.INVISIBLE);
						att.setVisibility(View.VISIBLE);
					}
						});
			}
		});

		return view;
	}
	
	/**
	 * 0 gives the red follow style, and 1 or 2 the gray followed style; other values leave the
	 * button as it was.
	 */
	private void initAttention(TextView att, int status) {
		switch (status) {
			case 0:
				att.setTextColor(context.getResources().getColor(
						R.color.sgk_red_common_bg));
				att.setText(R.string.sgk_add_attention);
				att.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
				break;
			case 1:
			case 2:
				att.setTextColor(context.getResources().getColor(
						R.color.sgk_gray_text));
				att.setText(R.string.sgk_attentioned);
				att.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
				break;
		}
	}
	/**
	 * Keyword highlight color, read once in the constructor.
	 */
	int color = 0;
	private int getDimension(int id) {
		return (int) context.getResources().getDimension(id);
	}
	
	/**
	 * Child views of one row, kept in its tag so a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView attention;
		TextView name; // 用户名
		ImageView vip;// 好手艺人
		ImageView avatar;// 用户头像
		ProgressBar bar;
	}
}
