/*
 * Shows a list of BeanEventItem as RecyclerView rows on top of BaseRecyclerViewAdapter. The base
 * class gets the showLoadingMore flag and calls back here for the normal item count, the view type
 * and the holders. Each bound row loads a picture, then sets a name, a time label and a status
 * icon. A click routes by the event's c_type, either to the event screen or to a topic H5 page.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * FrgEvent 热门活动适配器
 *
 */

public class AdapterFrgEvent extends
		BaseRecyclerViewAdapter<AdapterFrgEvent.ViewHolder> {

	/**
	 * Kept by reference from the constructor, and a null list counts as zero rows in
	 * getNormalItemCount.
	 */
	private List<BeanEventItem> dataList = null;
	/**
	 * Cast to Activity on each row click, so the adapter must be built with an Activity context.
	 */
	private Context mContext = null;
	private int SCRREN_WIDTH = 0;

	public AdapterFrgEvent(Context context, boolean showLoadingMore,
			List<BeanEventItem> dataList) {
		super(context, showLoadingMore);
		mContext = context;
		this.dataList = dataList;
		SCRREN_WIDTH = DeviceUtil.getScreenWidth(context);
	}

	@Override
	public int getNormalItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public void onBaseBindViewHolder(ViewHolder holder, int position) {
		// Rows are indexed straight into dataList, and a null entry skips all binding for that
		// position.
		final BeanEventItem event = dataList.get(position);
		if (null != event) {
			String imgUrl = OssImgUrlParam.magicUrl(context,
					event.getM_logo(), 20);
			ImageLoadUtil.displayImage(context, imgUrl,
					holder.iv_event_pic,
					ImageLoadUtil.getViewOption(R.drawable.sgk_img_default_big));
			holder.tv_event_name.setText(event.getC_name());
			holder.tv_event_time.setText("征集作品时间："+event.getC_time());

			// Status "0", "1" and "2" pick the coming, underway and finished icons, and any other
			// value sets no icon. Calling equals on the literal keeps a null status from throwing.
			if ("0".equals(event.getC_status())) {
				holder.iv_event_status.setImageResource(R.drawable.sgk_icon_event_coming_start);
			}else if ("1".equals(event.getC_status())) {
				holder.iv_event_status.setImageResource(R.drawable.sgk_icon_event_underway);
			}else if ("2".equals(event.getC_status())) {
				holder.iv_event_status.setImageResource(R.drawable.sgk_icon_event_finished);
			}

			// A new listener is set on every bind so that it captures this position's event, not
			// the one a recycled holder showed before.
			holder.event_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(event.getC_type())) { // "":活动
																	// competition:征稿
																	// topic:专题
						if ("competition".equals(event.getC_type())) {
							GoToOtherActivity.gotoEvent((Activity) mContext,
									event.getC_id(),event.getC_status(),event.getC_content());
						}else if ("topic".equals(event.getC_type())) {
							// A topic opens only when its URL is non-empty, and the Umeng event is
							// logged with come_from just before the H5 page opens. A non-empty
							// type other than competition or topic does nothing on click.
							if (!TextUtils.isEmpty(event.getC_url())) {
								HashMap<String, String> param = new HashMap<>();
								param.put("come_from", "热门活动列表");
								MobclickAgent.onEvent(context, "sgk_camp_detail", param);
								GoToOtherActivity.go2TopicDetailH5((Activity) mContext,
										event.getC_url());
							}
						}
					} else {
						// With an empty type, the event screen opens only when the id is
						// non-empty.
						if (!TextUtils.isEmpty(event.getC_id())) {
							GoToOtherActivity.gotoEvent((Activity) mContext,
									event.getC_id(),event.getC_status(),event.getC_content());
						}
					}
				}
			});
		}

	}

	@Override
	public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflated with no parent; the RecyclerView attaches the row later.
		View view = View.inflate(context, R.layout.sgk_layout_event_item,
				null);
		// Type 0 here matches getNormalItemViewType, which returns 0 for every position.
		ViewHolder holder = new ViewHolder(view, 0);
		holder.event_item = view;
		holder.iv_event_pic = (ImageView) view
				.findViewById(R.id.iv_event_pic);
		holder.iv_event_status = (ImageView) view.findViewById(R.id.iv_event_status);
		holder.tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
		holder.tv_event_time = (TextView) view.findViewById(R.id.tv_event_time);
		return holder;
	}

	public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
		View event_item;
		ImageView iv_event_pic;
		ImageView iv_event_status;
		TextView tv_event_name;
		TextView tv_event_time;

		public ViewHolder(View itemView, int viewType) {
			super(itemView, viewType);
		}
	}

	@Override
	public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
		// Load-more rows wrap the view the base class passes in, keeping its view type.
		return new ViewHolder(view, viewType);
	}

	@Override
	public int getNormalItemViewType(int position) {
		return 0;
	}

}
