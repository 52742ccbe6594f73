/*
 * Shows one user's fans or follows as a paged list, chosen by the "list_type" and "user_id"
 * extras. onInitData checks the extras, picks the endpoint, title and empty text, binds the
 * adapter to the shared userSimples list, and starts a refresh. A refresh posts act "up" with
 * argument 0. A page load posts act "down" with the last item's dateline as last_id and argument
 * 99. The single postRequest field holds the latest request, and the parse and finish callbacks
 * read its argument to choose between replacing the list and ending the pull indicator, or
 * appending and updating the list footer. netResult carries the message toasted when a task
 * finishes.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterUserList;
import com.selbemex.crafter.bean.receive.BeanUserListInfo;
import com.selbemex.crafter.bean.receive.BeanUserSimple;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 *@describe 用户列表
 */
public class ActivityUserList extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener,
		CommonFooter.OnReloadListener {
	private PullToRefreshLayout pullToRefreshLayout; // 下拉刷新控件
	private ImageView iv_back;
	private TextView tv_title;
	public static final int LISTTYPE_FANS = 1; // 粉丝列表
	public static final int LISTTYPE_FOLLOWS = 2; // 关注列表
	/**
	 * Holds LISTTYPE_FANS, LISTTYPE_FOLLOWS or -1 when the extra is missing; any value other than
	 * LISTTYPE_FANS gets the follows title and endpoint.
	 */
	private int userListType;
	private MyListView mListView;
	private AdapterUserList adapterUserList;
	private LinearLayout llEmpty;
	private String url;
	private String uid;
	/**
	 * Message toasted by onNetTaskFinish; null or empty means no toast.
	 */
	private String netResult = "";
	/**
	 * Always the most recent request, because each new request overwrites it; callbacks read its
	 * argument to tell a refresh (0) from a page load.
	 */
	private Request postRequest;
	/**
	 * The same instance is handed to the adapter, so clear and addAll here change what the list
	 * shows; the last element's dateline is the paging cursor.
	 */
	private List<BeanUserSimple> userSimples;

	@Override
	protected void onInitView() {
		tv_title = (TextView) findViewById(R.id.tv_header_titel);
		iv_back = (ImageView) findViewById(R.id.iv_back_finish);
		mListView = (MyListView) findViewById(R.id.mlv_userlist);
		mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
		mListView.setMaxNumPerPage(10);
		// PTR系列
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
		PoppyViewUtils.initSlideTopViewByListView(this, mListView, R.id.include_top);
		iv_back.setVisibility(View.VISIBLE);
		llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
		findViewById(R.id.iv_empty_pic).setBackgroundResource(R.drawable.icon_attention_empty);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_userlist;
	}

	@Override
	protected void onSetListener() {
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnReloadListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {
	}

	@Override
	protected void onInitData() {
		// -1 marks a missing extra and is checked together with an empty uid below.
		userListType = getIntent().getIntExtra("list_type", -1);
		uid = getIntent().getStringExtra("user_id");
		if (TextUtils.isEmpty(uid) || -1 == userListType) {
			ToastUtil.show(mContext, R.string.sgk_userlist_error_null);
			finish();
		}
		userSimples = new ArrayList<BeanUserSimple>();
		if (LISTTYPE_FANS == userListType) {
			tv_title.setText(R.string.sgk_user_fans_list);
			url = SgkRequestAPI.USERLIST_FANS;
			((TextView)findViewById(R.id.tv_empty_msg)).setText("哎呦，还没有人关注你哦！");;
		} else {
			tv_title.setText(R.string.sgk_user_follow_list);
			url = SgkRequestAPI.USERLIST_FOLLOWS;
			((TextView)findViewById(R.id.tv_empty_msg)).setText("哎呦，还没有关注任何人哦！");
		}
		// The adapter shares userSimples and knows the list type.
		adapterUserList = new AdapterUserList(mContext, userSimples, userListType);
		mListView.setAdapter(adapterUserList);
		onRefreshData();
	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onRefreshData() {
		// First page: act "up" with no cursor.
		RequestParams postParms = new RequestParams();
		postParms.put(PostKey.uid, uid);
		postParms.put(PostKey.act, "up");
		postRequest = Request.getPostRequest(mContext, url, postParms, handler, true);
		// Argument 0 marks a refresh; the callbacks treat any nonzero value as a page load.
		postRequest.setArgument(0);
		DataLogic.onLoadData(postRequest);
		// Shows the pull indicator even when the refresh is started from code; onNetTaskFinish
		// clears it only for argument 0.
		pullToRefreshLayout.setRefreshing(true);
	}

	@Override
	protected void onLoadMoreData() {
		// A pending refresh owns postRequest until it finishes, so no page load is started
		// meanwhile.
		if (pullToRefreshLayout.isRefreshing()) {
			return;
		}
		// The cursor is the last loaded user's dateline. For example, with ten users whose last
		// dateline is D, this sends act "down" and last_id D.
		if (userSimples.size() > 0) {
			BeanUserSimple userSimpleLast = userSimples.get(userSimples.size() - 1);
			String dateline;
			if (!TextUtils.isEmpty(dateline = userSimpleLast.getDateline())) {
				RequestParams postParms = new RequestParams();
				postParms.put(PostKey.uid, uid);
				postParms.put(PostKey.act, "down");
				postParms.put(PostKey.last_id, dateline);
				postRequest = Request.getPostRequest(mContext, url, postParms, handler, true);
				postRequest.setArgument(99);
				DataLogic.onLoadData(postRequest);
				// Puts the footer in its loading state; onLoadStop, onLoadFail or onLoad2End in
				// the callbacks end it.
				mListView.onLoadStart(postRequest.getDataUrl(), null);
				return;
			}
		}
		// Reached when the list is empty or the last item has no dateline; the failed footer lets
		// the user retry through reload().
		ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
		mListView.onLoadFail(null);
	}

	@Override
	public void onRefreshStarted(View view) {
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
	protected void onParseJsonDataFromServer(Bean beanCacheFile) {
		super.onParseJsonDataFromServer(beanCacheFile);
		// Read before any early return so that each failure path can end the footer only for a
		// page load.
		int isLoadDown = postRequest.getArgument();
		if (null == beanCacheFile) {
			netResult = getString(R.string.sgk_tip_data_parse_error);
			if (isLoadDown != 0) {
				mListView.onLoadFail(null);
			}
			return;
		}
		BeanUserListInfo beanUserList = JsonParseUtil.getBean(beanCacheFile.getJson(),
				BeanUserListInfo.class);
		if (beanUserList == null) {
			netResult = getString(R.string.sgk_tip_data_parse_error);
			if (isLoadDown != 0) {
				mListView.onLoadFail(null);
			}
			return;
		}
		if (1 == beanUserList.getStatus()) {
			List<BeanUserSimple> beanUserSimples = beanUserList.getData();
			if (beanUserSimples != null) {
				// A refresh replaces the list; a page load stops the footer and appends.
				if (isLoadDown == 0) {
					userSimples.clear();
				} else {
					mListView.onLoadStop(null);
				}
				userSimples.addAll(beanUserSimples);
				adapterUserList.notifyDataSetChanged(userSimples);
				// Null suppresses the finish toast on success.
				netResult = null;
			} else {
				netResult = getString(R.string.sgk_tip_data_parse_error);
				if (isLoadDown != 0) {
					mListView.onLoadFail(null);
				}
			}
		} else if (-110502 == beanUserList.getStatus()
				|| -110602 == beanUserList.getStatus()) {
			netResult = beanUserList.getInfo();
			if (isLoadDown != 0) {
				mListView.onLoad2End(null);
				llEmpty.setVisibility(View.GONE);
			} else {
				llEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			// Any other status shows the server's info text and fails the footer for a page load.
			netResult = beanUserList.getInfo();
			if (isLoadDown != 0) {
				mListView.onLoadFail(null);
			}
		}
	}

	@Override
	protected void onParseJsonError() {
		// netResult is not changed here, so onNetTaskFinish toasts whatever it already holds.
		int isLoadDown = postRequest.getArgument();
		if (isLoadDown != 0) {
			mListView.onLoadFail(null);
		}
	}

	@Override
	protected void onNetTaskStart() {
		// Preset to the network-failure text; only the success path sets it to null.
		netResult = getString(R.string.sgk_tip_network_failed);

	}

	@Override
	protected void onNetTaskFinish() {
		int isLoadDown = postRequest.getArgument();
		// Only a refresh owns the pull indicator.
		if (isLoadDown == 0) {
			pullToRefreshLayout.setRefreshComplete();
		}
		if (!TextUtils.isEmpty(netResult)) {
			ToastUtil.show(mContext, netResult);
		}
	}

	@Override
	protected void onUnRegisterReceiver() {
	}

	@Override
	public void reload() {
		// A footer retry reruns the page load with the current last dateline.
		onLoadMoreData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_finish:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (userSimples != null) {
			// List positions are one ahead of userSimples: position 1 opens the first user, and
			// position 0 or positions past the data are ignored.
			int index = position - 1;
			if (index >= 0 && index < userSimples.size()) {
				if(LISTTYPE_FANS == userListType){
					MobclickAgent.onEvent(mContext, "userhome_fans_goTo_userhome");
				}else{
					MobclickAgent.onEvent(mContext, "userhome_follows_goTo_userhome");
				}
				GoToOtherActivity.goToUserHome((Activity) mContext, userSimples.get(index).getUid());
				
			}
		}

	}
	protected void onResume() {
		super.onResume();
		// Registered while visible and unregistered in onPause, so the two calls stay paired.
		XUtils.registerFeedbackShake(this);
	}
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}

	/**
	 * @describe 请求参数key
	 */
	private interface PostKey {
		String uid = "uid";
		String act = "act";
		String last_id = "last_id";
	}

}
