/*
 * Shows the user's handcraft-circle orders in a paged RecyclerView and lets each row be paid,
 * cancelled, confirmed as received or traced for logistics. getOrderList replaces the list with
 * the first page and records the last_id cursor. getOrderMoreList appends the next page using that
 * cursor and is triggered by scrolling near the end. Row actions arrive from the adapter through
 * OnChangeOrderStatus and store the tapped row position. Server or payment replies later patch the
 * status code at that position and redraw only that row, and an ORDER_LIST_UPDATE broadcast
 * reloads the first page.
 */
package com.selbemex.crafter.shop.activity;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.adapter.AdapterCircleSellOrder;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.CrowdFundingOrder;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.interfac.OnChangeOrderStatus;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements OnChangeOrderStatus so the adapter can call pay, cancleOrder, lookLogistics and
 * verifySignFor back on this activity with the tapped order and its row index.
 */
public class ActivityCircleSellOrderList extends BaseActivityPay  implements
		OnChangeOrderStatus {
	private AdapterCircleSellOrder mAdapter;
	/**
	 * Paging cursor taken from the latest response; it is only overwritten when a response carries
	 * a non-empty last_id, so a page without one keeps the previous cursor.
	 */
	private String last_id;
	/**
	 * Cursor of the load-more request in flight, set in its onStart; the scroll listener compares
	 * it with last_id to avoid asking for the same page twice.
	 */
	private String temp_last_id;
	/**
	 * Same list instance the adapter renders, so every change here must be followed by a notify
	 * call. It holds order rows, or a single plain BaseSerializableBean after an error or empty
	 * first-page reply.
	 */
	private List<BaseSerializableBean> orderList;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager linearLayoutManager;
	private SwipeRefreshLayout srl;
	private ImageView iv_back_top,iv_customer_service,iv_back;
	private OrderInfo orderInfo;
	/**
	 * Row index of the last order whose pay action was tapped; handlerMessage reads it when the
	 * asynchronous reply arrives, so a newer tap overwrites it.
	 */
	private int position;

	/**
	 * 广播接收器，用于处理收到的信息
	 */
	private OrderListBroadCastReceiver refreshReceiver;
	@Override
	protected int getActivityLayout() {
		return R.layout.activity_circle_sell_order_list;
	}

	/**
	 * what 0 carries the order-detail reply (arg1 200 with an OrderInfo, 201/202 for an empty
	 * response). what 1 carries the payment result (arg1 100 success, 102 to 104 failure).
	 */
	@Override
	protected void handlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				switch (msg.arg1) {
					case 200:
						orderInfo = (OrderInfo) msg.obj;
						if (orderInfo != null) {
							// Only status code "10" goes on to payment. Any other code marks the
							// stored row "0" locally and redraws just that row, without refetching
							// the list.
							if("10".equals(orderInfo.getOrder_status_code())){
							crafterPay(orderInfo);
							}else{
								ToastUtil.show(mContext, "该订单已过期,请重新下单");
								OrderInfo orderInfo =(OrderInfo) orderList.get(position);
								if(orderInfo != null){
									orderInfo.setOrder_status_code("0");
									mAdapter.notifyItemChanged(position);
								}
							}
						}
						ToastUtil.show(mContext, orderInfo.getMsg());
						break;
					case 201:
						ToastUtil.show(mContext, R.string.http_rsp_is_null);
						break;
					case 202:
						ToastUtil.show(mContext, R.string.http_rsp_is_null);
						break;
					default:
						break;
				}
				break;

			case 1:
				switch (msg.arg1) {
					case 100:
						// 支付成功，更新该条订单的状态
						ToastUtil.show(mContext, R.string.order_pay_success);
						OrderInfo orderInfo =(OrderInfo) orderList.get(position);
						if(orderInfo != null){
							// Success marks the row "20" locally rather than reloading the list.
							orderInfo.setOrder_status_code("20");
							mAdapter.notifyItemChanged(position);
						}
						break;
					case 102:
					case 103:
					case 104:
						ToastUtil.show(mContext, R.string.order_pay_fail);
						break;

					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onInitView() {
		iv_customer_service = (ImageView) findViewById(R.id.iv_customer_service);
		iv_customer_service.setVisibility(View.VISIBLE);
		iv_back_top = (ImageView) findViewById(R.id.iv_back_top);

		iv_back = (ImageView) findViewById(R.id.top_image_left);
		iv_back.setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_top_common_title)).setText("手工圈订单");
		// The list is created before the adapter so the adapter is built around this same
		// instance.
		orderList = new ArrayList<>();
		srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

		linearLayoutManager=new LinearLayoutManager(mContext);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_crowd_funding_order);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new AdapterCircleSellOrder(mContext,true,orderList);
		mAdapter.setOnChangeOrderStatus(this);
		mRecyclerView.setAdapter(mAdapter);
		findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onInitData() {
		// First load; later reloads come from pull-to-refresh or the update broadcast.
		getOrderList();

	}
	@Override
	public void pay(OrderInfo orderInfo,int position) {
		if (orderInfo != null) {
			this.position = position;
			AsyncGetOrderInfo(ConstantsPayApi.URL_CIRCLE_ORDER_DETAIL,
					orderInfo.getOrder_id());
		}
	}

	@Override
	public void cancleOrder(OrderInfo orderInfo, int position) {
		// Cancel request with the order id appended to the URL; isCancle true makes a successful
		// reply set the row's code to "0".
		AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL
				+ "&order_id=" + orderInfo.getOrder_id(), position,true);
	}
	@Override
	public void lookLogistics(OrderInfo orderInfo) {
		Intent logisticsIntent = new Intent(ActivityCircleSellOrderList.this, ActivityLogisticsInfoH5.class);
		logisticsIntent.putExtra("is_view_delivery", true);
		logisticsIntent.putExtra("order_id", orderInfo.getOrder_id());
		ActivityHandover.startActivity(ActivityCircleSellOrderList.this, logisticsIntent);
	}

	@Override
	public void verifySignFor(OrderInfo orderInfo,int position) {
		// Confirm-receipt request; isCancle false makes a successful reply set the row's code to
		// "40".
		AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT
				+ "&order_id="+orderInfo.getOrder_id(),position,false);
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {
		iv_customer_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoToOtherActivity.goToCustomerService(mContext,"circle");
			}
		});
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getOrderList();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Load-more fires only on downward scroll when fewer than two rows remain below
				// the last visible one. For example, with 20 items, last visible 18 gives 2 (no
				// load), and last visible 19 gives 1 (load).
				int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				int totalItemCount = mAdapter.getItemCount();

				if (dy > 0 && (totalItemCount - lastVisibleItem) < 2) {
					// 同一页已在请求中，不重复加载
					if (mAdapter.getHoldLoadMoreUrl() != null
							&& TextUtils.equals(temp_last_id, last_id)) {
						return;
					}
					getOrderMoreList();
				}
				// The back-to-top button appears once the last visible index reaches 10.
				if(lastVisibleItem>=10){
					iv_back_top.setVisibility(View.VISIBLE);
				}else{
					iv_back_top.setVisibility(View.GONE);
				}
			}
		});
		iv_back_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerView.scrollToPosition(0);
			}
		});

	}

	/**
	 * 获取全部订单列表
	 */
	private void getOrderList() {
		// The first page is requested without a last_id, and the same list URL with a cursor is
		// used for later pages.
		String url = ConstantsPayApi.URL_ORDER_CIRCLE_LIST;
		AsyncHttpUtil.doGet(mContext, url,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// Clears the adapter's load-more state before a full reload starts.
						mAdapter.stopLoadMore(null);
						srl.setRefreshing(true);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						ToastUtil.show(mContext, "访问网络失败");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						CrowdFundingOrder data = JsonParseUtil.parseBean(
								responseString, CrowdFundingOrder.class);
						if (data != null) {
							if (data.getStatus() == 200) {
								if(data.getData()!=null){
									if (!TextUtils.isEmpty(data.getData().getLast_id())) {
										ActivityCircleSellOrderList.this.last_id = data.getData().getLast_id();
									}
									if(data.getData().getList()!=null){
										// A non-empty first page replaces all rows; an empty but
										// present list leaves the current rows unchanged.
										if (data.getData().getList().size() > 0) {
											orderList.clear();
											orderList.addAll(data.getData().getList());
											mAdapter.notifyDataSetChanged();
										}
									}else{
										orderList.clear();
										// A lone placeholder bean stands in for the list when
										// there are no orders to show, alongside the server's info
										// message.
										orderList.add(new BaseSerializableBean());
										mAdapter.notifyDataSetChanged();
										Toast.makeText(mContext, data.getInfo(),
												Toast.LENGTH_SHORT).show();
									}
								}else{
									orderList.clear();
									orderList.add(new BaseSerializableBean());
									mAdapter.notifyDataSetChanged();
									Toast.makeText(mContext, data.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								orderList.clear();
								orderList.add(new BaseSerializableBean());
								mAdapter.notifyDataSetChanged();
								ToastUtil.show(mContext, data.getInfo());
							}
						} else {
							ToastUtil.show(mContext, "数据解析失败");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, so the refresh spinner always
						// stops.
						srl.setRefreshing(false);
					}
				});
	}

	/**
	 * 加载更多全部订单列表
	 */
	private void getOrderMoreList() {
		String url = ConstantsPayApi.URL_ORDER_CIRCLE_LIST + "&last_id="
				+ last_id;
		AsyncHttpUtil.doGet(mContext, url,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// Records which cursor this request used, so the scroll listener can tell
						// that a page is already being fetched.
						temp_last_id = last_id;
						mAdapter.startLoadMore(ConstantsPayApi.URL_ORDER_CROWD_FUNDING_LIST,null);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
						mAdapter.failedLoadMore(null);
						ToastUtil.show(mContext, "访问网络失败");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						CrowdFundingOrder data = JsonParseUtil.parseBean(
								responseString, CrowdFundingOrder.class);
						if (data != null) {
							if (data.getStatus() == 200) {
								if(data.getData() !=null){
									if (!TextUtils.isEmpty(data.getData().getLast_id())) {
										last_id = data.getData().getLast_id();
									}
									// A missing or empty page ends the paging by stopping
									// load-more and showing a "all loaded" toast.
									if(data.getData().getList()!=null && data.getData().getList().size() > 0){

										if (data.getData().getList().size() > 0) {
											orderList.addAll(data.getData().getList());
											// Notifies the inserted range, e.g. 10 existing plus
											// 10 new notifies positions 10 to 19.
											mAdapter.notifyItemRangeInserted(orderList.size()
													- data.getData().getList().size(), data.getData().getList().size());
										}
									}else{
										mAdapter.stopLoadMore(null);
										Toast.makeText(mContext, "数据加载完毕",
												Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(mContext, data.getInfo(),
											Toast.LENGTH_SHORT).show();
									mAdapter.stopLoadMore(null);
								}
							} else if (data.getStatus() == -12010) {
								mAdapter.endLoadMore(null);
								ToastUtil.show(mContext, data.getInfo());
							} else {
								mAdapter.stopLoadMore(null);
								ToastUtil.show(mContext, data.getInfo());
							}
						} else {
							mAdapter.stopLoadMore(null);
							ToastUtil.show(mContext, "数据解析失败");
						}
					}
				});
	}

	/**
	 * 订单当前状态改变，取消订单或者确认签收
	 */
	private void AsynOrderStatusChange(String url, final int position, final Boolean isCancle) {

		// position and isCancle are captured for the callback. On a true status, the row's code
		// becomes "0" for cancel or "40" for receipt and that row is redrawn. The server message
		// is shown whether the status is true or false.
		AsyncHttpUtil.doGet(mContext, url,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						if (responseString != null) {
							CommonResp data = JsonParseUtil.parseBean(responseString,CommonResp.class);
							if (data != null) {
								if (data.isStatus()) {
									if(isCancle){
										OrderInfo orderInfo =(OrderInfo) orderList.get(position);
										if(orderInfo != null){
											orderInfo.setOrder_status_code("0");
										}
									}else{
										OrderInfo orderInfo =(OrderInfo) orderList.get(position);
										if(orderInfo != null){
											orderInfo.setOrder_status_code("40");
										}
									}
									mAdapter.notifyItemChanged(position);
								}
								ToastUtil.show(mContext, data.getMsg());
							} else {
								ToastUtil.show(mContext,
										R.string.http_rsp_parse_error);
							}
						} else {
							ToastUtil.show(mContext, R.string.http_rsp_is_null);
						}
					}
				});
	}

	@Override
	protected void onRegisterReceiver() {
		refreshReceiver = new OrderListBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
		// On API 33 and above, the receiver is registered as not exported so broadcasts from other
		// apps cannot reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	protected void onUnRegisterReceiver() {
		// Guards against unregistering when onRegisterReceiver never ran.
		if(refreshReceiver !=null){
			unregisterReceiver(refreshReceiver);
		}
	}

	private class OrderListBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any matching broadcast reloads the first page from scratch, replacing the current
			// rows and cursor.
			if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())) {

				getOrderList();
			}
		}
	}

}
