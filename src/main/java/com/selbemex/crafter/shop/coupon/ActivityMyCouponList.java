/*
 * Shows the user's coupons in a pull-to-refresh list and lets the user bind a new coupon by
 * entering its number. onInitData reads the intent extras, picks the list endpoint and builds the
 * shared request params, then onRefreshData posts the request. The reply is handled in
 * onParseJsonDataFromServer, and onNetTaskFinish ends the refresh spinner and toasts whatever
 * message is left in netResult. A successful bind reloads the list from page 0. When the screen is
 * opened with the formOrder extra, tapping a usable coupon returns its sn and discount to the
 * caller and closes the screen.
 */
package com.selbemex.crafter.shop.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanMyCouponClass;
import com.selbemex.crafter.curriculum.bean.BeanMyCouponClassItem;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.adapter.AdapterMyCoupon;
import com.selbemex.crafter.utils.DialogTools;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 功能：我的优惠券列表
 */
public class ActivityMyCouponList extends BaseActivity implements OnRefreshListener, CommonFooter.OnReloadListener, AdapterView.OnItemClickListener {
	/**
	 * List endpoint: MY_COUPON_LIST by default, switched to MY_COUPONS_LIST in onInitData when a
	 * curriculum_id extra is present.
	 */
	private String url;
	@ViewInject(R.id.mylistview_coupon_list)
	private MyListView mListView;
	@ViewInject(R.id.pulltorefreshlist_coupon_list)
	private PullToRefreshLayout pullToRefreshLayout;
	@ViewInject(R.id.img_back)
	private ImageView iv_back;
	@ViewInject(R.id.text_layout_common_top_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_layout_manager_top_manager)
	private TextView tv_convert;
	/**
	 * Built once in onInitData and reused by every refresh, so the uid, cid and price filters stay
	 * the same for the whole screen.
	 */
	private RequestParams params;
	/**
	 * Latest list request; its argument serves as the page number, and onRefreshData always sets
	 * it to 0.
	 */
	private Request getRequest;
	private AdapterMyCoupon adapterMyCoupon;
	/**
	 * Inflated once in onInitView and attached to the list's parent only after a load that yields
	 * no items.
	 */
	private View rl_sdk_mycoupon_empty_view;
	private List<BeanMyCouponClassItem> beanMyCouponClassItems;

	/**
	 * Message toasted by onNetTaskFinish. onNetTaskStart sets it to the network-failed text, and
	 * parsing sets it to null or "", so the toast appears only when no parse result cleared it.
	 */
	private String netResult;
	private String uid;
	private String cid;
	private String price;
	/**
	 * When true, item taps hand the chosen coupon back to the caller instead of doing nothing.
	 */
	private boolean isFormOrder = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back://返回
				finish();
				break;
			// The convert button opens an input dialog; blank input shows a prompt and sends no
			// request.
			case R.id.btn_layout_manager_top_manager://兑换优惠券
				DialogTools.getConvertCouponDialog(mContext, new DialogTools.CouponConvert() {
					@Override
					public void CouponNumber(String str) {
						if (!TextUtils.isEmpty(str)) {
							bindingCoupon(str);
						} else {
							ToastUtil.show(mContext, "请输入优惠劵编号");
						}
					}
				}, "确定", "取消");

		}
	}

	private String bindingUrl;

	private void bindingCoupon(String couponNumber) {
		// The coupon number is sent both in the URL query and as a post parameter.
		bindingUrl = SgkRequestAPI.BINDING_COUPON + "&sn=" + couponNumber;
		RequestParams params = new RequestParams();
		params.put("sn", couponNumber);
		AsyncHttpUtil.doPost(mContext, bindingUrl, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// The progress dialog is closed in onFinish, which runs after either success or
				// failure.
				PromptManager.showProgressDialog(mContext, "正在绑定优惠劵");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				LogUtil.e(TAG, "onDataFromNetSuccess --   " + result);
				getBindingResult(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
			                      Throwable throwable) {
				LogUtil.e(TAG, "onDataError --   " + responseString);
				ToastUtil.show(mContext, responseString);
			}

			@Override
			public void onFinish() {
				PromptManager.closeProgressDialog();
			}
		});
	}

	/**
	 * A status of 1 means the coupon was bound: the server's info text is shown and the list
	 * reloads from page 0. Any other status only shows the info text. An empty or unparsable reply
	 * shows nothing.
	 */
	private void getBindingResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			BaseSerializableBean baseBean = JsonParseUtil
					.getBean(result, BaseSerializableBean.class);
			if (baseBean != null) {
				if (baseBean.getStatus() == 1) {
					ToastUtil.show(mContext, baseBean.getInfo());
					onRefreshData();
				} else {
					ToastUtil.show(mContext, baseBean.getInfo());
				}
			}
		}
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_coupon;
	}

	@Override
	protected void onInitView() {
		ViewUtils.inject(this);

		// Inflated with a null parent, so it is not yet in the view hierarchy.
		rl_sdk_mycoupon_empty_view = LayoutInflater.from(mContext).inflate(R.layout.sgk_mycoupon_empty_view, null);
		mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
		// Sets the page size the list view uses for its footer paging.
		mListView.setMaxNumPerPage(10);
		PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
		PoppyViewUtils.initSlideTopViewByListView(this, mListView, R.id.include_top);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onInitData() {
		isFormOrder = getIntent().getBooleanExtra("formOrder",false);//是否从订单进入
		uid = getIntent().getStringExtra("curriculum_id");//课程ID
		cid = getIntent().getStringExtra("cid");
		price = getIntent().getStringExtra("price");//金额
		beanMyCouponClassItems = new ArrayList<>();
		tv_title.setText(R.string.sgk_per_setting_coupon);

			// The convert button is always shown with a transparent background; setBackground
			// requires API 16, so older devices use setBackgroundDrawable.
			tv_convert.setVisibility(View.VISIBLE);
			tv_convert.setText(R.string.sgk_per_setting_coupon_convert);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				tv_convert.setBackground(null);//透明背景
			} else {
				tv_convert.setBackgroundDrawable(null);//透明背景
			}

		url = SgkRequestAPI.MY_COUPON_LIST;
		params = new RequestParams();
		if (!TextUtils.isEmpty(uid)) {
			url = SgkRequestAPI.MY_COUPONS_LIST;
			params.put("uid", uid);
		}
		if (!TextUtils.isEmpty(cid)) {
			params.put("cid", cid);

		}
		if (!TextUtils.isEmpty(price)) {
			params.put("price", price);
		}
		// The adapter is given the same list that parsing clears and fills, so a notify is enough
		// to show new data.
		adapterMyCoupon = new AdapterMyCoupon(mContext, beanMyCouponClassItems);
		mListView.setAdapter(adapterMyCoupon);
		onRefreshData();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		// Argument 0 marks this as a first-page load, which later decides whether to clear the
		// list and end the pull spinner.
		getRequest = Request.getPostRequest(mContext, url, params, handler, true);
		getRequest.setArgument(0);
		DataLogic.onLoadData(getRequest);
		pullToRefreshLayout.setRefreshing(true);
	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
	}

	@Override
	protected void onParseJsonDataFromServer(Bean result) {
		super.onParseJsonDataFromServer(result);
		int page = getRequest.getArgument();
		if (result != null) {
			BeanMyCouponClass beanMyCouponClass = JsonParseUtil.getBean(result.getJson(),BeanMyCouponClass.class);
			// The status arrives as a string and is parsed to an int; only 1 counts as success.
			if (beanMyCouponClass != null && 1 == Integer.parseInt(beanMyCouponClass.getStatus())) {

				List<BeanMyCouponClassItem> list = beanMyCouponClass.getData();
				if(list!=null){
					// Page 0 replaces the list. A later page appends and stops the footer's
					// loading state.
					if (page == 0) {
						beanMyCouponClassItems.clear();
					}else{
						mListView.onLoadStop(null);
					}
					beanMyCouponClassItems.addAll(list);
					adapterMyCoupon.notifyDataSetChanged(beanMyCouponClassItems);
					// Null means onNetTaskFinish shows no toast.
					netResult = null;
					return;
				}
			}
		}
		// Reached on a null result, a status other than 1, or null data. addView throws if the
		// empty view already has a parent, and the catch lets repeated empty loads continue. Items
		// already in the list are not cleared.
		try {
			((ViewGroup)mListView.getParent()).addView(rl_sdk_mycoupon_empty_view);
		} catch (Exception e) {

		}
		mListView.setEmptyView(rl_sdk_mycoupon_empty_view);
		adapterMyCoupon.notifyDataSetChanged();
		// An empty string also suppresses the toast, since onNetTaskFinish checks with isEmpty.
		netResult="";
		if (page != 0) {
			mListView.onLoadFail(null);
		}
	}

	@Override
	protected void onParseJsonError() {
		super.onParseJsonError();
		// A parse error on a later page puts the footer into its failed state. A page-0 error
		// leaves the list as it was.
		if (getRequest.getArgument() != 0) {
			mListView.onLoadFail(null);
		}
	}

	@Override
	protected void onNetTaskStart() {
		super.onNetTaskStart();
		netResult = getString(R.string.sgk_tip_network_failed);
	}
	@Override
	protected void onNetTaskFinish() {
		// Only a page-0 load started the pull spinner, so only that load ends it.
		if (getRequest.getArgument() == 0) {
			pullToRefreshLayout.setRefreshComplete();
		}
		if(!TextUtils.isEmpty(netResult)){
			ToastUtil.show(mContext, netResult);
		}
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnReloadListener(this);
		iv_back.setOnClickListener(this);
		tv_convert.setOnClickListener(this);

	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	public void reload() {
		onLoadMoreData();
	}

	@Override
	public void loadMore() {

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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only from the order flow, and only when can_use is exactly "true". The discount goes
		// back under the "price" key.
		if (isFormOrder) {
			BeanMyCouponClassItem beanMyCouponClassItem = (BeanMyCouponClassItem) parent.getItemAtPosition(position);
			if (beanMyCouponClassItem != null) {
				if (beanMyCouponClassItem.getCan_use() != null&&beanMyCouponClassItem.getCan_use().equals("true")) {
					Intent intent=new Intent();
					intent.putExtra("sn",beanMyCouponClassItem.getSn());
					intent.putExtra("price",beanMyCouponClassItem.getDiscount());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}
}
