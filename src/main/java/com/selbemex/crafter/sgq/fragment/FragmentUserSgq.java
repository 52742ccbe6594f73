/*
 * Lists a user's published or collected posts from a paged JSON feed, on one tab of that user's
 * home page. onInitData builds the feed URL from the uid and the publish flag, then onLoadData
 * sends a GET whose argument 0 marks a full refresh. onLoadMoreData adds last_id as a cursor and
 * uses argument 99. The shared getRequest field lets the parse and progress callbacks tell which
 * kind of load just finished. sgqItems backs the adapter and can mix server items with locally
 * stored failed publishes when the viewer owns the page. Deletes, republishes and results from the
 * detail screen edit sgqItems in place.
 */
package com.selbemex.crafter.sgq.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseUserHomeFragment;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.adapter.AdapterFrgSgqUserHome;
import com.selbemex.crafter.sgq.bean.SgqDeleteSgqBean;
import com.selbemex.crafter.sgq.bean.SgqListBean;
import com.selbemex.crafter.sgq.bean.SgqListDataInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.services.SgqSynUploadService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 用户主页手工圈
 */

public class FragmentUserSgq extends BaseUserHomeFragment implements AbsListView.OnScrollListener,
CommonFooter.OnReloadListener,
        OnRefreshListener, SgqItemCallBack {

	/**
	 * Holds the last request sent; the parse, progress and error callbacks read its argument (0
	 * refresh, 99 load more) to decide how to treat the response.
	 */
	private Request getRequest;
	/**
	 * True lists the user's own posts, false their collections; it picks the URL, the paging
	 * parameter and which count is sent to the tab header.
	 */
	private boolean isPublish;
	private String url;
	private String uid;
	private AdapterFrgSgqUserHome adaperSgq;
	/**
	 * Can hold SgqPublishInfo entries (local failed publishes) as well as SgqListItemInfo server
	 * items, so code checks the type before casting.
	 */
	private List<BaseSerializableBean> sgqItems;
	private SqgDBOperations sgqDb;
	/**
	 * Holds the item id of the last loaded item for published posts and its collect time for
	 * collections; onLoadMoreData cannot page while it is empty.
	 */
	private String last_id;//用于分页加载
	/**
	 * Error text that onNetTaskFinish shows as a toast; a successful parse sets it to null so
	 * nothing is shown.
	 */
	private String netResult = "";


	@Override
	protected int getFragmentLayout() {
		return R.layout.sgk_sgq_fragment_publish;
	}

	@Override
	protected void onInitView() {
		Bundle data = getArguments();
		index = data.getInt("index", 0);
		courseType = data.getInt("coursetype", -1);
		isPublish = data.getBoolean("fragment_is_publish", false);
		uid = data.getString("user_id");
		// isSelf is true only when the uid argument is non-empty and equals the logged-in user's
		// id; it drives the empty view, the adapter mode and the merging of failed publishes.
		if(!TextUtils.isEmpty(uid) && uid.equals(SgkUserInfoUtil.getUserId(context))){
			isSelf = true;
		}else{
			isSelf = false;
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_refresh);
		listview = (MyListView) findViewById(R.id.listview);
		listview.setSelector(new ColorDrawable(getResources()
				.getColor(R.color.sgk_transparent)));
		setListEmptyView(listview,courseType,isSelf);
	}

	@Override
	protected void onInitData() {
		sgqDb = new SqgDBOperations(context);
		sgqItems = new ArrayList<>();
		adaperSgq = new AdapterFrgSgqUserHome(context,sgqItems, isSelf,isPublish);
		adaperSgq.setSgqItemCB(this);
		adaperSgq.setCurrentUID(uid);
		listview.setAdapter(adaperSgq);

		// cate_id is always 2; the collection list differs only by collect=1.
		if(isPublish){
			url = SgkRequestAPI.SGQ_CIRCLE_USER_HOME + "&uid=" + uid + "&cate_id=" + 2;
		}else{
			url = SgkRequestAPI.SGQ_CIRCLE_USER_HOME + "&uid=" + uid + "&collect=1&cate_id=" + 2;
		}
		onLoadData();
	}

	@Override
	public void refreshData(boolean isNeedNetData) {
		// Skips the request while a refresh is running or the footer's loading status is 1, so
		// getRequest is not replaced mid-load.
		if(isRefreshing || 1 == listview.getLoading_status()) return;
		getRequest = Request.getGetRequest(context, url, handler,
				isNeedNetData);
		// 300000 ms is a five-minute cache window for the first page.
		getRequest.setCacheTime(300000L);
		getRequest.setArgument(0);
		DataLogic.onLoadData(getRequest);
	}

	@Override
	protected void onLoadData() {
		// Unlike refreshData this has no busy guard and always asks for network data; it serves
		// the first load and the publish broadcast.
		getRequest = Request.getGetRequest(context, url, handler, true);
		getRequest.setCacheTime(300000L);
		getRequest.setArgument(0);
		DataLogic.onLoadData(getRequest);
	}

	@Override
	protected void onLoadMoreData() {
		if(isRefreshing || 1 == listview.getLoading_status()) return;
		// Without a cursor no next page can be asked for, so the footer is marked failed and a
		// parse-error toast is shown.
		if (!TextUtils.isEmpty(last_id)) {
			String load_url;
			if (isPublish) {
				load_url = url + "&last_id=" + last_id;
			} else {
				load_url = url + "&last_collect_time=" + last_id;
			}
			getRequest = Request.getGetRequest(context, load_url, handler, true);
			// Later pages are never cached; argument 99 makes the parser append instead of
			// replace.
			getRequest.setCacheTime(0L);
			getRequest.setArgument(99);
			listview.onLoadStart(getRequest.getDataUrl(), null);
			DataLogic.onLoadData(getRequest);
		} else {
			ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
			listview.onLoadFail(null);
		}
	}

	@Override
	protected void onParseJsonDataFromServer(Bean bean) {
		int argument = getRequest.getArgument();
		if (bean != null) {
			SgqListBean sgqBean = JsonParseUtil.getBean(bean.getJson(), SgqListBean.class);
			if (sgqBean != null) {
				// Status 1 with a non-null data object and list ends in the early return; a null
				// bean, data or list falls through to the error lines at the end.
				if (1 == sgqBean.getStatus()) {
					SgqListDataInfo dataInfo = sgqBean.getData();
					if (dataInfo != null) {
						List<SgqListItemInfo> sgqList = dataInfo.getList();
						if (sgqList != null) {
							int sgqCount = sgqList.size();
							// A refresh updates the tab count, clears the list and sets the cursor
							// from the last item. For the owner's publish list, failed local
							// publishes go in first, so they appear above the server items.
							if (argument == 0) {//下拉刷新
								if (isPublish) {
									if (!TextUtils.isEmpty(dataInfo.getCircleCount())) {
										updateUserHomeNavi(index, dataInfo.getCircleCount());
									}
								} else {
									if (!TextUtils.isEmpty(dataInfo.getCollectCount())) {
										updateUserHomeNavi(index, dataInfo.getCollectCount());
									}
								}
								sgqItems.clear();
								if (isPublish) {
									if (sgqCount > 0) {
										last_id = sgqList.get(sgqCount - 1).getItem_id();
									}
									if (isSelf) {
										ArrayList<SgqPublishInfo> failedList = sgqDb.queryAllFailedSgq();
										if (failedList != null) {
											sgqItems.addAll(failedList);
										}
									}
								} else {
									if (sgqCount > 0) {
										last_id = sgqList.get(sgqCount - 1).getCollect_time();
									}
								}
								// Only refresh responses are saved, so the stored JSON holds the
								// first page.
								onSaveJson(bean);
							} else {//加载更多
								// An empty page shows the end-of-list footer. Otherwise the footer
								// stops and the cursor moves to the new last item, e.g. item id
								// for posts, collect time for collections.
								if (sgqCount == 0) {
									listview.onLoad2End(null);
								} else {
									listview.onLoadStop(null);
									if (isPublish) {
										last_id = sgqList.get(sgqCount - 1).getItem_id();
									} else {
										last_id = sgqList.get(sgqCount - 1).getCollect_time();
									}
								}
							}
							// Server items are appended in both cases, after any failed publishes
							// added above.
							sgqItems.addAll(sgqList);
							adaperSgq.notifyDataSetChanged();
							netResult = null;
							return;
						}
					}
				}else if(-3 == sgqBean.getStatus()){
					// For status -3, a refresh empties the list and sets the tab count to "0"; a
					// load-more only shows the end-of-list footer.
					if(argument == 0){
						sgqItems.clear();
						adaperSgq.notifyDataSetChanged();
						listview.onLoadStop();
						if(isPublish){
							updateUserHomeNavi(index, "0");
						}else{
							updateUserHomeNavi(index, "0");
						}
					}else{
						listview.onLoad2End(null);
					}
					return;
				}else{
					// Any other status ends paging without setting netResult, so no toast follows.
					listview.onLoad2End(null);
					return;
				}
			}
		}
		// Reached when the bean, the parsed bean, its data or its list is null.
		netResult = getString(R.string.sgk_tip_data_parse_error);
		listview.onLoadFail(null);
	}


	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onParseJsonDataFromCache(Bean bean) {

	}

	@Override
	protected void onNetTaskStart() {
		// Only refreshes use the progress bar; load-more progress is shown by the list footer.
		if (getRequest.getArgument() == 0) {
			setProgressVisible(true);
		}
	}

	@Override
	protected void onNetTaskFinish() {
		if (getRequest.getArgument() == 0) {
			setProgressVisible(false);
		}
		// Toasts only when this fragment's page is the one currently shown, so hidden tabs stay
		// silent.
		if (!TextUtils.isEmpty(netResult)) {
			if (index == ActivityUserHome.current_page) {
				ToastUtil.show(context, netResult);
			}
		}
		adaperSgq.notifyDataSetChanged();
	}

	@Override
	protected void onParseJsonError() {
		// Refresh errors leave the footer alone; only a load-more error marks it failed.
		if (getRequest.getArgument() != 0)
			listview.onLoadFail(null);
	}

	@Override
	protected void onSetListener() {
		listview.setOnScrollListener(this);
		listview.setOnRefreshListener(this);
		listview.setOnReloadListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int storePosition, long l) {
				LogUtil.i("setOnItemClickListener","setOnItemClickListener>>position>>"+storePosition);
				if(storePosition < 0)
					return;
				// Taps on local failed publishes are ignored; they have no detail screen.
				if(!(sgqItems.get(storePosition) instanceof SgqListItemInfo))
					return;
				//长文，跳转新页面
				SgqListItemInfo sgqItem = (SgqListItemInfo) sgqItems.get(storePosition);
				// A post with content_type "5" and share_type "article" opens the long-article
				// screen when share_val is set, and does nothing when it is empty. All other posts
				// fall through to the detail screen.
				if (!TextUtils.isEmpty(sgqItem.getContent_type()) && "5".equals(sgqItem.getContent_type())) {
					if (!TextUtils.isEmpty(sgqItem.getShare_type()) && "article".equals(sgqItem.getShare_type())) {
						if (!TextUtils.isEmpty(sgqItem.getShare_val())) {
							Intent intent = new Intent(context, ActivityLongPaper.class);
							intent.putExtra("article_id", sgqItem.getShare_val());
							intent.putExtra("isFromUserHome", true);
							intent.putExtra("pos",storePosition);
							ActivityHandover.startActivity((Activity) context, intent);
						}
						return;
					}
				}
				if (isSelf) {
					MobclickAgent.onEvent(context,"userhome_goTo_handcraftCircleDetail_self");
				} else {
					MobclickAgent.onEvent(context,"userhome_goTo_handcraftCircleDetail");
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("come_from", "个人主页");
				MobclickAgent.onEvent(context, "sgk_cycle_detail", map);
				Intent detail_intent = new Intent(getActivity(), ActivitySgqDetailNew.class);
				SgqListItemInfo sgqListItem = (SgqListItemInfo) sgqItems.get(storePosition);
				detail_intent.putExtra("SgqItem", sgqListItem);
				detail_intent.putExtra("pos",storePosition);
				detail_intent.putExtra("item_id", sgqListItem.getItem_id());
				detail_intent.putExtra("isAdmin", false);
				detail_intent.putExtra("isFromUserHome", true);
				getActivity().overridePendingTransition(R.anim.sgk_activity_open_enter, R.anim.sgk_activity_open_exit);
				// Request code 1100 is checked in onActivityResult, which removes the item at the
				// returned pos.
				FragmentUserSgq.this.startActivityForResult(detail_intent, 1100);
			}
		});
	}

	/**
	 * 收到发布刷新广播时重新加载列表
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A publish-refresh broadcast reloads the first page through onLoadData.
			if ("com.selbemex.crafter.refresh_publish_sgq".equals(intent.getAction())) {
				onLoadData();
			}
		}
	};

	@Override
	protected void onRegisterReceiver() {
		super.onRegisterReceiver();
		IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.refresh_publish_sgq");
		// Registered on context; onUnRegisterReceiver removes the same receiver.
		context.registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onUnRegisterReceiver() {
		super.onUnRegisterReceiver();
		if (null != broadcastReceiver) {
			context.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	public void reload() {
		// reload, loadMore and onScrollToBottom all go through onLoadMoreData, so its busy and
		// cursor checks apply to each.
		onLoadMoreData();
	}

	@Override
	public void loadMore() {
		onLoadMoreData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		LogUtil.e(TAG, "onScroll---" + index);
		ActivityUserHome activity = (ActivityUserHome) getActivity();
		if (activity == null)
			return;
		// Only the page the view pager currently shows passes its scroll position to the parent
		// scroll view, so off-screen lists do not move the shared header.
		if(activity.mViewPager.getCurrentItem() != index){
			return;
		}
		updateParentsViewArgument(activity.myScrollView,view, firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScrollToBottom() {
		onLoadMoreData();
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull-to-refresh forces network data rather than the cache.
		refreshData(true);
	}

	@Override
	public void laud(int position) {

	}

	@Override
	public void laudCancel(int position) {

	}

	@Override
	public void delete(View view, int position) {
		if (sgqItems == null) return;
		if (sgqItems.size() <= position) return;
		// Local failed publishes are removed from the list and the database at once. Server items
		// need a delete request and are removed only when the response arrives.
		if (sgqItems.get(position) instanceof SgqPublishInfo) {
			SgqPublishInfo item = (SgqPublishInfo) sgqItems.get(position);
			sgqItems.remove(position);
			adaperSgq.notifyDataSetChanged();
			sgqDb.deleteSgqPublish(item.getSgq_publish_id());
		} else {
			SgqListItemInfo sgqItemInfo = (SgqListItemInfo) sgqItems.get(position);
            // The id of the list's last item is sent as last_item_id. On success onDeleteSqgItem
            // appends the first item the server returns, which keeps the page filled for the
            // cursor.
            SgqListItemInfo lastSgqItem = (SgqListItemInfo) sgqItems.get(sgqItems.size() - 1);
            String item_id = sgqItemInfo != null ? sgqItemInfo.getItem_id() : null;
            String last_item_id = lastSgqItem != null ? lastSgqItem.getItem_id() : null;
			String request_url = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item_id + "&last_item_id=" + last_item_id + "&realDel=1";
			deleteSqgItem(view, request_url, position);
		}
	}

	/**
	 *  删除手工圈
	 *  @param deleteView 点击删除按钮的View，用于防止用户多次点击发送网络请求
	 */
	private void deleteSqgItem(final View deleteView, String url, final int position) {
		// Disabled until the request ends, so repeated taps cannot send more delete requests.
		deleteView.setClickable(false);
		LoadDataRequest deleteRequest = getAsyncRequest(context, url, HttpType.GET,
				null, new LoadDataCallBack() {
					@Override
					protected void onDataFromDBNeedRefresh(String resultStr) {
						onDeleteSqgItem(deleteView, resultStr, position);
					}

					@Override
					protected void onDataFromDBNotRefresh(String resultStr) {
						onDeleteSqgItem(deleteView, resultStr, position);
					}

					@Override
					protected void onLoadDataFailed(String resultStr) {
						deleteView.setClickable(true);
						adaperSgq.notifyDataSetChanged();
					}

					@Override
					protected void onDataFromNetSuccess(String resultStr) {
						onDeleteSqgItem(deleteView, resultStr, position);
					}
				});
		// The delete response is neither saved nor read from cache; it always comes from the
		// network.
		deleteRequest.needSave2DB = false;
		deleteRequest.cacheTime = 0;
		deleteRequest.loadFromNet = true;
		LoadDataLogic.getInstance(context).loadData(deleteRequest);
	}

	private void onDeleteSqgItem(final View deleteView, String resultStr, int position) {
		// Re-enabled on any response, including one that fails to parse.
		deleteView.setClickable(true);
		SgqDeleteSgqBean bean = JsonParseUtil.parseBean(resultStr, SgqDeleteSgqBean.class);
		if (bean == null) {
			adaperSgq.notifyDataSetChanged();
			return;
		}
		// Only status 1 removes the entry, at the position captured when the request was sent; the
		// server's info text is shown whatever the status.
		if (bean.getStatus() == 1) {
			if (sgqItems != null && sgqItems.size() > position) {
				sgqItems.remove(position);
			}
			ArrayList<SgqListItemInfo> data = bean.getData();
			if (data != null) {
				if (data.size() > 0) {
					sgqItems.add(data.get(0));
				}
			}
		}
		adaperSgq.notifyDataSetChanged();
		ToastUtil.show(context, bean.getInfo());
	}

	@Override
	public void commentClick(int position,String item_id,String comment_id, String reply_id, String reply_user_name) {

	}

	@Override
	public void clickOptionPopItem(int position) {

	}

	@Override
	public void changeStickStatus(int position) {

	}

	@Override
	public void changeQualityStatus(int position) {

	}

	@Override
	public void clickCollect(int position, String item_id) {

	}

	@Override
	public void clickSgqEdit() {

	}

	@Override
	public void rePublish(View rePublishView, TextView sgqPublishTextView, int position) {
		// The network is checked before the retry button is hidden, so an offline tap leaves the
		// row unchanged; the service gets the stored publish.
		if (position < sgqItems.size()) {
			if (!DeviceUtil.deviceConnect(context)) {
				ToastUtil.show(context, "当前没有网络，请先设置网络。");
				return;
			}
			rePublishView.setVisibility(View.GONE);
			sgqPublishTextView.setText("正在发布");
			SgqPublishInfo item = (SgqPublishInfo) sgqItems.get(position);
			Intent publishService = new Intent(context, SgqSynUploadService.class);
			publishService.putExtra("SgqPublishInfo", item);// 发布的内容
			context.startService(publishService);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pos falls back to -1 when the extra is missing, and then nothing is removed and no toast
		// is shown.
		if(resultCode == Activity.RESULT_OK && requestCode == 1100){
			int pos = data.getIntExtra("pos",-1);
			if(pos != -1){
				if(sgqItems != null && sgqItems.size() > pos){
					sgqItems.remove(pos);
					adaperSgq.notifyDataSetChanged();
				}
				ToastUtil.show(context,"删除成功");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
