/*
 * Shows the course list of one topic, with pull-to-refresh and paged loading at the bottom.
 * onInitData reads topic_id from the intent and starts a refresh, and each request is a GET to the
 * topic list URL handed to DataLogic with the screen's handler. onParseJsonDataFromServer replaces
 * the shown courses and onParseMoreDataFromServer appends to them. Both work on dataList, the same
 * list the adapter wraps, so it is changed in place and the adapter notified afterwards.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.adapters.AdapterActTopic;
import com.selbemex.crafter.bean.receive.BeanTopicDetail;
import com.selbemex.crafter.bean.receive.BeanTopicDetailParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * 
 * ClassName 专题列表页面 ActivityTopicDetail   
 *
 */
public class ActivityTopicDetail extends BaseActivityMsg implements CommonFooter.OnReloadListener
		, OnRefreshListener {
	/**
	 * This instance is passed to the adapter in getAdapter, so it is cleared and refilled rather
	 * than reassigned; a new list would not be seen by the adapter.
	 */
	List<BeanTopicDetail.Item> dataList = new ArrayList<BeanTopicDetail.Item>();
	/**
	 * Stays null until onInitData reads the extra; if the extra is absent, string concatenation
	 * puts "&id=null" into the URL.
	 */
	String topic_id = null;

	@Override
	protected BaseAdapter getAdapter() {
		return new AdapterActTopic(this, dataList);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		listView.initListView(mContext, 0, 5);
	}

	@Override
	protected void onInitData() {
		Intent intent = getIntent();
		topic_id = intent.getStringExtra("topic_id");
		title.setSingleLine(true);
		// Must run after topic_id is read, because the URL is built from it.
		onRefreshData();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		String url = SgkRequestAPI.TOPIC_LIST + "&id=" + topic_id;
		Request request = Request.getGetRequest(mContext, url, handler);
		request.setRefresh(true);
		DataLogic.onLoadData(request);
	}

	@Override
	protected void onLoadMoreData() {
		// With nothing shown yet there is no page to follow, so the first page is loaded instead.
		if (dataList.isEmpty()) {
			onRefreshData();
			return;
		}
		super.onLoadMoreData();
		// The page number comes from the last item already shown, so the next request asks for the
		// page after it.
		int page = dataList.get(dataList.size() - 1).getPage() + 1;
		String url = SgkRequestAPI.TOPIC_LIST + "&id=" + topic_id + "&page=" + page;
		listView.onLoadStart(url);
		Request request = Request.getGetRequest(mContext, url, handler);
		request.setLoadMore(true);
		DataLogic.onLoadData(request);
	}

	@Override
	protected void onAdapterLayout() {
		
	}

	@Override
	protected void onParseJsonDataFromServer(Bean resultBean) {
		super.onParseJsonDataFromServer(resultBean);
        // Stopped before any check so the refresh indicator also ends on parse failure or a bad
        // status.
        pullToRefreshLayout.setRefreshComplete();

		BeanTopicDetailParent beanTopicDetailParent = JsonParseUtil.parseBean(resultBean.getJson(), BeanTopicDetailParent.class);
//		网络解析异常
		if(null == beanTopicDetailParent){
			ToastUtil.showDataParseFailed(this);
			return;
		}
//		服务器返回异常码
		if(beanTopicDetailParent.getStatus() != 1){
			ToastUtil.show(this, beanTopicDetailParent.getInfo());
			return;
		}
		// A response without data is reported as a parse failure before the course check.
		if (null == beanTopicDetailParent.getData()) {
			ToastUtil.showDataParseFailed(this);
			return;
		}
		// With status 1 but no course list, the title and the current list are left as they were.
		if (null != beanTopicDetailParent.getData().getCourse()) {
			title.setText(beanTopicDetailParent.getData().getSubject());
			// Clear then addAll replaces the whole list with the first page, keeping the same list
			// object for the adapter.
			dataList.clear();
			dataList.addAll(beanTopicDetailParent.getData().getCourse());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onParseMoreDataFromServer(Bean resultBean) {
		super.onParseMoreDataFromServer(resultBean);
		BeanTopicDetailParent beanTopicDetailParent = JsonParseUtil.parseBean(resultBean.getJson(), BeanTopicDetailParent.class);
//		网络解析异常
		if(null == beanTopicDetailParent){
			ToastUtil.showDataParseFailed(this);
			return;
		}
//		服务器返回异常码
		if(beanTopicDetailParent.getStatus() != 1){
			// A non-1 status while paging calls onLoad2End on the list before the server's message
			// is shown.
			listView.onLoad2End();
			ToastUtil.show(this, beanTopicDetailParent.getInfo());
			return;
		}
//		请求成功
		if (null != beanTopicDetailParent.getData() && null != beanTopicDetailParent.getData().getCourse()) {
			listView.onLoadStop();
			title.setText(beanTopicDetailParent.getData().getSubject());
			// Appended after the pages already shown; the title is set again from the same
			// response's subject.
			dataList.addAll(beanTopicDetailParent.getData().getCourse());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onParseJsonError() {
		super.onParseJsonError();
		pullToRefreshLayout.setRefreshComplete();
		// Both the refresh indicator and the list footer are reset, so whichever one was active
		// stops.
		listView.onLoadFail();
	}

	@Override
	protected void onSetListener() {
		super.onSetListener();
		listView.setOnRefreshListener(this);
		listView.setOnReloadListener(this);
	}

	@Override
	protected void onListItemClick(View view, int position) {
		
	}

	@Override
	public void onRefreshStarted(View arg0) {
		onRefreshData();
	}

	@Override
	public void onScrollToBottom() {
		onLoadMoreData();
	}

	@Override
	public void reload() {
		// Retrying goes through onLoadMoreData, which falls back to a full refresh when nothing is
		// shown yet.
		onLoadMoreData();
	}

	@Override
	public void loadMore() {
	}

	@Override
	protected String onGetTitle() {
		return "专题列表";
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so shake feedback is active only while this
		// screen is in the foreground.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
}
