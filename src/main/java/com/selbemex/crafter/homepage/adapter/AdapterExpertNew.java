/*
 * Binds a list of BeanExpert objects into recycler rows. Each row shows the expert's name,
 * course/video/opus counts, avatar, badges, a follow button and up to three course thumbnails.
 * onBaseCreateViewHolder inflates the single row layout and sets the thumbnail strip's height to
 * one third of the screen width. onBaseBindViewHolder fills the row from the bean at that
 * position. Follow state, meaning guan_status and the showing-progress flag, is kept on the bean
 * rather than the view, so a recycled row redraws the right label or spinner. The button's tag
 * ties the view to its current bean, so an asynchronous follow result only touches the view if it
 * still shows that bean.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanExpert;
import com.selbemex.crafter.bean.receive.BeanExpertListItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdapterExpertNew extends BaseRecyclerViewAdapter<AdapterExpertNew.ViewHolder> {

	private Context mContext;
	/**
	 * Number of thumbnail slots per row. It also divides the screen width, so on a 1080 px wide
	 * screen each slot, and the strip height, is 360 px.
	 */
	final int COURSE_SIZE = 3;
	private List<BeanExpert> dataList = null;
	/**
	 * Computed once in the constructor and used as the strip height in onBaseCreateViewHolder, so
	 * rows created after a rotation still use the old screen width.
	 */
	private int imgWidth = 0;

	/**
	 * The list is kept by reference and read directly by getNormalItemCount and bind, so its size
	 * must match what the adapter has been told.
	 */
	public AdapterExpertNew(Context context, boolean hasMoreData, List<BeanExpert> mList) {
		super(context, hasMoreData);
		mContext = context;
		dataList = mList;
		//一个图片的宽度
		imgWidth = DeviceUtil.getScreenWidth(mContext)/COURSE_SIZE;
	}

	@Override
	public int getNormalItemCount() {
		// A null list counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Maps a follow status to the label, text colour and background: 0 gives the red "add" style,
	 * 1 and 2 share the grey "followed" style, and any other value leaves the view untouched. For
	 * 1 and 2 it also logs the click_attention analytics event on every call, including each time
	 * a row is bound.
	 */
	void initAttention(Context mContext, TextView greyText, int status) {

		switch (status) {
			case 0:// 未关注
				greyText.setTextColor(mContext.getResources().getColor(
						R.color.sgk_red_common_bg));
				greyText.setText(R.string.sgk_add_attention);
				greyText.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
				break;
			case 1:// 已关注
			case 2:// 互相关注
				MobclickAgent.onEvent(mContext, "click_attention");
				greyText.setTextColor(mContext.getResources().getColor(
						R.color.sgk_gray_text));
				greyText.setText(R.string.sgk_attentioned);
				greyText.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
				break;
			default:
				break;
		}
	}

	/**
	 * Swaps the button and spinner with INVISIBLE rather than GONE, so the button's space is kept
	 * and the row does not shift while a request runs.
	 */
	void showProgress(View greyText, ProgressBar pb, boolean isShow) {
		if (isShow) {
			greyText.setVisibility(View.INVISIBLE);
			pb.setVisibility(View.VISIBLE);
		} else {
			greyText.setVisibility(View.VISIBLE);
			pb.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBaseBindViewHolder(ViewHolder holder, int position) {
		final TextView attention = holder.attention;
		final ProgressBar progressBar = holder.progressBar;
		// No bounds check is done, so position must be below getNormalItemCount.
		final BeanExpert data = dataList.get(position);
		// The tag records which bean this button currently shows. The follow callback compares
		// against it to tell whether the view was recycled.
		attention.setTag(data);
		if (null != data) {
			//如果是第一个显示申请达人的进入点。
			if (position == 0){
				// Visibility is set in both branches because holders are recycled. A row first
				// bound at position 0 would otherwise keep the entrance when reused further down.
				holder.prl_apply_expert_entrance.setVisibility(View.VISIBLE);
			}else {
				holder.prl_apply_expert_entrance.setVisibility(View.GONE);
			}
			//点击申请进入申请达人页。
			holder.prl_apply_expert_entrance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Casts mContext to Activity, so the adapter must be built with an Activity
					// context for this click to work.
					XUtils.startActToHelpAct(mContext,(Activity)mContext, ActivityUserHelp.class, "达人",
							"意见反馈", SgkRequestAPI.APPLY_EXPERT_HELP);
				}
			});
			// Restoring the spinner from the bean keeps it showing if the row is rebound while its
			// follow request is still pending.
			if (data.isShowingProgress()) {
				showProgress(attention, progressBar, true);
			} else {
				showProgress(attention, progressBar, false);
			}

			holder.name.setText(data.getNick_name());
			// The string resource is used as a format pattern with the count as its only argument.
			holder.courseNum.setText(String.format(
					context.getString(R.string.sgk_course_num),
					data.getCourse_count()));
			holder.videoNum.setText(String.format(
					context.getString(R.string.sgk_video_num),
					data.getVideo_count()));
			holder.opusNum.setText(String.format(
					context.getString(R.string.sgk_opus_num),
					data.getOpus_count()));
			initAttention(context, holder.attention, data.getGuan_status());
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context,
							"homepage_expert_goTo_userhome");
					// Reads the user id from dataList at click time using the bound position, not
					// from the captured data.
					ActivityUserHomeNew.launchActivity(context, dataList.get(position).getUser_id());
				}
			});
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the spinner and the bean flag before the request, so a rebind during
					// the wait still shows the spinner.
					showProgress(attention, progressBar, true);
					data.setShowingProgress(true);
					Common.onAttention(context, data.getUser_id(), new Common.onAttentionSimpleListener() {

						@Override
						public void onAttentionResult(int result) {
							data.setShowingProgress(false);
							// Example: tap follow on expert A, then scroll until this view is
							// rebound to expert B. The tag is now B, so stillBound is false: A's
							// bean is updated but B's button is left as its own binding set it.
							boolean stillBound = attention.getTag() == data;
							if (stillBound) {
								showProgress(attention, progressBar, false);
							}
							// 显示关注状态
							if (result == 0 || result == 1 || result == 2) {
								// Only results 0, 1 and 2 change the stored status. Any other
								// result clears the spinner but keeps the previous status and
								// label.
								data.setGuan_status(result);// 更新当前按钮的状态
								if (stillBound) {
									initAttention(context, attention, result);
								}

							}
						}
					});
				}
			});

			final List<BeanExpertListItem> list = data.getList();
			if (list != null && list.size() > 0) {
				holder.courseParent.setVisibility(View.VISIBLE);
				// Thumbnails are indexed straight into holder.course, so only the first
				// COURSE_SIZE items are shown.
				for (int i = 0; i < Math.min(list.size(), COURSE_SIZE); i++) {
					// Captured copy of the loop index for the click listener below.
					final int item = i;
					BeanExpertListItem listItem = list.get(i);
					// Loads each item's host_pic through OssImageUrlUtils.magicUrl into the slot
					// with the same index.
					ImageLoadUtil.displayImageDef(context,
							OssImageUrlUtils.magicUrl(context, listItem.getHost_pic(), 11), holder.course[i]);
					holder.course[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(context,
									"homepage_expert_goTo_pictureCourseDetail");
							// Opens the detail page for the clicked item's hand_id.
							ActivityCourseDetailNew.launchActivity(context, list.get(item).getHand_id(),0, null, "达人推荐");
						}
					});
				}

				// Unused slots are INVISIBLE, not GONE, so filled thumbnails keep their width and
				// position. Sizes of 3 or more show all three slots.
				if (list.size() >= COURSE_SIZE) {
					holder.course[0].setVisibility(View.VISIBLE);
					holder.course[1].setVisibility(View.VISIBLE);
					holder.course[2].setVisibility(View.VISIBLE);
				} else if (list.size() == COURSE_SIZE - 1) {
					// Example: a list of size 2 fills slots 0 and 1 and keeps slot 2 as an
					// invisible spacer.
					holder.course[0].setVisibility(View.VISIBLE);
					holder.course[1].setVisibility(View.VISIBLE);
					holder.course[2].setVisibility(View.INVISIBLE);
				} else if (list.size() == COURSE_SIZE - 2) {
					holder.course[0].setVisibility(View.VISIBLE);
					holder.course[1].setVisibility(View.INVISIBLE);
					holder.course[2].setVisibility(View.INVISIBLE);
				}
			}else{
				// A null or empty list hides the whole strip, so the row collapses to just the
				// header.
				holder.courseParent.setVisibility(View.GONE);
			}
			ImageLoadUtil.displayAvatar(context, data.getAvatar(), holder.avater);
			if(data.isDaren()){
				//显示加v
				holder.vip.setVisibility(View.VISIBLE);
			}else{
				//不显示加v
				holder.vip.setVisibility(View.GONE);
			}
			// With VIP info the name is capped at 9 ems instead of 11, leaving room for the VIP
			// icon. Every branch sets the name colour, so a recycled row does not keep the red of
			// a yearly member.
			if (data.vip_info != null) {
				holder.name.setMaxEms(9);
				holder.sgk_vip.setVisibility(View.VISIBLE);
				// vip_type "2" gets the red name and yearly icon. Any other value, including null,
				// gets the black name and the normal icon.
				if("2".equals(data.vip_info.vip_type)){
					//年费
				holder.name.setTextColor(Color.parseColor("#ee554d"));
					holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
				}else{
					//普通
					holder.name.setTextColor(Color.parseColor("#000000"));
					holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
				}
			} else {
				holder.name.setMaxEms(11);
				holder.name.setTextColor(Color.parseColor("#000000"));
				holder.sgk_vip.setVisibility(View.GONE);
			}
			//设置名称结束。
			if (!TextUtils.isEmpty(data.getTb_url())){
				// The shop icon appears only when tb_url is non-empty.
				holder.shop.setVisibility(View.VISIBLE);
			}else{
				holder.shop.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View convertView = null;
		// Inflated with no parent, so the root's XML layout params are not applied. The strip
		// below gets explicit params for that reason.
		convertView = View.inflate(context, R.layout.sgk_layout_expert_item,
				null);
		// View type 0 matches the only value getNormalItemViewType returns.
		ViewHolder holder = new ViewHolder(convertView, 0);
		holder.prl_apply_expert_entrance = (PercentRelativeLayout) convertView.findViewById(R.id.prl_apply_expert_entrance);
		holder.title = convertView.findViewById(R.id.rl_expert_title);
		holder.avater = (ImageView) convertView
				.findViewById(R.id.iv_expert_avatar);
		holder.vip = (ImageView) convertView.findViewById(R.id.iv_vip);
		holder.sgk_vip = (ImageView) convertView.findViewById(R.id.iv_sgk_vip_icon);
		holder.name = (TextView) convertView.findViewById(R.id.text_expert_item_uname);
		holder.shop = (ImageView) convertView.findViewById(R.id.iv_shopkeeper);
		holder.courseNum = (TextView) convertView.findViewById(R.id.text_expert_item_course_num);
		holder.videoNum = (TextView) convertView.findViewById(R.id.text_expert_item_video_num);
		holder.opusNum = (TextView) convertView.findViewById(R.id.text_expert_item_opus_num);
		holder.attention = (Button) convertView.findViewById(R.id.btn_expert_item_attention);
		// Left, center and right go into indexes 0, 1 and 2, the same order bind uses for list
		// items.
		holder.course = new ImageView[COURSE_SIZE];
		holder.course[0] = (ImageView)convertView.findViewById(R.id.img_expert_item_left);
		holder.course[1] = (ImageView)convertView.findViewById(R.id.img_expert_item_center);
		holder.course[2] = (ImageView)convertView.findViewById(R.id.img_expert_item_right);

		holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_expert_item);

		LinearLayout courseParent = (LinearLayout)convertView.findViewById(R.id.ll_expert_item_img_parent);
		// The strip is full width and one slot width tall.
		LinearLayout.LayoutParams courseParent_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imgWidth);
		courseParent.setLayoutParams(courseParent_lp);
		holder.courseParent = courseParent;
		return holder;
	}

	@Override
	public ViewHolder onCreateLoadMoreViewHolder(View convertView, int viewType) {
		// The load-more footer reuses ViewHolder, but none of the row fields are set for it.
		return new ViewHolder(convertView, viewType);
	}

	@Override
	public int getNormalItemViewType(int position) {
		return 0;
	}


	/**
	 * Caches the row's child views so bind does not repeat findViewById. The fields are only
	 * populated by onBaseCreateViewHolder.
	 */
	public class ViewHolder extends BaseViewHolder {
		PercentRelativeLayout prl_apply_expert_entrance;
		View title;
		ImageView avater;// 达人头像
		ImageView vip;// 达人V图标
		ImageView sgk_vip;// 手工客vip标识
		TextView name;// 用户名
		ImageView shop;// 小店
		TextView courseNum;// 课程数
		TextView videoNum;// 视频数
		TextView opusNum;// 作品数
		Button attention;
		ProgressBar progressBar;

		ImageView[] course;

		LinearLayout courseParent;

		public ViewHolder(View itemView, int viewType) {
			super(itemView, viewType);
		}
	}
}
