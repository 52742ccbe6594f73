/*
 * Shows a mixed list of BaseSerializableBean in which GroupItem entries become group rows and
 * every other bean becomes an empty-placeholder row. The view type from getNormalItemViewType
 * decides which layout onBaseCreateViewHolder inflates and how onBaseBindViewHolder fills it. A
 * group row shows a picture, name, member count, expiry and public or private label. Its click
 * depends on tab_type: "3" goes through enterGroupLocal, which picks between the group column
 * screen and an IM team session by the sign of the id. Any other tab logs an analytics event and
 * opens the group's topic H5 page.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.bean.GroupItem;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * FrgGroup 手工坊适配器
 *
 */

public class AdapterGroup extends
		BaseRecyclerViewAdapter<AdapterGroup.ViewHolder> {

	/**
	 * Any entry that is not a GroupItem, including null, is drawn as the empty placeholder.
	 */
	private List<BaseSerializableBean> groupList;
	/**
	 * Only the value "3" changes what a row click does.
	 */
	private String tab_type;

	public AdapterGroup(Context context, boolean showLoadingMore,
			List<BaseSerializableBean> groupList,String tab_type) {
		super(context, showLoadingMore);
		this.tab_type = tab_type;
		this.groupList = groupList;
	}

	@Override
	public int getNormalItemCount() {
		return groupList == null ? 0 : groupList.size();
	}
	/**
	 * item类型：填充数据的    空
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_EMPTY = 1;

	@Override
	public int getNormalItemViewType(int position) {
		// The type is decided per position, so placeholders and group rows can be mixed anywhere
		// in the list.
		if (groupList.get(position) instanceof GroupItem){
			return TYPE_ITEM;
		}else{
			return TYPE_EMPTY;
		}
	}

	@Override
	public void onBaseBindViewHolder(ViewHolder holder, int position) {
		// The placeholder holder only has iv_empty_pic set, so returning here keeps the null group
		// views from being touched.
		if (getItemViewType(position) == TYPE_EMPTY) {
			holder.iv_empty_pic.setVisibility(View.VISIBLE);
			return;
		} 
		// Only GroupItem entries get this far, because other beans return above.
		final GroupItem group = (GroupItem) groupList.get(position);
		if (null != group) {
			String imgUrl = OssImgUrlParam.magicUrl(context,
					group.head_pic, 20);
			// When magicUrl gives an empty string, the raw head_pic is loaded instead.
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoadUtil.displayImageDef(context, imgUrl,
						holder.iv_group_pic);
			}else {
				ImageLoadUtil.displayImageDef(context, group.head_pic,
						holder.iv_group_pic);
			}
			holder.tv_group_name.setText(group.group_name);
			holder.tv_members_num.setText(group.user_count);
			// An empty end_time marks a long-term group. Otherwise end_time is read as seconds and
			// multiplied by 1000 for the millisecond time that DateFormat takes; for example "60"
			// becomes 60000.
			if (TextUtils.isEmpty(group.end_time)){
				holder.tv_group_deadline.setText("长期群");
			}else {
				String datetime = (String)android.text.format.DateFormat.format("yyyy.MM.dd", MathUtil.getLong(group.end_time) * 1000L);
				holder.tv_group_deadline.setText("有效期至"+datetime);
			}
			
			// Types "2" and "3" both show the private label with image level 1, and "1" shows
			// public with level 0. Any other value leaves the recycled row's type views as they
			// were.
			switch (group.group_type) {
			case "1":
				holder.tv_group_type.setText("公开");
				holder.iv_group_type.setImageLevel(0);
				break;
			case "2":
				holder.tv_group_type.setText("私密");
				holder.iv_group_type.setImageLevel(1);
				break;
			case "3":
				holder.tv_group_type.setText("私密");
				holder.iv_group_type.setImageLevel(1);
				break;
			}
			holder.view_group_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tab "3" enters the group in the app with the parsed group_id and the
					// sgk_group_id. Every other tab logs sgk_camp_detail with come_from before
					// opening topic_url.
					if (!TextUtils.isEmpty(tab_type) && "3".equals(tab_type)){
						enterGroupLocal(context, MathUtil.getLong(group.group_id),
								group.sgk_group_id, group.group_name);
					}else {
						HashMap<String, String> param = new HashMap<>();
						param.put("come_from", "学习营");
						MobclickAgent.onEvent(context, "sgk_camp_detail", param);
						GoToOtherActivity.go2TopicDetailH5((Activity) context,
								group.topic_url);
					}
				}
			});
		}
	}

	@Override
	public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The placeholder uses a shared empty-list layout and sets only iv_empty_pic.
		if (viewType == TYPE_EMPTY){
			View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
			ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
			holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
			return holder;
		}
		View view = View.inflate(context, R.layout.adapter_learning_camp_item,
				null);
		// Every group row is tagged TYPE_ITEM, matching what getNormalItemViewType returns for a
		// GroupItem.
		ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
		holder.view_group_item = view;
		holder.iv_group_pic = (ImageView) view.findViewById(R.id.iv_group_pic);
		holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
		holder.tv_members_num = (TextView) view.findViewById(R.id.tv_members_num);
		holder.iv_group_type = (ImageView) view.findViewById(R.id.iv_group_type);
		holder.tv_group_type = (TextView) view.findViewById(R.id.tv_group_type);
		holder.iv_group_deadline = (ImageView) view.findViewById(R.id.iv_group_deadline);
		holder.tv_group_deadline = (TextView) view.findViewById(R.id.tv_group_deadline);
		return holder;
	}

	public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		View view_group_item;
		ImageView iv_group_pic;
		TextView tv_group_name;
		TextView tv_members_num;
		ImageView iv_group_type;
		TextView tv_group_type;
		ImageView  iv_group_deadline;
		TextView tv_group_deadline;
		ImageView  iv_empty_pic;

		public ViewHolder(View itemView, int viewType) {
			super(itemView, viewType);
		}
	}

	@Override
	public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
		// Load-more rows reuse this ViewHolder with the type the base class passes, so none of the
		// item fields are set on them.
		return new ViewHolder(view, viewType);
	}

	/**
	 * 进入群分类
	 * @param context
	 * @param group_ids
	 * @param group_sgk_ids
	 * @param title
     */
	public void enterGroupLocal(Context context, long group_ids, String group_sgk_ids, String title) {
		// A negative id opens the group column screen, and zero or positive ids start an IM team
		// session with the sgk id. For example -2 goes to ActivityGroupColumn and 5 goes to
		// startTeamSession.
		if (group_ids < 0) {
			Intent intent = new Intent(context, ActivityGroupColumn.class);
			intent.putExtra("group_name", title);
			// The id is put in as a String, for example -2 becomes "-2", so the receiving screen
			// must read it as a string extra.
			intent.putExtra("group_id", "" + group_ids);

			ActivityHandover.startActivity((Activity) context, intent);
		} else {
			SgkImHandover.startTeamSession(context,group_sgk_ids);
		}
	}
}
