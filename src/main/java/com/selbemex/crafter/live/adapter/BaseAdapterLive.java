/*
 * Binds a list of live courses to recycler rows. Each row shows a cover, a state label, the start
 * date, the title and a user count, plus a button whose text and colors follow the course status
 * and subscription. Subclasses fill liveBeanList and may set background; callers may register
 * itemClick through setItemClick. During binding, each row and its button get one ButtonTag
 * holding the course id, row index, title and button state. A tap on either reads that tag back,
 * passes it to itemClick when one is set, and then opens the course detail screen with it.
 */
package com.selbemex.crafter.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.live.activity.ActivityLiveCourseDetail;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

import java.util.List;

public abstract class BaseAdapterLive extends BaseRecyclerViewAdapter<OpenClassItemViewHolder> {
	/**
	 * Optional row background shared by all rows; when null, binding leaves each row's background
	 * as the layout gave it.
	 */
	protected Drawable background;
	public void setItemClick(OpenClassItemViewHolder.LiveItemClick itemClick) {
		this.itemClick = itemClick;
	}
	/**
	 * Called with the tapped row's tag before the detail screen opens; may stay null.
	 */
	protected OpenClassItemViewHolder.LiveItemClick itemClick;
	/**
	 * Rows to show; null counts as zero rows in getNormalItemCount.
	 */
	protected List<LiveCourseBean> liveBeanList;
	public BaseAdapterLive(Context context, boolean isLoadMore) {
		super(context, isLoadMore);
	}

	@Override
	public int getNormalItemCount() {
		return liveBeanList == null ? 0 : liveBeanList.size();
	}

	@Override
	public int getNormalItemViewType(int position) {
		// All normal rows share one type, so a single holder layout serves the whole list.
		return 0;
	}

	@Override
	public OpenClassItemViewHolder onCreateLoadMoreViewHolder(View view, int
			viewType) {
		return new OpenClassItemViewHolder(view, viewType);
	}

	@Override
	public void onBaseBindViewHolder(OpenClassItemViewHolder holder, int i) {
		// Any failure while binding, such as a position beyond the list, is printed and swallowed,
		// which can leave that row partly filled.
		try {
			if(background != null){
				holder.live_item_wrap.setBackground(background);
			}
			final LiveCourseBean up = liveBeanList.get(i);
			GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, up.getLive_class_cover(), 13), holder.live_pic);
			// Hidden first because holders are recycled: only a playing course turns the icon back
			// on below, so a row reused from a playing course would otherwise keep showing it.
			holder.voice_play_icon.setVisibility(android.view.View.GONE);
			// status is compared with LIVE_STATE ordinals, so the enum order must stay 0 waiting,
			// 1 starting soon, 2 playing, 3 ended, matching LiveCourseBean STATUS0 to STATUS3; a
			// status outside 0 to 3 matches no branch and leaves the label as it was.
			if (OpenClassItemViewHolder.LIVE_STATE.STATE_PLAYING.ordinal() == up.getStatus()) {
				holder.live_state_label.setBackground(context.getDrawable(R.drawable.live_course_state_label));
				holder.voice_play_icon.setVisibility(android.view.View.VISIBLE);
				holder.voice_play_icon.start();
				holder.live_state_text.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_PLAYING.getMsg());
				holder.live_state_text.setTextColor(context.getResources().getColor(R.color.white));
			} else if (OpenClassItemViewHolder.LIVE_STATE.STATE0.ordinal() == up.getStatus()) {//待开播
				holder.live_state_label.setBackground(context.getDrawable(R.drawable.live_course_state0_label));
				holder.live_state_text.setText(OpenClassItemViewHolder.LIVE_STATE.STATE0.getMsg());
				holder.live_state_text.setTextColor(context.getResources().getColor(R.color.sgk_999));
			} else if (OpenClassItemViewHolder.LIVE_STATE.STATE1.ordinal() == up.getStatus()) {//即将直播
				holder.live_state_label.setBackground(context.getDrawable(R.drawable.live_course_state1_label));
				holder.live_state_text.setText(OpenClassItemViewHolder.LIVE_STATE.STATE1.getMsg());
				holder.live_state_text.setTextColor(context.getResources().getColor(R.color.white));
			}else if (OpenClassItemViewHolder.LIVE_STATE.STATE_END.ordinal() == up.getStatus()) {//已结束
				holder.live_state_label.setBackground(context.getDrawable(R.drawable.live_course_state0_label));
				holder.live_state_text.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_END.getMsg());
				holder.live_state_text.setTextColor(context.getResources().getColor(R.color.sgk_999));
			}
			holder.live_time_text.setText(up.getStart_date());
			holder.live_title.setText(up.getLive_class_title());
			holder.live_total_text.setText(up.getUser_count());

			// One tag per bind, shared by the row and its button so that both taps carry the same
			// id, position and title.
			final OpenClassItemViewHolder.ButtonTag tag = OpenClassItemViewHolder.ButtonTag.createInc(up.getLive_class_id());
			tag.setIndex(i);
			tag.setTitle(up.getLive_class_title());


			// A course that has not ended gets the active button. The tag state is STATE1 when
			// subscribe_status equals SUB_STATUS.STATE1's code 1 and STATE2 for any other value,
			// so subscribe_status 0 also yields STATE2.
			if (OpenClassItemViewHolder.LIVE_STATE.STATE_END.ordinal() != up.getStatus()) {
				holder.live_button.setBackground(context.getDrawable(R.drawable.live_course_btn_active));
				holder.live_button.setTextColor(context.getResources().getColor(R.color.sgk_EE544C));
				// A playing course always shows the enter text whatever the subscription, but the
				// tag still records the subscription.
				if (OpenClassItemViewHolder.LIVE_STATE.STATE_PLAYING.ordinal() == up.getStatus()) {

					holder.live_button.setText("进入直播");
					if(OpenClassItemViewHolder.SUB_STATUS.STATE1.getCode() == up.getSubscribe_status()){
						tag.setState(OpenClassItemViewHolder.ButtonTag.STATE1);
					}else{
						tag.setState(OpenClassItemViewHolder.ButtonTag.STATE2);
					}
				} else {
					if(OpenClassItemViewHolder.SUB_STATUS.STATE1.getCode() == up.getSubscribe_status()){
						holder.live_button.setText(OpenClassItemViewHolder.SUB_STATUS.STATE1.getMsg());
						tag.setState(OpenClassItemViewHolder.ButtonTag.STATE1);
					}else{
						holder.live_button.setText(OpenClassItemViewHolder.SUB_STATUS.STATE2.getMsg());
						tag.setState(OpenClassItemViewHolder.ButtonTag.STATE2);
					}
				}

			} else {//已结束,查看回放
				holder.live_button.setText("看回放");
				holder.live_button.setTextColor(context.getResources().getColor(R.color.sgk_999));
				holder.live_button.setBackground(context.getDrawable(R.drawable.live_course_btn_default));
				tag.setState(OpenClassItemViewHolder.ButtonTag.STATE3);
			}
			holder.live_button.setTag(tag);
			holder.view.setTag(tag);
			// Listeners are set on every bind, replacing the ones from the row's previous item.
			holder.view.setOnClickListener(view -> {
				onClickItem(view);
			});

			holder.live_button.setOnClickListener(view -> {
				onClickItem(view);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	private void onClickItem(View view){
		// The cast relies on the tag set during binding; both the row and its button carry the
		// same ButtonTag.
		final OpenClassItemViewHolder.ButtonTag tag = (OpenClassItemViewHolder.ButtonTag) view.getTag();
		if(itemClick != null){
			itemClick.call(tag);
		}
		// Runs whether or not itemClick is set, and only after it returns.
		ActivityLiveCourseDetail.startActivity(context, tag);
	}





}
