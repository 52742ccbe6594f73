/*
 * Binds ranking rows in a list, each row either a course row with up to three pictures or a person
 * row with up to five avatars and names, chosen by the item's type string. getView inflates a row
 * or reuses a recycled one and caches its views in ViewHolder. It then calls initCourse and
 * initMargin, or initPerson, and always calls initTitle last, which colors the header from the
 * item's key. Picture and avatar sizes come from the screen width, measured once in the
 * constructor. Tapping the header opens a course or person ranking screen with title and id
 * extras, and tapping a picture or avatar opens that entry's course detail or user home.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityRankCourse;
import com.selbemex.crafter.activity.ActivityRankPerson;
import com.selbemex.crafter.bean.receive.BeanRankItem;
import com.selbemex.crafter.bean.receive.BeanRankItemChild;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterFrgRank extends BaseAdapter {

	/**
	 * Rows to show. When this is null, getCount reports zero, but getView indexes it without a
	 * check.
	 */
	List<BeanRankItem> dataList = null;
	Context context = null;
	/**
	 * Compared with BeanRankItem.getType() to choose the course or person layout. Any other type
	 * binds neither block, so a recycled row keeps what it showed before.
	 */
	final String TYPE_COURSE = "course";
	final String TYPE_PERSON = "person";

	/**
	 * Compared with BeanRankItem.getKey(). They pick the header labels and color in initTitle and
	 * the title prefix sent on click.
	 */
	final String TIME_WEEK = "week";
	final String TIME_MOUTH = "mouth";
	final String TIME_ALL = "all";

	/**
	 * Shown in the timeCN view and put in front of the title extra. They pair by position with the
	 * EN_ constants below.
	 */
	final String CN_WEEK = "\u4e00\u5468";
	final String CN_MOUTH = "\u4e00\u6708";
	final String CN_ALL = "\u603b\u699c";

	final String EN_WEEK = "Weekly";
	final String EN_MOUTH = "Mouth";
	final String EN_ALL = "Rank";

	/**
	 * Pixel sides computed once from the screen width: a course picture is a third of it and an
	 * avatar a seventh. For example, a 1080px screen gives 360 and 154 (integer division).
	 */
	int imageWidth = 0;
	int avatarWidth = 0;

	public AdapterFrgRank(Context context, List<BeanRankItem> dataList){

		this.context = context;
		this.dataList = dataList;
		imageWidth = DeviceUtil.getScreenWidth(this.context) / 3 ;
		avatarWidth = DeviceUtil.getScreenWidth(this.context) / 7 ;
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
		final BeanRankItem item = dataList.get(position);
		ViewHolder holder = null;
		// Only a new row looks up its views. Recycled rows reuse the holder stored in the tag, so
		// ids are resolved once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.sgk_layout_rank_item, null);
			holder = new ViewHolder();

			holder.course = convertView.findViewById(R.id.ll_rank_item_bottom_course);
			holder.person = convertView.findViewById(R.id.ll_rank_item_bottom_people);
			holder.title = convertView.findViewById(R.id.rl_rank_item_title);
			holder.hide = convertView.findViewById(R.id.view_rank_item_hide);
			holder.topLine = convertView.findViewById(R.id.view_rank_item_top_line);

			holder.timeRect = convertView.findViewById(R.id.ll_rank_item_left_color_rect);
			holder.timeCN = (TextView) convertView.findViewById(R.id.text_rank_time_cn);
			holder.timeEN = (TextView) convertView.findViewById(R.id.text_rank_time_en);
			holder.subject = (TextView) convertView.findViewById(R.id.text_rank_item_title);

			holder.coursePic[0] = (ImageView) convertView.findViewById(R.id.img_rank_item_course_left);
			holder.coursePic[1] = (ImageView) convertView.findViewById(R.id.img_rank_item_course_center);
			holder.coursePic[2] = (ImageView) convertView.findViewById(R.id.img_rank_item_course_right);

			holder.avatar[0] = (ImageView) convertView.findViewById(R.id.img_rank_item_people_avater_0);
			holder.avatar[1] = (ImageView) convertView.findViewById(R.id.img_rank_item_people_avater_1);
			holder.avatar[2] = (ImageView) convertView.findViewById(R.id.img_rank_item_people_avater_2);
			holder.avatar[3] = (ImageView) convertView.findViewById(R.id.img_rank_item_people_avater_3);
			holder.avatar[4] = (ImageView) convertView.findViewById(R.id.img_rank_item_people_avater_4);

			holder.names[0] = (TextView) convertView.findViewById(R.id.text_rank_item_people_name_0);
			holder.names[1] = (TextView) convertView.findViewById(R.id.text_rank_item_people_name_1);
			holder.names[2] = (TextView) convertView.findViewById(R.id.text_rank_item_people_name_2);
			holder.names[3] = (TextView) convertView.findViewById(R.id.text_rank_item_people_name_3);
			holder.names[4] = (TextView) convertView.findViewById(R.id.text_rank_item_people_name_4);

			holder.bottomLine = convertView.findViewById(R.id.view_rank_item_bottom_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The type decides which block is shown. Course rows also get spacing from initMargin,
		// while person rows always hide the spacer and the top line.
		if(TYPE_COURSE.equals(item.getType())){
			initCourse(item, holder);
			initMargin(holder, item);
		}
		else if(TYPE_PERSON.equals(item.getType())){
			initPerson(item, holder);
			holder.hide.setVisibility(View.GONE);
			holder.topLine.setVisibility(View.GONE);
		}

		initTitle(item, holder);

		// A new listener is set on every bind so it captures the current item, not the one the
		// recycled row held before.
		holder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = item.getType();
				Intent intent = new Intent();
				if(TYPE_COURSE.equals(type)){
					intent.setClass(context, ActivityRankCourse.class);
				}
				else if(TYPE_PERSON.equals(type)){
					intent.setClass(context, ActivityRankPerson.class);
				}

				// Known keys become a label plus the title: key "week" with title T gives CN_WEEK
				// followed by T. An unknown key is passed on unchanged.
				String key = item.getKey();
				if(TIME_WEEK.equals(item.getKey())){
					key = CN_WEEK + item.getTitle();
				}
				else if(TIME_MOUTH.equals(item.getKey())){
					key = CN_MOUTH + item.getTitle();
				}
				else if(TIME_ALL.equals(item.getKey())){
					key = CN_ALL + item.getTitle();
				}

				intent.putExtra("rank_key_title", key);
				intent.putExtra("rank_key_id", item.getId());
				// The cast requires the constructor's Context to be an Activity.
				ActivityHandover.startActivity((Activity) context, intent);
			}
		});

		return convertView;
	}

	/**
	 * For ids "w", "m" and "a" this shows the top line and a 10 dp spacer, and for any other id it
	 * hides both. It runs on every course bind, so a recycled row never keeps visibility from a
	 * different id.
	 */
	private void initMargin(ViewHolder holder, BeanRankItem item){
		if("w".equals(item.getId())){
			holder.hide.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 10)));

			holder.topLine.setVisibility(View.VISIBLE);
			holder.hide.setVisibility(View.VISIBLE);
		}
		else if("m".equals(item.getId()) || "a".equals(item.getId())){
			holder.topLine.setVisibility(View.VISIBLE);
			holder.hide.setVisibility(View.VISIBLE);

			holder.hide.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 10)));
		}
		else{
			holder.hide.setVisibility(View.GONE);
			holder.topLine.setVisibility(View.GONE);
		}
	}

	/**
	 * All slots are cleared before binding, so with fewer than 5 children a recycled row does not
	 * show earlier avatars and names.
	 */
	private void initPerson(BeanRankItem item, ViewHolder holder){
		holder.course.setVisibility(View.GONE);
		holder.person.setVisibility(View.VISIBLE);
		// The avatar strip is given the same height as a course picture, a third of the screen
		// width.
		holder.person.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth));

		for(int i = 0; i < 5; i++){
			holder.avatar[i].setImageDrawable(null);
			holder.avatar[i].setOnClickListener(null);
			holder.names[i].setText("");
		}

		final List<BeanRankItemChild> list = item.getData();
		if(list == null){
			return;
		}

		int size = list.size();
		// At most five children are shown, matching the five holder slots. Extra entries are
		// ignored.
		if(size > 5){
			size = 5;
		}

		for(int i = 0; i < size; i++){

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
			holder.avatar[i].setLayoutParams(params);

			ImageLoadUtil.displayImageDef(context,
					list.get(i).getImage(),
					holder.avatar[i]);

			holder.names[i].setText(list.get(i).getSubject());

			// Copied to a final local so the listener can read the index from the list captured
			// for this bind.
			final int position = i;
			holder.avatar[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoToOtherActivity.goToUserHome((Activity) context,
							list.get(position).getItemid());
				}
			});
		}
	}

	private void initCourse(BeanRankItem item, ViewHolder holder){
		holder.person.setVisibility(View.GONE);
		holder.course.setVisibility(View.VISIBLE);

		// Clears all three pictures and their listeners first, so a recycled row with fewer
		// children shows no stale images or click targets.
		for(int i = 0; i < 3; i++){
			holder.coursePic[i].setImageDrawable(null);
			holder.coursePic[i].setOnClickListener(null);
		}

		final List<BeanRankItemChild> list = item.getData();
		if(list == null){
			return;
		}

		int size = list.size();
		if(size > 3){
			size = 3;
		}

		for(int i = 0; i < size; i++){
			// Only the middle picture gets side margins, as gaps between the three. The margins
			// are raw pixels, not dp.
			if(i == 1){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				params.setMargins(5, 0, 5, 0);
				holder.coursePic[i].setLayoutParams(params);
			}
			else{
				holder.coursePic[i].setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
			}

			ImageLoadUtil.displayImageDef(context,
					list.get(i).getImage(),
					holder.coursePic[i]);

			final int position = i;
			holder.coursePic[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoToOtherActivity.go2CourseDetail((Activity) context,
							list.get(position).getItemid(), "");
				}
			});
		}
	}

	private void initTitle(BeanRankItem item, ViewHolder holder){
		// The defaults are the weekly look. The month and all-time keys replace the color and both
		// labels, and any other key falls back to weekly.
		int color = 0xff7cc223;
		String timeCN = CN_WEEK;
		String timeEN = EN_WEEK;

		if(TIME_WEEK.equals(item.getKey())){
			// weekly keeps the defaults above
		}
		else if(TIME_MOUTH.equals(item.getKey())){
			color = 0xffff7900;
			timeCN = CN_MOUTH;
			timeEN = EN_MOUTH;
		}
		else if(TIME_ALL.equals(item.getKey())){
			color = 0xffff590f;
			timeCN = CN_ALL;
			timeEN = EN_ALL;
		}

		// One color is used for both the left rectangle and the title text.
		holder.timeRect.setBackgroundColor(color);
		holder.subject.setTextColor(color);

		holder.subject.setText(item.getTitle());
		holder.timeCN.setText(timeCN);
		holder.timeEN.setText(timeEN);
	}

	/**
	 * Cached row views. The array sizes set the slot limits of three pictures and five people used
	 * in initCourse and initPerson.
	 */
	class ViewHolder{

		View title, course, person, hide, topLine;
		View timeRect, bottomLine;
		TextView timeCN, timeEN, subject;
		ImageView[] coursePic = new ImageView[3];

		ImageView[] avatar = new ImageView[5];
		TextView[] names = new TextView[5];
	}
}
