/*
 * Binds topic rows, each with a title and five images, into a list. getView inflates a row and
 * caches its views in ViewHolder only when there is no recycled view. On every call it then sizes
 * the image area from the screen width and sets a title click that opens the topic detail for that
 * item's id. Last, it loads the five images from the item's pic array.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanTopicList;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class  AdapterFrgTopic extends BaseAdapter {

	private List<BeanTopicList.Item> dataList = null;
	private Context context = null;
	/**
	 * Screen width in pixels, read once in the constructor. The image area is this wide and half
	 * as tall, so 1080 gives 1080x540.
	 */
	private int SCRREN_WIDTH = 0;

	public AdapterFrgTopic(Context context, List<BeanTopicList.Item> dataList){

		this.context = context;
		this.dataList = dataList;
		SCRREN_WIDTH = DeviceUtil.getScreenWidth(this.context);
	}

	@Override
	public int getCount() {

		return (dataList == null ? 0 : dataList.size());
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
		final BeanTopicList.Item data = dataList.get(position);
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_topic_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.text_fragment_topic_title);
			holder.imgs[0] = (ImageView) convertView.findViewById(R.id.img_fragment_topic_0);
			holder.imgs[1] = (ImageView) convertView.findViewById(R.id.img_fragment_topic_1);
			holder.imgs[2] = (ImageView) convertView.findViewById(R.id.img_fragment_topic_2);
			holder.imgs[3] = (ImageView) convertView.findViewById(R.id.img_fragment_topic_3);
			holder.imgs[4] = (ImageView) convertView.findViewById(R.id.img_fragment_topic_4);
			convertView.setTag(holder);
		}

		// Looked up on each bind rather than cached in the holder.
		LinearLayout parent2 = (LinearLayout) convertView.findViewById(R.id.ll_fragment_topic_img_parent);
		parent2.setLayoutParams(new LinearLayout.LayoutParams(SCRREN_WIDTH, SCRREN_WIDTH >> 1));
		// Gives the row list layout params explicitly, because it was inflated without a parent.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		// Replaced on every bind so the listener captures this position's item.
		convertView.findViewById(R.id.rl_fragment_topic_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoToOtherActivity.go2TopicDetail(context, data.getId());
			}
		});

		String[] pic = data.getPic();
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.title.setText(data.getSubject());
		// pic must hold at least five entries, one per image slot.
		for(int i = 0; i < 5; i ++){
			ImageLoadUtil.displayImageDef(context, pic[i], holder.imgs[i]);
		}

		return convertView;
	}

	class ViewHolder{
		TextView title;
		ImageView[] imgs = new ImageView[5];
	}
}
