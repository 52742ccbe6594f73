/*
 * Shows a group column's entries as recycler rows of three kinds, chosen per position. A
 * ColumnItem with a topic_url becomes a topic card. Any other ColumnItem becomes an article or
 * video row, depending on tab_type. Any other bean becomes an empty placeholder.
 * getNormalItemViewType picks the kind, onBaseCreateViewHolder inflates the matching layout and
 * caches its views, and onBaseBindViewHolder fills them and wires clicks to the topic page, the H5
 * detail page or the video screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.activity.GroupColumnVideoActivityNew;
import com.selbemex.crafter.homepage.bean.ColumnItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AdapterGroupColumn extends BaseRecyclerViewAdapter<AdapterGroupColumn.ViewHolder> {

	/**
	 * View type ids returned by getNormalItemViewType and switched on by create and bind. They
	 * must stay distinct from each other.
	 */
	private static final int TYPE_EMPTY = 8;
	private static final int TYPE_ITEM = 6;
	private static final int TYPE_TOPIC = 7;

	/**
	 * Only the exact value "article" selects the article layout. Any other value, including the
	 * empty default, gives the video layout.
	 */
	private String tab_type = "";

	private List<BaseSerializableBean> groupList; //分组专栏的list
	/**
	 * Passed unchanged to the H5 detail page as the group_name extra.
	 */
	private String group_name;   // 分组

	public AdapterGroupColumn(Context context, boolean hasMoreData,List<BaseSerializableBean> groupList,
							  String tab_type,String group_name) {
		super(context, hasMoreData);
		this.tab_type  = tab_type;
		this.groupList = groupList;
		this.group_name = group_name;
	}

	@Override
	public int getNormalItemCount() {
		// A null list counts as zero rows.
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public int getNormalItemViewType(int position) {
		//viewType 为 7是达购置话题  6是文章话相   8是显示 没有信息的时候
		if(groupList.get(position) instanceof ColumnItem ){
			// Example: a ColumnItem with a non-empty topic_url gives TYPE_TOPIC, the same item
			// with an empty topic_url gives TYPE_ITEM, and a bean of any other class gives
			// TYPE_EMPTY.
			if(!TextUtils.isEmpty(((ColumnItem) groupList.get(position)).topic_url)){
				return TYPE_TOPIC;
			}else{
				return TYPE_ITEM;
			}
		}else{
			return TYPE_EMPTY;
		}
	}

	@Override
	public void onBaseBindViewHolder(ViewHolder holder, int position) {
		// The type is derived again here so the branch matches the layout chosen in
		// onBaseCreateViewHolder.
		final int type = getItemViewType(position);
		if (type==TYPE_EMPTY) {
			holder.iv_empty_pic.setVisibility(View.VISIBLE);
		} else if(type==TYPE_TOPIC) {
			final ColumnItem item = (ColumnItem) groupList.get(position);
			if(null != item){
				holder.goods_topic_title.setText(item.topic_name);

				String pic = OssImgUrlParam.magicUrl(context,item.head_pic, 20);
				// The image is loaded only when magicUrl returns a non-empty address.
				if(!TextUtils.isEmpty(pic)) GlideUtils.loadImage(this.context, pic, holder.goods_topic_pic);
				holder.goods_view_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						HashMap<String,String> eventMap=new HashMap<String, String>();
						eventMap.put("come_from","群组专栏");
						MobclickAgent.onEvent(context,"sgk_camp_detail",eventMap);
						// Casts context to Activity, so the adapter must be built with an Activity
						// context.
						GoToOtherActivity.go2TopicDetailH5((Activity) context,item.topic_url);
					}
				});
			}
		}else{
			final ColumnItem item = (ColumnItem) groupList.get(position);
			if(null != item){
				String pic = OssImgUrlParam.magicUrl(context,item.host_pic,23);
				// add_time holds seconds as a string and is converted to milliseconds for
				// DateFormat. For example, "100" becomes 100000 ms.
				String add_time = (String) DateFormat.format("yyyy-MM-dd", MathUtil.getLong(item.add_time) * 1000L);
				if(!TextUtils.isEmpty(tab_type) && "article".equals(tab_type)){
					// Article and video layouts share one inflated view. Each branch sets all four
					// visibilities because the holder may have been bound in the other mode
					// before.
					holder.bottom_line_topic.setVisibility(View.VISIBLE);
					holder.bottom_line_video.setVisibility(View.GONE);
					holder.rl_item_topic.setVisibility(View.VISIBLE);
					holder.rl_item_video.setVisibility(View.GONE);

					ImageLoadUtil.displayImageDef(this.context, pic, holder.iv_topic_pic);
					holder.tv_topic_subject.setText(item.title);
					holder.tv_topic_upload_time.setText(add_time);

				}else{
					holder.bottom_line_topic.setVisibility(View.GONE);
					holder.bottom_line_video.setVisibility(View.VISIBLE);
					holder.rl_item_topic.setVisibility(View.GONE);
					holder.rl_item_video.setVisibility(View.VISIBLE);

					ImageLoadUtil.displayImageDef(this.context, pic, holder.iv_video_pic);
					holder.tv_video_subject.setText(item.title);
					holder.tv_video_upload_time.setText(add_time);
				}

				//设置底部下划线的显示隐藏
				if (position == groupList.size() - 1) {
					// The last row hides both divider lines, overriding whatever the mode branch
					// just set.
					holder.bottom_line_topic.setVisibility(View.GONE);
					holder.bottom_line_video.setVisibility(View.GONE);
				}

				//点击事件
				holder.rl_item_topic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Without a show_url the click does nothing, and no analytics event is
						// sent.
						if(TextUtils.isEmpty(item.show_url)){
							return;
						}

						HashMap<String,String> eventMap=new HashMap<String, String>();
						eventMap.put("come_from","群组专栏");
						MobclickAgent.onEvent(context,"sgk_camp_detail",eventMap);

						Intent intent = new Intent(context,ActivityTopicDetailH5.class);
						// The H5 page is opened with sharing hidden, the item's URL and the group
						// name.
						intent.putExtra("hideShare", true);
						intent.putExtra("url", item.show_url);
						intent.putExtra("group_name",group_name);

						ActivityHandover.startActivity((Activity) context,intent);
					}
				});
				holder.rl_item_video.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the video screen by column_id. This view is only visible in video
						// mode.
						GroupColumnVideoActivityNew.Companion.start(context,item.column_id);
					}
				});
			}
		}
	}

	@Override
	public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View convertView = null;
		if(viewType == TYPE_EMPTY) {
			//没有内容时的展示
			convertView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
			ViewHolder holder = new ViewHolder(convertView, TYPE_EMPTY);
			// The placeholder holder only has iv_empty_pic set.
			holder.iv_empty_pic = (ImageView) convertView.findViewById(R.id.iv_empty_pic);
			return holder;
		} else if(viewType == TYPE_TOPIC){ //显示购买话题
			convertView = View.inflate(context, R.layout.sgk_layout_common_topic_item_new, null);
			ViewHolder holder =  new ViewHolder(convertView, TYPE_ITEM);
			holder.goods_topic_pic = (ImageView)convertView.findViewById(R.id.tv_sgk_common_topic_item_pic);
			holder.goods_topic_title = (TextView)convertView.findViewById(R.id.tv_sgk_common_topic_item_title);
			holder.view_common_topic_bottom =  convertView.findViewById(R.id.view_common_topic_bottom);
			// The whole card is the click target for topic rows.
			holder.goods_view_topic = convertView;
		 	return holder;
		}else {
			convertView = View.inflate(context, R.layout.adapter_group_column_item, null);
			ViewHolder holder = new ViewHolder(convertView, TYPE_ITEM);
			holder.rl_item_topic =  (RelativeLayout)convertView.findViewById(R.id.rl_item_topic);
			holder.iv_topic_pic = (ImageView)convertView.findViewById(R.id.iv_topic_pic);
			holder.tv_topic_subject = (TextView)convertView.findViewById(R.id.tv_topic_subject);
			holder.tv_topic_upload_time = (TextView)convertView.findViewById(R.id.tv_topic_upload_time);
			holder.bottom_line_topic =  convertView.findViewById(R.id.bottom_line_topic);

			holder.rl_item_video =  (RelativeLayout)convertView.findViewById(R.id.rl_item_video);
			holder.iv_video_pic = (ImageView)convertView.findViewById(R.id.iv_video_pic);
			holder.tv_video_subject = (TextView)convertView.findViewById(R.id.tv_video_subject);
			holder.tv_video_upload_time = (TextView)convertView.findViewById(R.id.tv_video_upload_time);
			holder.bottom_line_video =  convertView.findViewById(R.id.bottom_line_video);
			return holder;
		}
	}

	@Override
	public ViewHolder onCreateLoadMoreViewHolder(View convertView, int viewType) {
		// The load-more footer reuses ViewHolder with none of the content fields set.
		return new ViewHolder(convertView, viewType);
	}


	/**
	 * Holds the fields for all three layouts. Only those belonging to the layout the holder was
	 * created with are non-null.
	 */
	public class ViewHolder extends BaseViewHolder {

		RelativeLayout rl_item_topic; //item话题
		View bottom_line_topic; //item话题
		ImageView iv_topic_pic;
		TextView tv_topic_subject;
		TextView tv_topic_upload_time;

		RelativeLayout rl_item_video; //item视频
		View bottom_line_video; //item视频
		ImageView iv_video_pic;
		TextView tv_video_subject;
		TextView tv_video_upload_time;

		//购买话题
		ImageView goods_topic_pic; //话题图片
		TextView goods_topic_title; //话题标题
		View view_common_topic_bottom; //话题底部的空白
		View goods_view_topic;

		//空白
		ImageView iv_empty_pic;

		public ViewHolder(View itemView, int viewType) {
			super(itemView, viewType);
		}
	}

}
