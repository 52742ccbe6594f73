/*
 * Shows a ranking list of users and follows the same paging pattern as the course ranking. The
 * rank id from the intent selects the adapter type and is appended to every request URL.
 * First-page replies replace dataList, next-page replies append to it, and status -700001 marks
 * the end. Tapping a row opens that user's home page.
 */
package com.selbemex.crafter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.adapters.AdapterActRankPerson;
import com.selbemex.crafter.bean.receive.BeanRankPersonList;
import com.selbemex.crafter.bean.receive.BeanRankPersonListParent;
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
 * 描述：排行榜：用户
 */
public class ActivityRankPerson extends BaseActivityMsg implements OnRefreshListener, CommonFooter.OnReloadListener {
	String title;
	String id;
	ArrayList<BeanRankPersonList> dataList = new ArrayList<>();
	AdapterActRankPerson adapter = null;

	@Override
	protected String onGetTitle() {
		return getIntent().getStringExtra("rank_key_title");
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}
	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected BaseAdapter getAdapter() {
		id = getIntent().getStringExtra("rank_key_id");
		// Any "s" in the id gives type 1. For example, "stars" → 1, while "top" or a null or empty
		// id → 0.
		int type = !TextUtils.isEmpty(id) && id.indexOf("s") != -1 ? 1 : 0;
		adapter = new AdapterActRankPerson(this, dataList, type);
		return adapter;
	}

	@Override
	protected void onInitData() {
		// The first load goes through the refresh path, so it builds the same request as
		// pull-to-refresh.
		onRefreshData();
	}
	
	@Override
	protected void onLoadMoreData() {
		if (dataList.isEmpty()) {
			return;
		}
		super.onLoadMoreData();
		// Needs a non-empty list, which is checked above.
		String last_id = dataList.get(dataList.size() - 1).getLast_id();
		// For example, id "top" with last_id "7" gives RANK_PERSON + "top&last_id=7".
		String url = SgkRequestAPI.RANK_PERSON + id + "&last_id=" + last_id;
		DataLogic.onLoadData(Request.getLoadMoreRequest(mContext, url, handler));
		// Here the footer is told the load has started only after the request has been handed to
		// DataLogic.
		listView.onLoadStart(url);
	}
	@Override
	protected void onRefreshData() {
		super.onRefreshData();		
		String url = SgkRequestAPI.RANK_PERSON + id;
		Request request = Request.getGetRequest(mContext, url, handler);
		request.setRefresh(true);
		DataLogic.onLoadData(request);
	}
	@Override
	protected void onParseJsonDataFromServer(Bean dataBean) {
		super.onParseJsonDataFromServer(dataBean);
		// The refresh indicator stops regardless of whether the parse or the status check
		// succeeds.
		pullToRefreshLayout.setRefreshComplete();
		BeanRankPersonListParent parent = JsonParseUtil.parseBean(dataBean
				.getJson(), BeanRankPersonListParent.class);
		if (null == parent) {
			return;
		}
		if (1 != parent.getStatus()) {
			ToastUtil.show(mContext, parent.getInfo());
			return;
		}
		onResult(parent, false);
	}
	
	private void onResult(BeanRankPersonListParent parent, boolean isLoadMore){
		if (null == parent.getData()) {
			return;
		}
		// Only a first-page result clears the list; a next-page result appends after the existing
		// rows.
		if (!isLoadMore) {			
			dataList.clear();
		} 
		dataList.addAll(parent.getData());
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onParseMoreDataFromServer(Bean dataBean) {
		super.onParseMoreDataFromServer(dataBean);
		BeanRankPersonListParent parent = JsonParseUtil.parseBean(dataBean.getJson(), BeanRankPersonListParent.class);
		if (null == parent) {
			return;
		}
		switch (parent.getStatus()) {
		// Status -700001 ends paging: the footer shows its end state and the list is not changed.
		case -700001:
			listView.onLoad2End();
			break;
		case 1:
			listView.onLoadStop(null);
			onResult(parent, true);
			break;
		default:
			// Any other status stops the footer with the no-argument overload and shows the
			// server's info text.
			listView.onLoadStop();
			ToastUtil.show(mContext, parent.getInfo());
			break;
		}
	}
	@Override
	protected void onParseJsonError() {
		super.onParseJsonError();
			// A parse error stops both indicators without putting the footer into a failure state.
			pullToRefreshLayout.setRefreshComplete();
			listView.onLoadStop(null);
	}
	@Override
	protected void onListItemClick(View view, int position) {
		// The row position indexes dataList to get the uid of the user to open.
		GoToOtherActivity.goToUserHome(this, dataList.get(position).getUid());
	}

	@Override
	protected void onSetListener() {
		super.onSetListener();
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
		// Pull-to-refresh reloads the first page, replacing the list.
		onRefreshData();
	}

	@Override
	public void onScrollToBottom() {
		onLoadMoreData();
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void reload() {
		// A footer reload retries the next page, using the last row's last_id again.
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
