/*
 * Shows a ranking list of courses fetched from the server and paged by the last row's last_id.
 * getAdapter reads the rank id from the intent, picks the adapter's display type from it, and
 * stores the id that every request URL is built from. Initial loads and pull-to-refresh request
 * the first page; scrolling to the bottom or a footer reload requests the next page. First-page
 * replies replace dataList, while next-page replies append to it or mark the end. dataList is
 * shared by the adapter and the row-click handler.
 */
package com.selbemex.crafter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.adapters.AdapterActRankCourse;
import com.selbemex.crafter.bean.receive.BeanRankCourseList;
import com.selbemex.crafter.bean.receive.BeanRankCourseListParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * 描述:排行榜
 */
public class ActivityRankCourse extends BaseActivityMsg implements OnRefreshListener, CommonFooter.OnReloadListener{
	String title;
	String id;
	ArrayList<BeanRankCourseList> dataList = new ArrayList<>();
	AdapterActRankCourse adapter;
	@Override
	protected void onListItemClick(View view, int position) {
		// The clicked position indexes dataList to get the course's hand id, and a fixed label is
		// passed along as the source.
		GoToOtherActivity.go2CourseDetail(this, dataList.get(position).getHand_id(), "排行榜--教程");
	}
	@Override
	protected String onGetTitle(){
		// getStringExtra returns null when the extra is absent.
		return getIntent().getStringExtra("rank_key_title");
	}
	@Override
	protected void onAdapterLayout() {
	}
	@Override
	protected BaseAdapter getAdapter() {
		adapter = new AdapterActRankCourse(this, dataList);
		// The id is stored in a field because every request URL appends it.
		id = getIntent().getStringExtra("rank_key_id");
		// A null or empty id leaves the adapter's type unset.
		if (TextUtils.isEmpty(id)){
			return adapter;
		}
		//排行的类型,0:默认,1:评论,2:收藏
		int type = 0;
		// The comment check runs first, so an id containing both "comment" and "collect" gets type
		// 1. An id such as "week" contains neither and keeps type 0.
		int commentIndex = id.indexOf("comment");
		int collectIndex = id.indexOf("collect");
		if (commentIndex != -1){
			type = 1;
		}else if (collectIndex != -1){
			type = 2;
		}
		adapter.setType(type);
		return adapter;
	}
	@Override
	protected void onInitData() {
		onLoadData();
	}
	@Override
	protected void onLoadData(){
		super.onLoadData();
		String url = SgkRequestAPI.RANK_COURSE + id;
		Request request = Request.getGetRequest(mContext, url, handler);
		// Marks this first-page request as a refresh, the same way onRefreshData does.
		request.setRefresh(true);
		DataLogic.onLoadData(request);
	}
	@Override
	protected void onLoadMoreData() {
		if (dataList.isEmpty()) {
			return;
		}
		super.onLoadMoreData();
		// Needs at least one row to read the last id from; with an empty list nothing is loaded.
		String last_id = dataList.get(dataList.size() - 1).getLast_id();
		// For example, id "abc" with last_id "42" gives RANK_COURSE + "abc&last_id=42".
		String url = SgkRequestAPI.RANK_COURSE + id + "&last_id=" + last_id;
		// The footer is told the load has started before the request is dispatched.
		listView.onLoadStart(url, null);
		DataLogic.onLoadData(Request.getLoadMoreRequest(mContext, url, handler));
	}
	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		String url = SgkRequestAPI.RANK_COURSE + id;
		Request request = Request.getGetRequest(mContext, url, handler);
		request.setRefresh(true);
		DataLogic.onLoadData(request);
	}
	@Override
	protected void onParseJsonDataFromServer(Bean dataBean) {
		super.onParseJsonDataFromServer(dataBean);
		// The refresh indicator stops before parsing, so it also stops on a null parse or a failed
		// status.
		pullToRefreshLayout.setRefreshComplete();
		BeanRankCourseListParent parent = JsonParseUtil.parseBean(dataBean.getJson(), BeanRankCourseListParent.class);
		if (null == parent) {
			return;
		}
		// Only status 1 counts as success; any other status shows the server's info text and keeps
		// the current list.
		if (1 != parent.getStatus()) {
			ToastUtil.show(mContext, parent.getInfo());
			return;
		}
		onReuslt(parent, false);
	}
	private void onReuslt(BeanRankCourseListParent parent, boolean isLoadMore){
		// Null data leaves both the list and the adapter untouched.
		if (null == parent.getData()) {
			return;
		}
		if (isLoadMore) {
			dataList.addAll(parent.getData());
		} else {
			// Clearing first makes a first-page result replace the list instead of adding
			// duplicates.
			dataList.clear();
			dataList.addAll(parent.getData());
		}
		// The adapter was built on this same dataList, so notifying it is enough to redraw.
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onParseMoreDataFromServer(Bean dataBean) {
		super.onParseMoreDataFromServer(dataBean);
		BeanRankCourseListParent parent = JsonParseUtil.parseBean(dataBean.getJson(), BeanRankCourseListParent.class);
		if (null == parent) {
			return;
		}
		switch (parent.getStatus()) {
		// Status -700101 means there are no further pages: the footer shows its end state and the
		// list is not changed.
		case -700101:
			listView.onLoad2End();
			break;
		case 1:
			listView.onLoadStop(null);
			onReuslt(parent, true);
			break;
		default:
			listView.onLoadStop(null);
			ToastUtil.show(mContext, parent.getInfo());
			break;
		}
	}
	@Override
	protected void onParseJsonError() {
		super.onParseJsonError();
			// Either kind of request can end here, so both the footer and the refresh indicator
			// are reset.
			listView.onLoadFail();
			pullToRefreshLayout.setRefreshComplete();
	}
	@Override
	protected void onSetListener() {
		super.onSetListener();
		// Pull-to-refresh is routed to onRefreshStarted, which reloads the first page.
		listView.setOnRefreshListener(this);
	}
	@Override
	protected void onRegisterReceiver() {
	}
	@Override
	protected void onUnRegisterReceiver() {
	}
	@Override
	public void onRefreshStarted(View view) {
		onRefreshData();
	}
	@Override
	public void onScrollToBottom() {
		// Reaching the bottom and a footer reload both fetch the next page; loadMore does nothing.
		onLoadMoreData();
	}
	@Override
	public void loadMore() {
	}
	@Override
	public void reload() {
		onLoadMoreData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		/*若注册过监听意见反馈晃动事件,则注册*/
		XUtils.registerFeedbackShake(this);
	}
	@Override
	protected void onPause() {
		super.onPause();		
		/*若注册过监听意见反馈晃动事件,则注销*/
		XUtils.unregisterFeedbackShake();		
	}
}
