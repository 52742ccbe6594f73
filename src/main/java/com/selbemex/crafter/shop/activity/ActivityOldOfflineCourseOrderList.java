/*
 * Shows a paged, pull-to-refresh list of course orders fetched with the offline=1 flag, and lets
 * each row cancel, pay, review, enter class or buy materials depending on its status. The first
 * load, pull gestures, scrolling to the bottom and footer reloads all reach getMyCurriculumOrders,
 * either through refreshData or through loadMoreData. Its callbacks use lastId to tell a
 * first-page refresh (empty) from a page append (non-empty). They fill mDataList, the same list
 * instance the adapter renders, and advance page. Broadcasts either reload the list or patch one
 * order's status in place. handlerMessage takes order-detail results (what 0) to start payment and
 * payment results (what 1) to announce success.
 */
package com.selbemex.crafter.shop.activity;

import android.os.Build;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.CurriculumOrderInfoBean;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.DialogTools;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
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
 * The on* overrides supply the layout, views, first load, listeners and receivers; the three
 * interfaces connect pull-to-refresh, list item clicks and the list footer's reload action to this
 * activity.
 */
public class ActivityOldOfflineCourseOrderList extends BaseActivityPay implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {
	private ImageView iv_back;

	private MyListView mListView;
	private MyAdapter mAdapter = null;
	private List<OrderInfo> mDataList = null;
	private PullToRefreshLayout pullToRefreshLayout;// 下拉
	private final int LOAD_NUM = 4;// 常规分页加载的条数
	/**
	 * Request mode flag read by every response callback: empty means the running request is a
	 * refresh that replaces the list; the last loaded order's id means a load-more that appends.
	 */
	private String lastId = "";
	/**
	 * 1-based page counter. refreshData resets it to 1 and each successful list response adds one;
	 * only load-more sends it as &page=. Example: a refresh succeeds and page becomes 2, so the
	 * next load-more requests page=2.
	 */
	private int page = 1;// 加载页数
	/**
	 * Message that onFinish toasts. onStart presets it to the network-failure text, success clears
	 * it to null, and server or parse errors replace it, so a request that fails outright still
	 * toasts the network text.
	 */
	private String netResult = "";
	/**
	 * Order detail kept from handlerMessage (what 0, arg1 200) so the later payment result (what
	 * 1, arg1 100) can broadcast and open the success page for the same order.
	 */
	private OrderInfo currentPayingOrder;
	private Button bt_gotoCurriculist;
	private TextView top_title;
	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_ordercurriculum_activity_buyer_list;
	}

	@Override
	protected void onInitView() {
		iv_back = (ImageView) findViewById(R.id.img_back);
		bt_gotoCurriculist = (Button) findViewById(R.id.btn_goto_curriculumlist);
		top_title = (TextView) findViewById(R.id.top_title);
		mListView = (MyListView) findViewById(R.id.mlv_myorders);
		mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
		mListView.setMaxNumPerPage(10);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		// 设置下拉刷新的主题场景
		PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
	}

	/**
	 * Created in onRegisterReceiver; the null check in onUnRegisterReceiver covers the case where
	 * registration never ran.
	 */
	private OrderListBroadCastReceiver refreshReceiver;

	@Override
	protected void onInitData() {
		top_title.setText(R.string.sgk_per_setting_curriculumorder);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		// 申明数据集合
		if (mDataList == null) mDataList = new ArrayList<>();
		else mDataList.clear();
		mAdapter.update(mDataList);
		// 下拉刷新或加载更多
		pullToRefreshLayout.setRefreshing(true);
		refreshData();
	}

	@Override
	public void onRefreshStarted(View view) {
		// 去拉取数据并更新按钮和列表
		refreshData();
	}


	@Override
	public void onScrollToBottom() {
		// 加载更多
		loadMoreData();
	}

	/**
	 * An empty lastId makes onSuccess clear the old rows before adding the new ones; the refresh
	 * URL sends no page parameter, and page is reset to 1 so the next load-more asks for page 2.
	 */
	private void refreshData() {
		lastId = "";
		page = 1;
		getMyCurriculumOrders(ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST+"&offline=1");
	}

	/**
	 * lastId is set only to mark this request as an append; the URL carries just the page number.
	 * An empty list or a last row without an order id is treated as broken data, so the footer
	 * fails and no request is made.
	 */
	private void loadMoreData() {
		// 加载更多时值从返回的集合中找出来
		if (mDataList != null && mDataList.size() > 0) {
			lastId = mDataList.get(mDataList.size() - 1).getOrder_id();
		} else {
			// 集合为空，说明请求数据出错了
			ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
			mListView.onLoadFail(null);
			return;
		}
		if (TextUtils.isEmpty(lastId)) {
			// 最后一条没有订单号，说明数据出错了
			ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
			mListView.onLoadFail(null);
			return;
		}
		String url = ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST+ "&page=" + page+"&offline=1";
		// 加载更多开始
		mListView.onLoadStart(url, null);
		getMyCurriculumOrders(url);
	}

	/**
	 * Shared by refresh and load-more; whether results replace or extend the list, and whether the
	 * footer or the pull spinner reports the outcome, depends on lastId at callback time.
	 */
	private void getMyCurriculumOrders(String url) {
		AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// 开始网络请求重置请求返回值标志
				netResult = ActivityOldOfflineCourseOrderList.this.getString(R.string.sgk_tip_network_failed);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CurriculumOrderInfoBean bean = JsonParseUtil.getBean(responseString, CurriculumOrderInfoBean.class);
				// A null bean means the response text could not be parsed as JSON, which is
				// reported and handled in the final else branch.
				if (bean != null) {
					LogUtil.i("xixi",responseString);
					if (bean.isStatus()) {
						List<OrderInfo> items = bean.getList();
						if (items != null) {
							// Refresh path: the empty view follows the new item count and the old
							// rows are dropped. Example: a refresh returning 0 items shows the
							// empty view and leaves the list blank.
							if (TextUtils.isEmpty(lastId)) {
								setListEmptyView(items.size() == 0);
								mDataList.clear();
							} else {
								// 加载更多结束
								mListView.onLoadStop(null);
							}
							// Runs on both paths; since mDataList is the adapter's own list,
							// update only needs to trigger a redraw.
							mDataList.addAll(items);
							mAdapter.update(mDataList);
							page++;// 成功加载完数据后将分页顺序加1，为下次加载做准备
							// Null suppresses the toast in onFinish.
							netResult = null;
						} else {
							// 上报错误日志
							GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
							// 数据有错误，解析出错
							netResult = bean.getMsg();
							// Only a load-more has a footer to fail; a refresh reports the problem
							// through the toast and the spinner stop in onFinish.
							if (!TextUtils.isEmpty(lastId))
								mListView.onLoadFail(null);
						}
					} else {
						// 请求不成功
						netResult = bean.getMsg();
						// A false status on a refresh shows the empty view; on a load-more it is
						// read as the end of the data, so the footer switches to its end state.
						// The server message is toasted in both cases.
						if (TextUtils.isEmpty(lastId)) {
							// 此时需要显示empty_view
							setListEmptyView(true);
						} else {
							// 加载更多结束，已经到尽头数据了
							mListView.onLoad2End(null);
						}
					}
				} else {
					// 上报错误日志
					GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
					netResult = getString(R.string.sgk_tip_data_parse_error);
					if (!TextUtils.isEmpty(lastId))
						mListView.onLoadFail(null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// 上报错误日志
				GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
				// netResult is left untouched here, so onFinish toasts the network-failure text
				// set in onStart.
				if (!TextUtils.isEmpty(lastId))
					mListView.onLoadFail(null);
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure; the pull spinner is stopped only for
				// refreshes because load-more progress lives in the footer.
				if(TextUtils.isEmpty(lastId)) {
					pullToRefreshLayout.setRefreshComplete();
				}
				if(!TextUtils.isEmpty(netResult)){
					ToastUtil.show(mContext, netResult);
					return;
				}
			}
		});
	}

	/**
	 * 重新加载
	 */
	@Override
	public void reload() {
		// 加载更多
		loadMoreData();
	}

	@Override
	public void loadMore() {

	}

	/**
	 * Rows react to taps through listeners bound in getView, so list-level item clicks do nothing
	 * here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		// Receives taps on the back button and the go-to-courses button, both wired in
		// onSetListener.
		switch (v.getId()) {

			case R.id.img_back:
				finish();
				break;

			case R.id.btn_goto_curriculumlist:
				GoToOtherActivity.gotoCurriculumMarket((Activity)mContext);
				break;

			default:
				break;
		}
	}

	/**
	 * Binds one OrderInfo per row. Layout and buttons are chosen first by price, then by order
	 * type ("1", "2" or anything else), then by order_status.
	 */
	class MyAdapter extends BaseAdapter {
		private List<OrderInfo> dataList = new ArrayList<OrderInfo>();

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// Guards against a null list, since update stores whatever reference it is given.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Stores the caller's list as is and redraws; callers change mDataList first and then call
		 * this.
		 */
		public void update(List<OrderInfo> dataList) {
			this.dataList = dataList;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// View-holder recycling: lookups happen once per inflated row, and recycled rows reuse
			// the holder kept in the tag.
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_my_orders_list_item_curriculum, null);
				holder.view_order_goods_info= (LinearLayout) convertView.findViewById(R.id.view_order_goods_info);
				holder.ll_order_sn = (LinearLayout) convertView.findViewById(R.id.ll_order_sn);
				holder.ll_goto_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_goto_order_detail);
				holder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
				holder.tv_order_create_time = (TextView) convertView.findViewById(R.id.tv_order_create_time);
				holder.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);
				holder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
				holder.order_goods_type= (TextView) convertView.findViewById(R.id.order_goods_type);
				holder.order_goods_course_type = (TextView) convertView.findViewById(R.id.order_goods_course_type);
				holder.order_goods_price= (TextView) convertView.findViewById(R.id.order_goods_price);
				holder.order_goods_price_hint= (TextView) convertView.findViewById(R.id.order_goods_price_hint);
				holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
				holder.btn_order_list_left = (Button) convertView.findViewById(R.id.btn_order_list_left);
				holder.btn_order_list_classroom = (Button) convertView.findViewById(R.id.btn_order_list_classroom);
				holder.btn_order_list_right = (Button) convertView.findViewById(R.id.btn_order_list_right);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				// A recycled row drops its old click listeners so a button this order does not
				// rebind cannot fire the previous order's action.
				holder.btn_order_list_right.setOnClickListener(null);
				holder.btn_order_list_left.setOnClickListener(null);
				holder.btn_order_list_classroom.setOnClickListener(null);


			}
			// Reset on every bind because free orders hide the unit hint and the row may be
			// reused.
			holder.order_goods_price_hint.setVisibility(View.VISIBLE);
			holder.order_goods_price_hint.setText("元");
			final OrderInfo orderInfo = dataList.get(position);
			holder.ll_order_sn.setVisibility(View.VISIBLE);
			holder.tv_order_sn.setText(orderInfo.getOrder_sn());
			holder.tv_order_create_time.setText(orderInfo.getAdd_time());
			ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), holder.order_goods_pic, ImageLoadUtil.getDefaultOptions());

			// An empty string overwrites text left over from a recycled row.
			if(orderInfo.getSpec_name() != null)
				holder.order_goods_course_type.setText(orderInfo.getSpec_name());
			else
				holder.order_goods_course_type.setText("");

			holder.order_goods_name.setText(orderInfo.getSubject());

			// The price string is compared literally. "0.00" shows the free-grab label and hides
			// the unit hint; "12.50" shows ￥12.50 followed by the 元 hint.
			if(orderInfo.getPrice() != null)
			{
				if(orderInfo.getPrice().equals("0.00"))
				{
					holder.order_goods_price.setText("0元抢课");
					holder.order_goods_price_hint.setVisibility(View.GONE);
				}
				else
				{
					holder.order_goods_price.setText("￥" + orderInfo.getPrice());
				}
			}
			// The gtype text is overwritten right away by the type mapping: "1" is online, "2" is
			// offline, any other value is a micro-class. The classroom button label is set only
			// for types 1 and 2.
			holder.order_goods_type.setText(orderInfo.getGtype());
			if("1".equals(orderInfo.getType())){
				holder.order_goods_type.setText("线上课堂");
				holder.btn_order_list_classroom.setText(R.string.sgk_class_enter_class);
			}else if("2".equals(orderInfo.getType())){
				holder.order_goods_type.setText("线下课堂");
				holder.btn_order_list_classroom.setText(R.string.sgk_class_sao_title);
			}else{
				holder.order_goods_type.setText("微课堂");
			}


			// The detail link is hidden for zero-price orders, matching the goods-info tap, which
			// sends free orders to course pages instead of the order detail.
			holder.ll_goto_order_detail.setVisibility(View.VISIBLE);
			if(orderInfo.getPrice() != null && orderInfo.getPrice().equals("0.00"))
			{
				holder.ll_goto_order_detail.setVisibility(View.GONE);
			}
			// Pending payment: cancel on the left, pay on the right, classroom button hidden.
			if("daifukuan".equals(orderInfo.getOrder_status())) {

				holder.btn_order_list_left.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setVisibility(View.VISIBLE);
				holder.btn_order_list_classroom.setVisibility(View.GONE);

				holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
				holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
				holder.btn_order_list_left.setTextColor(Color.parseColor("#707070"));
				holder.btn_order_list_left.setText(R.string.order_operation_cancel);
				holder.btn_order_list_right.setText(R.string.order_operation_pay);
				holder.tv_order_state.setText(R.string.order_status_pending_payment);
				holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));

				// 待付款的左按钮，取消
				holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling needs confirmation; OK sends the cancel request with this
						// row's position so the success handler can find the order again.
						PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
							@Override
							public void onClickOk() {
								AsynOrderStatusChange(
										ConstantsPayApi.URL_ORDER_CANCEL +"&order_id="+ orderInfo.getOrder_id()
										,position,true);

							}

							@Override
							public void onClickCancel() {

							}
						});


					}
				});

				// 待付款的右按钮，支付
				holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Paying starts by requesting this order's detail with from=buyer.
						AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id="+orderInfo.getOrder_id()+"&from=buyer");
					}
				});

			}
			else if("yiquxiao".equals(orderInfo.getOrder_status()))
			{
				holder.btn_order_list_left.setVisibility(View.GONE);
				holder.btn_order_list_right.setVisibility(View.GONE);
				holder.btn_order_list_classroom.setVisibility(View.GONE);
				holder.tv_order_state.setText(R.string.order_status_closed);
				holder.tv_order_state.setTextColor(Color.parseColor("#707070"));
			}
			else if("daifahuo".equals(orderInfo.getOrder_status()))
			{
				// Paid orders first get default styling with buy-materials on the left and review
				// on the right; the type branches below then override visibility and labels.
				holder.btn_order_list_left.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));

				// 如果有教材可以享受购买
				holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
				holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
				holder.btn_order_list_right.setText(R.string.order_operation_gocomment);
				holder.tv_order_state.setText(R.string.order_status_success);
				holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

				// Online order with a group id: the classroom button plays video when
				// is_dissolution is "1" and otherwise enters the class; the left material button
				// appears only when if_sale_material is "1".
				if("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
					holder.tv_order_state.setText(R.string.order_status_success);
					holder.btn_order_list_right.setVisibility(View.VISIBLE);
					holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
					if("1".equals(orderInfo.getIs_dissolution())){
						holder.btn_order_list_classroom.setText("播放视频");
					}else{
						holder.btn_order_list_classroom.setText("进入课堂");
					}
					holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 去课堂详情页
							GoToOtherActivity.go2CurriculumClassRoom((Activity)mContext,orderInfo.getGroup_id(),orderInfo.getClass_id(),
									orderInfo.getSeller_id());
						}
					});
					if("1".equals(orderInfo.getIf_sale_material())) {
						// 我的教材
						holder.btn_order_list_left.setVisibility(View.VISIBLE);
						holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 教材购买
								GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity)mContext,orderInfo.getClass_id(),"material");
							}
						});
					}else{
						holder.btn_order_list_left.setVisibility(View.GONE);
					}

				}else if("2".equals(orderInfo.getType())){
					// 待上课
					holder.tv_order_state.setText("待上课");
					holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
					holder.btn_order_list_left.setVisibility(View.GONE);
					holder.btn_order_list_right.setVisibility(View.GONE);
					// The order id is copied into a final local so the click listener can open the
					// class QR code page for it.
					final String id = orderInfo.getOrder_id();
					holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 课堂二维码
							GoToOtherActivity.go2ClassQcode((Activity) mContext, id);
						}
					});

					// The phone-booking button appears only when the contact array has at least
					// one entry; the dialog is built from that array.
					if(orderInfo.getContact_way() != null && orderInfo.getContact_way().length > 0)
					{
						// 联系预约
						holder.btn_order_list_left.setVisibility(View.VISIBLE);
						holder.btn_order_list_left.setText("电话预约");
						holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogTools.getCallPhoneDialog(mContext,"电话预约",orderInfo.getContact_way()).show();
							}
						});
					}
					else
					{
						holder.btn_order_list_left.setVisibility(View.GONE);
					}

				}else{
					// Other types hide only the classroom button; the left and right buttons keep
					// the defaults set above.
					holder.btn_order_list_classroom.setVisibility(View.GONE);
				}
				// 待评价的右按钮，评价
				holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 去评价
						GoToOtherActivity.go2CurriculumComment((Activity)mContext,orderInfo.getClass_id(),orderInfo.getOrder_id());
					}
				});
			}
			else if("yifahuo".equals(orderInfo.getOrder_status()))
			{
				// Delivered orders reuse the paid styling. An online order with a group id hides
				// every button, and offline orders show "已上课" with only the review button.
				holder.btn_order_list_left.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));

				// 如果有教材可以享受购买
				holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
				holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
				holder.btn_order_list_right.setText(R.string.order_operation_gocomment);
				holder.tv_order_state.setText(R.string.order_status_success);
				holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));
				if("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
					holder.tv_order_state.setText(R.string.order_status_success);
					holder.btn_order_list_classroom.setVisibility(View.GONE);
					holder.btn_order_list_left.setVisibility(View.GONE);
					holder.btn_order_list_right.setVisibility(View.GONE);
				}else if("2".equals(orderInfo.getType())){
					// 已上课
					holder.tv_order_state.setText("已上课");
					holder.btn_order_list_classroom.setVisibility(View.GONE);
					holder.btn_order_list_left.setVisibility(View.GONE);
					holder.btn_order_list_right.setVisibility(View.VISIBLE);
					final String id = orderInfo.getOrder_id();
					holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 课堂二维码
							GoToOtherActivity.go2ClassQcode((Activity) mContext, id);
						}
					});
				}else{
					holder.btn_order_list_classroom.setVisibility(View.GONE);
				}
				// 待评价的右按钮，评价
				holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 去评价
						GoToOtherActivity.go2CurriculumComment((Activity)mContext,orderInfo.getClass_id(),orderInfo.getOrder_id());
					}
				});
				// Runs after the type branches, so it decides the left material button for every
				// type, including the online case that hid it above.
				if("1".equals(orderInfo.getIf_sale_material())) {
					// 我的教材
					holder.btn_order_list_left.setVisibility(View.VISIBLE);
					holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// 教材购买
							GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity)mContext,orderInfo.getClass_id(),"material");
						}
					});
				}else{
					holder.btn_order_list_left.setVisibility(View.GONE);
				}

			}
			else if("yipingjia".equals(orderInfo.getOrder_status()))
			{
				// Reviewed orders show a grey "has comment" right button with no listener. The
				// classroom and material buttons appear only for online orders with a group id.
				holder.btn_order_list_left.setVisibility(View.VISIBLE);
				holder.btn_order_list_right.setVisibility(View.VISIBLE);
				holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
				// 如果有教材可以享受购买
				holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
				holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
				holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
				holder.btn_order_list_right.setTextColor(Color.parseColor("#707070"));
				holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
				holder.btn_order_list_right.setText(R.string.order_operation_hascomment);

				holder.tv_order_state.setText(R.string.order_status_success);
				holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

				if("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
					holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
					if("1".equals(orderInfo.getIs_dissolution())){
						holder.btn_order_list_classroom.setText("播放视频");
					}else{
						holder.btn_order_list_classroom.setText("进入课堂");
					}
					holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 去课堂详情页
							GoToOtherActivity.go2CurriculumClassRoom((Activity)mContext,orderInfo.getGroup_id(),orderInfo.getClass_id(),
									orderInfo.getSeller_id());
						}
					});
					if("1".equals(orderInfo.getIf_sale_material())) {
						// 我的教材
						holder.btn_order_list_left.setVisibility(View.VISIBLE);
						holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 教材购买
								GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity)mContext,orderInfo.getClass_id(),"material");
							}
						});
					}else{
						holder.btn_order_list_left.setVisibility(View.GONE);
					}

				}else{
					holder.btn_order_list_classroom.setVisibility(View.GONE);
					holder.btn_order_list_left.setVisibility(View.GONE);
				}
			}




			//去课程详情页
			holder.view_order_goods_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(orderInfo.getPrice() != null && orderInfo.getPrice().equals("0.00"))
					{
						if("1".equals(orderInfo.getIs_free())) {
							GoToOtherActivity.go2CurriculumDetail((Activity)mContext,orderInfo.getClass_id());
						}
						else {
							GoToOtherActivity.go2VipVideoCourse((Activity)mContext,orderInfo.getClass_id());
						}
					}
					else
					{
						GoToOtherActivity.go2CurriculumOrderDetail((Activity)mContext,orderInfo.getOrder_id());
					}

				}
			});


			return convertView;
		}

		class Holder {
			View view_order_goods_info;
			LinearLayout ll_order_sn;
			LinearLayout ll_goto_order_detail;
			TextView tv_order_sn;
			TextView tv_order_create_time;
			ImageView order_goods_pic;
			TextView order_goods_name;
			TextView order_goods_type;
			TextView  order_goods_course_type;
			TextView order_goods_price;
			TextView  order_goods_price_hint;
			TextView tv_order_state;
			Button btn_order_list_left;
			Button btn_order_list_classroom;
			Button btn_order_list_right;

		}
	}

	/**
	 * Sends an order status change request and, when the server reports success, broadcasts that
	 * the order at pos is now cancelled. Any server message is toasted either way.
	 */
	private void AsynOrderStatusChange(String url,final int pos,Boolean needRefresh) {
		AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (responseString != null) {
					CommonResp resp = JsonParseUtil.parseBean(responseString, CommonResp.class);
					if (resp != null) {
						if (resp.isStatus()){
							// pos is the row index captured when the row was bound; if the list
							// shrank since then, get throws and the catch skips the broadcast
							// without stopping the handler.
							try {
								OrderInfo info = mDataList.get(pos);
								ManagerBroadCast.sendOrderStateChanged(mContext,"yiquxiao",info.getClass_id(),info.getOrder_id());
							} catch (Exception e) {
								e.printStackTrace();
							}
							mAdapter.update(mDataList);
						}
						// The server message is toasted whether the status is true or false.
						ToastUtil.show(mContext, resp.getMsg());
					} else {
						// 上报错误日志
						GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
						ToastUtil.show(mContext, R.string.http_rsp_parse_error);
					}
				} else {
					// 上报错误日志
					GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
					ToastUtil.show(mContext, R.string.http_rsp_is_null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// 上报错误日志
				GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the progress dialog whatever the outcome.
				PromptManager.closeProgressDialog();
			}
		});
	}


	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {

		iv_back.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnReloadListener(this);
		bt_gotoCurriculist.setOnClickListener(this);
	}

	/**
	 * From API 33 (TIRAMISU) the receiver is registered as not exported so it takes no broadcasts
	 * from other apps; older versions use the two-argument form.
	 */
	@Override
	protected void onRegisterReceiver() {
		// 订单列表刷新和课程订单状态变化的广播注册
		refreshReceiver = new OrderListBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
		filter.addAction("broadcase_action_curriculumorder_statechanged");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	protected void onUnRegisterReceiver() {
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	private class OrderListBroadCastReceiver extends BroadcastReceiver {

		// 刷新列表或更新对应订单的状态
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A list-update broadcast forces a full refresh with the spinner visible.
			if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(action)) {
				lastId = "";
				pullToRefreshLayout.setRefreshing(true);
				refreshData();
			}
			else if("broadcase_action_curriculumorder_statechanged".equals(action))
			{
				// With no rows there is nothing to patch, so the list is fetched again; otherwise
				// the first order whose id matches takes the new status with no network call.
				// Example: id "123" with state "yiquxiao" turns that row into a cancelled row with
				// no buttons.
				if(mDataList == null || mDataList.size() == 0)
				{
					refreshData();
				}
				else
				{
					String orderState = intent.getStringExtra("curriculum_orderstate_type");
					String orderId = intent.getStringExtra("curriculumorder_id");
					if(TextUtils.isEmpty(orderId) || mDataList == null)
						return;
					for(OrderInfo info : mDataList)
					{
						if(orderId.equals(info.getOrder_id()))
						{
							info.setOrder_status(orderState);
							mAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}

		}
	}

	/**
	 * what 0 carries an order-detail result: arg1 200 starts payment when its status is true,
	 * while 201 and 202 toast a null-response message. what 1 carries a payment result: arg1 100
	 * is success, and 102 to 104 toast a payment failure.
	 */
	@Override
	protected void handlerMessage(Message msg) {

		switch (msg.what) {
			case 0:
				switch (msg.arg1) {
					case 200:
						currentPayingOrder  = (OrderInfo) msg.obj;
						// A false status shows the server's message instead of starting payment.
						if(currentPayingOrder.isStatus())
						{
							if(currentPayingOrder != null)
								crafterPay(currentPayingOrder);
						}
						else
						{
							ToastUtil.show(mContext, currentPayingOrder.getMsg());
						}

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
						// After payment succeeds, the order is broadcast as paid and the success
						// page opens with the stored order's fields.
						lastId = "";
						ManagerBroadCast.sendOrderStateChanged(mContext, "daifahuo",currentPayingOrder.getClass_id(),currentPayingOrder.getOrder_id());
						GoToOtherActivity.gotoOrderPaySuccess((Activity)mContext,currentPayingOrder.getOpenIm_id(), currentPayingOrder.getClass_id(),currentPayingOrder.getGroup_id(),
								currentPayingOrder.getOrder_sn(),currentPayingOrder.getClassAddress(),currentPayingOrder.getType(),currentPayingOrder.getSeller_id()
								,currentPayingOrder.getSubject(),currentPayingOrder.getConsignee(),currentPayingOrder.getMobile(),currentPayingOrder.getAdd_time(),
								currentPayingOrder.getOrder_status(),false,"curriculum_come_from");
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

	private void setListEmptyView(boolean isShow) {
		// INVISIBLE hides the empty view but keeps its layout space.
		findViewById(R.id.include_emptyview).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

}
