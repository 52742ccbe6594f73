/*
 * Base for user-home list pages. It tells a parent ViewGroupScrollView whether the inner list is
 * scrolled to its top and toggles a progress bar together with a refreshing flag. It pushes counts
 * to the host ActivityUserHome navigation. It also builds an empty-state view, chosen by list
 * type, which is inserted beside the ListView.
 */
package com.selbemex.crafter.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.manager.ManagerCache;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.ViewGroupScrollView;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 功能描述:用户首页基类,抽象出公共特性
 */
public abstract class BaseUserHomeFragment extends BaseFragment {
	/**
	 * Five minutes in milliseconds: 5*60*1000 = 300000.
	 */
	protected final long CACHE_TIME = 5*60*1000;
	protected ManagerCache managerCache;
	protected boolean isSelf = false;
	protected MyListView listview;
	protected ProgressBar progressBar;
	protected boolean isRefreshing;
	protected int courseType  = -1;
	protected int index;
	public abstract void refreshData(boolean isUserCache);
	public void refreshDBData(){};
	/**
	 * The list counts as at the top when it is null or empty, or when position 0 is first visible
	 * and its view starts at top 0. Example: index 0 with a child top of -12 reports false.
	 */
	protected void updateParentsViewArgument(ViewGroupScrollView parentView, AbsListView listView,
			int index) {
		if (listView == null || listView.getChildCount() == 0) {
			parentView.setListviewTop(true);
		}else if (index == 0 && listView.getChildAt(0).getTop() == 0) {
			parentView.setListviewTop(true);
		} else {
			parentView.setListviewTop(false);
		}
	}
	/**
	 * Uses the first visible position of the listview field and does nothing while that field is
	 * null.
	 */
	public void updateParentsViewArgument(ViewGroupScrollView parentView){
		if(listview != null){
			updateParentsViewArgument(parentView, listview, listview.getFirstVisiblePosition());
		}
	}
	protected ManagerCache getManagerCache(){
		return ((CrafterApplication)context.getApplicationContext()).getManagerCache();
	}
	/**
	 * Synchronized on the fragment; a subclass must assign progressBar before calling.
	 */
	protected synchronized void setProgressVisible(boolean vis) {
		isRefreshing = vis;
		progressBar.setVisibility(vis?View.VISIBLE:View.INVISIBLE);
	}
	protected void updateUserHomeNavi(int type,String count){
		FragmentActivity activity = getActivity();
		// The cast requires the host activity to be ActivityUserHome.
		if(activity != null){
			((ActivityUserHome) activity).notifiyNavigateInfoByPosition(type, count);
			
		}
	}
	public int getCourseType(){
		return courseType;
	}
	/**可滚动视图返回顶部*/
	public void scrollToTop(){
			// Requires listview to be assigned; posting waits for pending layout.
			listview.post(new Runnable() {
				@Override
				public void run() {
					listview.smoothScrollToPosition(0);
				}
			});
	}

	/**设置空缺页*/
	protected void setListEmptyView(ListView listView, int emptyViewType,boolean isSelf) {
		ViewGroup parentView = (ViewGroup) listView.getParent();
		// Nothing is added unless the list is already attached to a parent.
		if (parentView != null) {
			View emptyView = LayoutInflater.from(context).inflate(
					R.layout.sgk_layout_userhome_courselist_empty, null);
			ImageView imageView = (ImageView) emptyView
					.findViewById(R.id.img_personal_empty);
			TextView promptTextView = (TextView) emptyView
					.findViewById(R.id.tv_personal_empty);
			Button goButton = (Button) emptyView
					.findViewById(R.id.btn_personal_empty);
			switch (emptyViewType) {
			case 0:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_course_empty);
				promptTextView
				.setText(isSelf?
						R.string.sgk_user_prompt_courselist_empty:R.string.sgk_user_prompt_courselist_empty_otheruser);
				if(isSelf){
					goButton
					.setText(R.string.sgk_user_gocoursepulish);
					goButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 跳转到发布课程界面
							GoToOtherActivity
									.gotoPublishCourse((Activity) context,
											true);
						}
					});
				}else{
					// INVISIBLE keeps the button's space, so the layout does not shift for other
					// users.
					goButton.setVisibility(View.INVISIBLE);
				}
				break;
			case 1:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_draft_empty);
				promptTextView
						.setText(R.string.sgk_user_prompt_draftlist_empty);
				goButton.setText(R.string.sgk_user_gocoursepulish);
				goButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到发布课程界面
						GoToOtherActivity.gotoPublishCourse((Activity) context,
								true);
					}
				});
				break;
			case 2:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_collect_course_empty);
				promptTextView
				.setText(isSelf?
						R.string.sgk_user_prompt_collectcourse_empty:R.string.sgk_user_prompt_collectcourse_empty_otheruser);
				if(isSelf){
					goButton.setText(R.string.sgk_user_gocollect);
					goButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GoToOtherActivity.go2WeekRankCourse((Activity)context);
						}
					});
				}else{
					goButton.setVisibility(View.INVISIBLE);
				}
				break;
			case 3:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_opus_empty);
				promptTextView
				.setText(isSelf?
						R.string.sgk_user_prompt_sgq_empty:R.string.sgk_user_prompt_sgq_empty_otheruser);
				if(isSelf){
					goButton.setText(R.string.sgk_user_gosgqpulish);
					goButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GoToOtherActivity.gotoPublishCircle((Activity)context, false, false, "");
						}
					});
				}else{
					goButton.setVisibility(View.INVISIBLE);
				}

				break;
			case 4:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_collect_opus_empty);
				promptTextView
				.setText(isSelf?
						R.string.sgk_user_prompt_collectsgq_empty:R.string.sgk_user_prompt_collectsgq_empty_otheruser);
				if(isSelf){
					goButton.setText(R.string.sgk_user_gocollect);
					goButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context, ActivityMain.class);
							// Opens ActivityMain with an "index" extra of 1.
							intent.putExtra("index", 1);
							startActivity(intent);
						}
					});
				}else{
					goButton.setVisibility(View.INVISIBLE);
				}
				break;
			case 5:
				imageView
						.setImageResource(R.drawable.sgk_icon_userhome_course_empty);
				promptTextView
						.setText(isSelf?
								R.string.sgk_user_prompt_curriculumlist_empty:R.string.sgk_user_prompt_curriculumlist_empty_otheruser);
				if(isSelf){
					goButton
							.setText(R.string.sgk_curriculum_create);
					goButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//用户课程表
							ToastUtil.show(context,"新功能，敬请期待");
						}
					});
				}else{
					goButton.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
			// Explicit MATCH_PARENT params are set because the view was inflated with a null
			// parent.
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Starts GONE; ListView.setEmptyView then switches visibility according to whether the
			// adapter is empty.
			emptyView.setVisibility(View.GONE);
			// Every call inflates and adds another view to the list's parent.
			parentView.addView(emptyView);
			
			listView.setEmptyView(emptyView);
		}
	}
}
