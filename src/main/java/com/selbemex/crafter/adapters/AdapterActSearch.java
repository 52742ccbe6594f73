/*
 * Builds a sectioned search result list with a header row for each of three groups (users, courses
 * and circles), each followed by up to three result rows. When a group has three or more results,
 * it also gets an extra row that opens the full result screen for that group. getCount works out
 * each group's row count and moves the course and circle header positions to match. getItem,
 * getItemViewType and getView find rows by comparing against those header positions, so they
 * depend on getCount having run on the current data first. The constructor or onUpdate supplies
 * the lists, and onUpdate also stores the keyword used for highlighting and for the "more"
 * screens.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivitySearchMoreCircle;
import com.selbemex.crafter.activity.ActivitySearchMoreCourse;
import com.selbemex.crafter.activity.ActivitySearchMoreUser;
import com.selbemex.crafter.bean.receive.BeanSearchCourse;
import com.selbemex.crafter.bean.receive.BeanSearchResult;
import com.selbemex.crafter.bean.receive.BeanSearchUser;
import com.selbemex.crafter.bean.receive.BeanSearchZone;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

/**
  * 搜索页适配器
  */
public class AdapterActSearch extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * Rows shown per group before the "more" row is added; a group of exactly three results
	 * already gets the "more" row.
	 */
	final int LIST_MAX_SIZE = 3;// 显示列表长度
	private Context context = null;
	
	/**
	 * getItem returns one of these per position, and getItemViewType compares its string form with
	 * "1", so PINNED must stay 1.
	 */
	public final int NORMAL = 0;
	public final int PINNED = 1;

	/**
	 * Header positions make getItem return PINNED, whose toString is "1", so they get type PINNED;
	 * every other row gets NORMAL.
	 */
	public int getItemViewType(int position) {
		return getItem(position).toString().equals("1") ? PINNED : NORMAL;
	}

	/**
	 * Returns -1 for any of the three header positions as last set by getCount, and the position
	 * itself otherwise.
	 */
	public int getPositionType(int position) {
		if (position == ZONE_PINNED || position == COURSE_PINNED || position == USER_PINNED) {
			return -1;
		}
		return position;
	}
	
	/**
	 * Only the PINNED type, the one getItemViewType gives header rows, is reported as pinned to
	 * PinnedSectionListView.
	 */
	public boolean isItemViewTypePinned(int viewType){
		return viewType == PINNED;
	}

	// 分类数据
	private List<BeanSearchUser> userList = null;
	/**
	 * These and userList above hold the groups from the last non-null BeanSearchResult; a null
	 * list counts as an empty group.
	 */
	private List<BeanSearchCourse> courseList = null;
	private List<BeanSearchZone> zoneList = null;

	/**
	 * The user header is always row 0, while the course and circle headers are recomputed by
	 * getCount; the starting values 1 and 2 hold only until its first call.
	 */
	private int USER_PINNED = 0;
	private int COURSE_PINNED = 1;
	private int ZONE_PINNED = 2;

	/**
	 * A null result leaves all three lists null, so getCount returns 0; currentKeyword stays null
	 * until onUpdate, and the highlight color is read once here.
	 */
	public AdapterActSearch(Context context,
							BeanSearchResult beanSearchResult) {
		this.context = context;
		if (beanSearchResult != null) {
			userList = beanSearchResult.getUser_data();
			courseList = beanSearchResult.getCourse_data();
			zoneList = beanSearchResult.getCircle_data();
		}
		color = context.getResources().getColor(R.color.sgk_red_common_bg);
	}
	
	/**
	 * The lists are replaced only for a non-null result, but the keyword is always taken and the
	 * list redrawn, so a null result keeps the old rows with the new keyword.
	 */
	public void onUpdate(BeanSearchResult beanSearchResult,String currentKeyword){
		if (beanSearchResult != null) {
			userList = beanSearchResult.getUser_data();
			courseList = beanSearchResult.getCourse_data();
			zoneList = beanSearchResult.getCircle_data();
		}
		this.currentKeyword = currentKeyword;
		notifyDataSetChanged();
	}

	/**
	 * Counts rows and, as a side effect, places the course and circle headers; this is the only
	 * place they are set, so position lookups use stale values until the list calls it again after
	 * a data change.
	 */
	@Override
	public int getCount() {
		// 数据计数
		int count = 0;
		int userSize = getUserSize();
		count = userSize;
		int courseSize = getCourseSize();
		count += courseSize;
		int zoneSize = getZoneSize();
		count += zoneSize;

		// With no rows in any group the list is empty and no headers show; otherwise all three
		// headers are counted, even for empty groups. Example: 5 users, 2 courses and 0 circles
		// give sizes 4, 2 and 0, so COURSE_PINNED = 5, ZONE_PINNED = 8 and the count is 9.
		if (count < 1) {
			return 0;
		} else {
			COURSE_PINNED = userSize + 1;
			ZONE_PINNED = userSize + 1 + courseSize + 1;
			return userSize + 1 + courseSize + 1 + zoneSize + 1;
		}
	}

	/**
	 * Gives the list size when under three, or four (three results plus the "more" row) for three
	 * or more; null gives zero. The course and circle versions below follow the same rule.
	 */
	private int getUserSize(){
		int userSize = 0;
		if (userList == null) {
			userSize = 0;
		} else if (userList.size() >= LIST_MAX_SIZE) {
			userSize = LIST_MAX_SIZE + 1;// 多一个查看更多条目
		} else {
			userSize = userList.size();
		}
		return userSize;
	}
	
	private int getCourseSize(){
		int courseSize = 0;
		if (courseList == null) {
			courseSize = 0;
		} else if (courseList.size() >= LIST_MAX_SIZE) {
			courseSize = LIST_MAX_SIZE + 1;// 多一个查看更多条目
		} else {
			courseSize = courseList.size();
		}
		return courseSize;
	}
	
	private int getZoneSize(){
		int zoneSize = 0;
		if (zoneList == null) {
			zoneSize = 0;
		} else if (zoneList.size() >= LIST_MAX_SIZE) {
			zoneSize = LIST_MAX_SIZE + 1;// 多一个查看更多条目
		} else {
			zoneSize = zoneList.size();
		}
		return zoneSize;
	}

	/**
	 * Returns the Integer PINNED or NORMAL rather than a data item; getItemViewType relies on
	 * this.
	 */
	@Override
	public Object getItem(int position) {
		if (position == USER_PINNED) {
			return PINNED;
		}
		if (position == COURSE_PINNED) {
			return PINNED;
		}
		if (position == ZONE_PINNED) {
			return PINNED;
		}
		return NORMAL;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * "More" rows and all three kinds of result rows fall under NORMAL; only headers are PINNED.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Maps a position to its group by the header positions and shifts it to an index inside that
	 * group. Example with headers at 0, 5 and 8: position 3 gives user index 2, and position 7
	 * gives course index 7 - 5 - 1 = 1. convertView is not reused, so each call inflates a new
	 * row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == USER_PINNED) {
			// 用户状态标题
			return getPinnedView(position);
		}

		if (position > USER_PINNED && position < COURSE_PINNED) {
			// 用户状态数据列表
			return getUserView(position - 1);
		}

		if (position == COURSE_PINNED) {
			// 教程标题
			return getPinnedView(position);
		}

		if (position > COURSE_PINNED && position < ZONE_PINNED) {
			// Course列表
			return getCourseView(position - COURSE_PINNED - 1);
		}

		if (position == ZONE_PINNED) {
			// 商友圈
			return getPinnedView(position);
		}

		if (position > ZONE_PINNED) {
			return getZoneView(position - ZONE_PINNED - 1);
		}
		// For any position of zero or more one branch above matches, since 0 < COURSE_PINNED <
		// ZONE_PINNED holds both before and after getCount.
		return null;
	}
	
	/**
	 * Keyword from the last onUpdate, used for highlighting and read when a "more" row is clicked;
	 * null before the first update.
	 */
	String currentKeyword;
	/**
	 * Highlight color handed with the keyword to SGKTextUtil.getSpannableString.
	 */
	int color = 0;
	/**
	 * @方法简述:获取商友圈需要显示的item
	 * */
	private View getZoneView(int position) {
		// With three or more circles the group has four rows: index 3 (getZoneSize() - 1) is the
		// "more" row of type 2, and indexes 0 to 2 are list items.
		boolean isMore = (zoneList.size() >= LIST_MAX_SIZE);
		if (isMore) {
			if (position == getZoneSize() - 1) {
				return getMoreView(position, 2);
			} else {
				return getZoneNormalView(position);
			}
		} else {
			return getZoneNormalView(position);
		}
	}

	/**
	 * @方法简述:加载ListView中商友圈item布局
	 * */
	private View getZoneNormalView(final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_search_zone, null);
		// The row is inflated without a parent, so its height is set here from a dimension
		// resource through AbsListView.LayoutParams.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimension(R.dimen.sgk_search_layout_zone_height)));

		TextView name = (TextView) view
				.findViewById(R.id.text_search_zone_user);
		TextView content = (TextView) view
				.findViewById(R.id.text_search_zone_content);
		TextView date = (TextView) view.findViewById(R.id.text_search_zone_date);
		ImageView img = (ImageView) view.findViewById(R.id.img_searh_zone_pic);

		BeanSearchZone searchZone = zoneList.get(position);
		name.setText(searchZone.getUser_name());

		//分两种情况：1、当搜索词开始的位置的前半部分时，显示头
		// 2、当搜索词开始的位置的前半部分之后时，显示中间
		int L= searchZone.getSubject().length()/2;

		// indexOf gives -1 when the keyword is null or absent, which is at most L and so picks
		// END. Example: a 20-character subject gives L = 10; a match at index 14 picks MIDDLE,
		// while one at 4 picks END.
		int UserListIndexOf = currentKeyword == null ? -1 : searchZone.getSubject().indexOf(currentKeyword);
		if (UserListIndexOf<=L) {
			content.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			//将文字在中间的时候表示的是省略号…
			content.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		}
		content.setText(SGKTextUtil
				.getSpannableString(searchZone.getSubject(), currentKeyword,
						color));

		date.setText(searchZone.getAdd_time());

		// The picture is hidden when its URL is null or empty.
		if (TextUtils.isEmpty(searchZone.getPic())) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			ImageLoadUtil.displayImageDef(context, searchZone.getPic(), img);
		}

		final String id = searchZone.getCircle_id();
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires the adapter to be built with an Activity context, otherwise a
				// click throws ClassCastException; the same holds for every click handler here.
				GoToOtherActivity.gotoSgqDetail((Activity) context, id);
			}
		});

		return view;
	}
	
	private View getCourseNormalView(final int position){
		View view = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_search_course, null);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimension(R.dimen.sgk_search_layout_course_height)));
		ImageView img = (ImageView) view.findViewById(R.id.img_search_pic);
		TextView course = (TextView) view
				.findViewById(R.id.text_search_course_title);
		TextView username = (TextView) view
				.findViewById(R.id.text_search_username);
		TextView date = (TextView) view.findViewById(R.id.text_search_date);

		final BeanSearchCourse searchCourse = courseList.get(position);
		ImageLoadUtil.displayImageDef(context, searchCourse.getHost_pic(), img);
		course.setText(SGKTextUtil.getSpannableString(
				searchCourse.getSubject(), currentKeyword, color));
		username.setText("by " + searchCourse.getUser_name());

		date.setText(searchCourse.getAdd_time());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = searchCourse.getHand_id();
				GoToOtherActivity.go2CourseDetail((Activity) context, id, "");
			}
		});

		return view;
	}
	
	/**
	 * Same split as the circle group: with three or more courses, index 3 becomes the "more" row
	 * of type 1.
	 */
	private View getCourseView(int position){
		boolean isMore = (courseList.size() >= LIST_MAX_SIZE);
		if (isMore) {
			if (position == getCourseSize() - 1) {
				return getMoreView(position,1);
			} else {
				return getCourseNormalView(position);
			}
		} else {
			return getCourseNormalView(position);
		}
	}
	
	/**
	 * type selects the full result screen: 0 users, 1 courses, 2 circles, as passed by
	 * getUserView, getCourseView and getZoneView. The keyword is read at click time, so it is the
	 * latest one set by onUpdate.
	 */
	private View getMoreView(int position,final int type) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_search_more, null);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimension(R.dimen.sgk_search_layout_pinned_height)));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				switch (type) {
				case 0:
					intent.setClass(context, ActivitySearchMoreUser.class);
					break;
				case 1:
					intent.setClass(context, ActivitySearchMoreCourse.class);
					break;
				case 2:
					intent.setClass(context, ActivitySearchMoreCircle.class);
					break;
				default:
					break;
				}
				 intent.putExtra("keyword", currentKeyword);
				 ActivityHandover.startActivity((Activity)context, intent);
			}
		});

		return view;
	}

	/**
	 * With three or more users, index 3 is the "more" row of type 0.
	 */
	private View getUserView(int position) {
		boolean isMore = (userList.size() >= LIST_MAX_SIZE);
		if (isMore) {
			if (position == getUserSize() - 1) {
				return getMoreView(position,0);
			} else {
				return getUserNormalView(position);
			}
		} else {
			return getUserNormalView(position);
		}

	}

	private View getUserNormalView(int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_search_user, null);
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimension(R.dimen.sgk_search_layout_user_height)));

		final TextView att = (TextView) view
				.findViewById(R.id.text_search_attention);
		TextView name = (TextView) view
				.findViewById(R.id.text_search_username);
		ImageView img = (ImageView) view.findViewById(R.id.img_searh_user_avart);
		ImageView vip = (ImageView) view.findViewById(R.id.img_vip);
		final ProgressBar bar = (ProgressBar) view
				.findViewById(R.id.progress_search_attention);

		final BeanSearchUser searchUser = userList.get(position);
		initAttention(att, searchUser.getStatus());
		name.setText(SGKTextUtil.getSpannableString(searchUser.getUname(),
				currentKeyword, color));
		ImageLoadUtil.displayAvatar(context, searchUser.getAvatar(), img);
		// The badge shows only for the exact string "1"; null or any other value hides it.
		if ("1".equals(searchUser.getDaren())) {
			vip.setVisibility(View.VISIBLE);
		} else {
			vip.setVisibility(View.GONE);
		}

		// The progress flag lives on the bean, so a row rebuilt while a follow request is running
		// still shows the spinner.
		if (searchUser.isShowProgress()) {
			bar.setVisibility(View.VISIBLE);
			att.setVisibility(View.INVISIBLE);
		} else {
			bar.setVisibility(View.INVISIBLE);
			att.setVisibility(View.VISIBLE);
		}

		att.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The spinner replaces the button until the callback arrives; a server answer (0, 1
				// or 2) is kept on the bean, so a rebuilt row shows the new follow state.
				searchUser.setShowProgress(true);
				bar.setVisibility(View.VISIBLE);
				att.setVisibility(View.INVISIBLE);
				Common.onAttention(context, searchUser.getUid(),
						new Common.onAttentionSimpleListener() {

							@Override
							public void onAttentionResult(int attention) {
								// A negative result leaves the stored status unchanged;
								// initAttention then matches no case, so the button keeps the look
								// it had before the click.
								if (attention >= 0) {
									searchUser.setStatus(attention);
								}
								searchUser.setShowProgress(false);
								bar.setVisibility(View.INVISIBLE);
								att.setVisibility(View.VISIBLE);
								initAttention(att, attention);
							}
						});
			}
		});

		// A tap on the row outside the follow button opens that user's home page by uid.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String uid = searchUser.getUid();
				GoToOtherActivity.goToUserHome((Activity) context, uid);
			}
		});

		return view;
	}

	/**
	 * 0 gives the red follow style, and 1 or 2 the gray followed style; any other value changes
	 * nothing.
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
	 * The title is chosen by comparing with the header positions from getCount; any other position
	 * leaves the layout's own text.
	 */
	private View getPinnedView(int position) {
		View title = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_search_pinned, null);
		title.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimension(R.dimen.sgk_search_layout_pinned_height)));
		TextView textView = (TextView) title
				.findViewById(R.id.text_search_pinned_title);
		if (position == USER_PINNED) {
			textView.setText(context.getString(R.string.sgk_search_users));
		} else if (position == COURSE_PINNED) {
			textView.setText(context.getString(R.string.sgk_search_courses));
		} else if (position == ZONE_PINNED) {
			textView.setText(context.getString(R.string.sgk_search_zone));
		}
		return title;
	}

	/**
	 * Resources.getDimension returns pixels as a float; the cast drops the fraction.
	 */
	private int getDimension(int id) {
		return (int) context.getResources().getDimension(id);
	}

}
