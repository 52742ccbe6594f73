/*
 * Shows the buyer's course orders as a paged list with pull-to-refresh and loading on scroll, and
 * lets each row cancel, pay, confirm receipt, view shipping or contact customer service, depending
 * on its status. onInitData wires up the RecyclerView and sends the first request. handlerMessage
 * reads the results by msg.what and msg.arg1, then fills or extends mDataList and moves curPage
 * forward. mDataList is shared by the activity and the inner adapter, which reads it directly, so
 * every change to it is followed by a notify call. A broadcast receiver reloads the list, or
 * patches one order's status, when a matching broadcast arrives.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfoBean;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程订单列表
 */
public class ActivityOrderCourseList extends BaseActivityPay {
	private TextView top_title;
	private SwipeRefreshLayout srl_refresh;
	/**
	 * Holds the order rows, or a single plain placeholder bean when the first page is empty or
	 * fails; the adapter draws any entry that is not an OrderInfo as the empty view.
	 */
	private List<BaseSerializableBean> mDataList = null;
	public CourseOrderAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager llm;
	/**
	 * Next page to request. While it is 1, the next successful non-empty result replaces the list;
	 * higher values append. It only advances after a non-empty page arrives.
	 */
	int curPage = 1;
	private final int LOAD_NUM = 4;
	private String lastId = "";
	private OrderListBroadCastReceiver refreshReceiver;
	/**
	 * Set from the order-detail result before paying, and read again by the pay-success branch, so
	 * a pay-success message needs an earlier detail result.
	 */
	private OrderInfo currentPayingOrder;
	private String hand_id ="";
	private ImageView iv_customer_service;
	@Override
	public void onClick(View v) {
		// Only the customer-service icon is routed here; the back arrow has its own listener.
		switch (v.getId()) {
			case R.id.iv_customer_service:
				// 联系客服
				GoToOtherActivity.goToCustomerService(mContext,"course");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onInitView() {
		iv_customer_service = (ImageView) findViewById(R.id.iv_customer_service);
		iv_customer_service.setVisibility(View.VISIBLE);
		top_title = (TextView) findViewById(R.id.tv_top_common_title);
		mRecyclerView = findViewById(R.id.rv_course_order);
		srl_refresh = findViewById(R.id.srl_refresh);
		findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onInitData() {
		top_title.setText(R.string.sgk_per_setting_order);
		// onInitData can run on an existing list, so the list is emptied rather than replaced.
		if(null == mDataList){
			mDataList = new ArrayList<BaseSerializableBean>();
		}else{
			mDataList.clear();
		}
		// The second argument is passed to the base adapter as its load-more switch, which
		// onScrolled checks through enableLoadMore.
		mAdapter = new CourseOrderAdapter(mContext,true);
		llm = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(llm);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setBackgroundResource(R.color.sgk_white);
		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 1 and, on success, replaces the whole list.
				resumeDate();
			}
		});
		mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
			@Override
			public void onReload() {
				// Retry from the load-more footer asks for the same curPage again, because curPage
				// only moves after a success.
				getMoreData();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Positions are zero-based: with 10 items and the last visible at 9, the gap is 1
				// and a load fires; with the last visible at 8, the gap is 2 and nothing happens.
				int lastVisibleItem = llm.findLastVisibleItemPosition();
				int totalItemCount = mAdapter.getItemCount();
				if (!mAdapter.enableLoadMore()) {
					return;
				}
				// 手指上滑
				if (dy > 0) {
					if ((totalItemCount - lastVisibleItem) < 2) {
						// While the adapter reports it is already holding the URL for this
						// curPage, repeated scroll events do not send the same page request again.
						if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
							return;
						}
						getMoreData();
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// First load, made after all listeners are attached.
		resumeDate();
	}

	private void resumeDate() {
		// Reset before the request so the result is handled as a first page and replaces the list.
		curPage = 1;
		// The first page is requested without a page parameter.
		String requestUrl = ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST;
		AsyncGetOrderList(requestUrl);
	}

	/**
	 * Must build exactly the same string as getMoreData, or the duplicate check in onScrolled
	 * never matches.
	 */
	private String getMoreUrl(){
		String requestUrl = ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST + "&page="+curPage;
		return requestUrl;
	}

	private void getMoreData() {
		String requestUrl = ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST + "&page="+curPage;
		// The page number also goes as a second argument, alongside the URL that already carries
		// it.
		AsyncGetOrderList(requestUrl,""+curPage);
	}

	@Override
	protected void handlerMessage(Message msg) {
		// Stops the refresh spinner for every message, including payment results.
		srl_refresh.setRefreshing(false);
		// 重写handlerMessage，拦截父类处理
		switch (msg.what) {
		// what 2 carries list results; arg1 300 is a parsed OrderInfoBean, and 301 and 302 only
		// show a toast and leave curPage unchanged.
		case 2:
			switch (msg.arg1) {
			case 300:
				OrderInfoBean resp = (OrderInfoBean) msg.obj;
				if(resp.isStatus()){
					if (null != resp.getList() && resp.getList().size() > 0) {
						mAdapter.stopLoadMore(null);
						if(curPage > 1){
							mDataList.addAll(resp.getList());
							// With 10 rows already shown and 10 new ones, the size becomes 20 and
							// the inserted range starts at 20 - 10 = 10 with a count of 10.
							mAdapter.notifyItemRangeInserted(mDataList.size() - resp.getList().size(), resp.getList().size());
						}else{
							mDataList.clear();
							mDataList.addAll(resp.getList());
							mAdapter.notifyDataSetChanged();
						}
						curPage++;
					} else {
						// A successful but empty page shows the server message; on page 1 the list
						// becomes the single placeholder.
						mAdapter.failedLoadMore(null);
						ToastUtil.show(mContext,  resp.getMsg());
						if (curPage == 1) {
							mDataList.clear();
							mDataList.add(new BaseSerializableBean());
							mAdapter.notifyDataSetChanged();
						}
					}
				}else{
					// A false status also ends load-more, and on page 1 it shows the placeholder.
					mAdapter.endLoadMore(null);
					if (curPage == 1) {
						mDataList.clear();
						mDataList.add(new BaseSerializableBean());
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 301:
				ToastUtil.show(mContext, R.string.http_rsp_is_null);
				break;
			case 302:
				ToastUtil.show(mContext, R.string.http_rsp_is_null);
				break;
			default:
			};
			// 不中断，继续按 arg1 匹配下一个分支
			case 0:
				switch (msg.arg1) {
					case 200:
						// An OrderInfo result becomes the order being paid; a true status hands it
						// to crafterPay, and a false one shows its message.
						currentPayingOrder = (OrderInfo) msg.obj;
						if (currentPayingOrder.isStatus()) {
							if(currentPayingOrder!=null) {
								crafterPay(currentPayingOrder);
							}
						} else {
							String m = currentPayingOrder.getMsg();
							ToastUtil.show(mContext, m);
						}
					break;
				case 201:
					ToastUtil.show(mContext, R.string.http_rsp_is_null);
					break;
				case 202:
					ToastUtil.show(mContext, R.string.http_rsp_is_null);
					break;
				default:
			}
				;
			break;
			case 1:
				switch (msg.arg1) {
					case 100:
						// Reset so that the next list result replaces the list instead of
						// appending to it.
						curPage = 1;

						// Orders without a class id just reload the list; orders with one send a
						// state-change broadcast and open the pay-success screen, without
						// reloading here.
						if(TextUtils.isEmpty(currentPayingOrder.getClass_id())) {
							//请刷新列表
							resumeDate();
						} else {
							//如果是直播回播商品，将状态置为待发货,发送广播
							ManagerBroadCast.sendOrderStateChanged(mContext,"daifahuo",currentPayingOrder.getClass_id(),currentPayingOrder.getOrder_id());
							GoToOtherActivity.gotoOrderPaySuccess((Activity)mContext,currentPayingOrder.getOpenIm_id(),currentPayingOrder.getClass_id(),
									currentPayingOrder.getGroup_id(),currentPayingOrder.getOrder_sn(),currentPayingOrder.getClassAddress(),
									currentPayingOrder.getType(),currentPayingOrder.getSeller_id(),currentPayingOrder.getSubject(),
									currentPayingOrder.getConsignee(),currentPayingOrder.getMobile(),currentPayingOrder.getAdd_time(),
									currentPayingOrder.getOrder_status(),false,"curriculum_come_from");
						}
						ToastUtil.show(mContext, R.string.order_pay_success);
						break;
					//以下为支付失败类型
					case 102:
					case 103:
					case 104:
						ToastUtil.show(mContext, R.string.order_pay_fail);
						break;
					default:
				}
				break;
		default:
		}
	}


	/**
	 * 取消或者确认收货
	 * @param requestUrl
	 * @param pos
	 * @param isCancel 是否为取消订单
     */
	private void AsynOrderStatusChange(String requestUrl,final int pos,final Boolean isCancel){
		// On a parseable reply with a true status, the row at pos is patched locally and redrawn
		// instead of reloading the list; any parseable reply shows the server message.
		AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
			@Override
            public void onStart() {
                super.onStart();
            }
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if(null != responseString) {
					CommonResp rsp = JsonParseUtil.parseBean(responseString, CommonResp.class);
					if (rsp != null) {
						if(rsp.isStatus()){
							//设置本地订单状态，并通知改变
							if(isCancel) {
								// pos was captured when the row was bound, so it must still point
								// to the same OrderInfo in mDataList when the reply arrives.
								OrderInfo orderInfo = (OrderInfo)mDataList.get(pos);
								if(null != orderInfo) {
									orderInfo.setOrder_status("yiquxiao");
								}
							} else {
								OrderInfo orderInfo = (OrderInfo)mDataList.get(pos);
								if(null != orderInfo) {
									//设置为已完成
									orderInfo.setOrder_status("yiwancheng");
								}
							}
							// Only this row is redrawn, which picks up the new status branch in
							// onBaseBindViewHolder.
							mAdapter.notifyItemChanged(pos);
						}
						ToastUtil.show(mContext, rsp.getMsg());
					} else {
						ToastUtil.show(mContext, R.string.http_rsp_parse_error);
					}
				} else {
					ToastUtil.show(mContext, R.string.http_rsp_is_null);
				}
			}


			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure alike, so the progress dialog always closes when
				// the request ends.
				PromptManager.closeProgressDialog();
			}
		});
	}
	@Override
	protected void onSetListener() {
		iv_customer_service.setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {
		refreshReceiver = new OrderListBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		// One action reloads the whole list; the other patches a single order's status.
		filter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
		filter.addAction("broadcase_action_curriculumorder_statechanged");
		// RECEIVER_NOT_EXPORTED exists from API 33; it keeps other apps from delivering these
		// actions to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	protected void onUnRegisterReceiver() {
		// Guards against unregistering when registration never happened.
		if(refreshReceiver!=null)
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_course_order_list;
	}

	@Override
	protected void onAdapterLayout() {

	}
	private class OrderListBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A list-update broadcast reloads from page 1.
			if("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())){
				lastId = "";
				resumeDate();
			}

			if("broadcase_action_curriculumorder_statechanged".equals(intent.getAction())){

				// If the list is empty there is nothing to patch, so a full reload is done
				// instead.
				if(mDataList!=null && mDataList.size()!=0){
					String curriculum_orderstate_type =intent.getStringExtra("curriculum_orderstate_type");
					String curriculum_id = intent.getStringExtra("curriculumorder_id");
					// Without an order id the broadcast is ignored.
					if(TextUtils.isEmpty(curriculum_id))
						return;
					if(mDataList!=null){
					for(BaseSerializableBean o : mDataList) {
						// Entries that are not an OrderInfo, such as the empty placeholder, are
						// skipped.
						OrderInfo order = o instanceof OrderInfo ? (OrderInfo) o : null;
						if(order == null || TextUtils.isEmpty(order.getOrder_id()))
							continue;
						// Only the first order with a matching id takes the status sent in the
						// extra; the whole list is then redrawn.
						if (curriculum_id.equals(order.getOrder_id())) {
							order.setOrder_status(curriculum_orderstate_type);
							mAdapter.notifyDataSetChanged();
							return;
						}
					}
					}
				}else{
					resumeDate();
				}

			}

		}
	}
	/**
	 * Reads the outer activity's mDataList directly rather than holding its own copy, and uses two
	 * row types: orders and the empty placeholder.
	 */
	class CourseOrderAdapter extends BaseRecyclerViewAdapter<CourseOrderAdapter.ViewHolder> {

		private final int TYPE_ITEM = 0;
		/**
		 * The only requirement is that it differs from TYPE_ITEM.
		 */
		private final int TYPE_EMPTY = 5;
		Context context;

		public CourseOrderAdapter(Context context, boolean isLoadMoreEnable) {
			super(context, isLoadMoreEnable);
			this.context = context;
		}

		@Override
		public int getNormalItemCount() {
			// A null list counts as zero rows.
			return mDataList == null ? 0: mDataList.size();
		}

		@Override
		public int getNormalItemViewType(int position) {
			// Any entry that is not an OrderInfo, such as the placeholder bean, is drawn as the
			// empty view.
			if(mDataList.get(position) instanceof OrderInfo){
				return TYPE_ITEM;
			}else{
				return TYPE_EMPTY;
			}
		}

		@Override
		public void onBaseBindViewHolder(ViewHolder viewHolder,final int position) {
			if (getItemViewType(position) == TYPE_EMPTY) {
				viewHolder.iv_empty_pic.setVisibility(View.VISIBLE);
				viewHolder.iv_empty_pic.setBackgroundResource(R.drawable.icon_order_empty);
				viewHolder.tv_empty_msg.setText("哎呦，还没有订单哦！");
			} else {
				final OrderInfo orderInfo = (OrderInfo) mDataList.get(position);
				if(null != orderInfo) {
					//显示商品图片
					String host_pic = orderInfo.getHost_pic();
						ImageLoadUtil.displayImageDef(context, host_pic, viewHolder.order_goods_pic);
					viewHolder.order_sn.setText(orderInfo.getOrder_sn());
					viewHolder.order_create_time.setText(orderInfo.getAdd_time());
					viewHolder.order_goods_type.setText(orderInfo.getGtype());
					viewHolder.order_goods_name.setText(orderInfo.getSubject());
					viewHolder.order_goods_price.setText("¥" + orderInfo.getPrice());
					// 填充数据 根据状态判断 是否显示取消按钮及 文案
					if ("daifahuo".equals(orderInfo.getOrder_status())) {//待发货
						viewHolder.btn_order_list_left.setVisibility(View.GONE);
						viewHolder.btn_order_list_right.setVisibility(View.VISIBLE);
                        viewHolder.order_state.setText(R.string.order_status_pending_ship);
						viewHolder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
						viewHolder.btn_order_list_right.setText(R.string.order_operation_customer_service);
						viewHolder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
						viewHolder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
						viewHolder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Orders with a class id go to video customer service; the rest go to
							// course customer service.
							if(!TextUtils.isEmpty(orderInfo.getClass_id())) {
								//视频客服
								GoToOtherActivity.goToCustomerService(mContext, "video");
							}else {
								GoToOtherActivity.goToCustomerService(mContext, "course");
							}
						}
					});
					} else if ("daifukuan".equals(orderInfo.getOrder_status())) {//待付款
						viewHolder.btn_order_list_left.setVisibility(View.VISIBLE);
						viewHolder.btn_order_list_right.setVisibility(View.VISIBLE);
						viewHolder.btn_order_list_left.setText(R.string.order_operation_cancel);
						viewHolder.btn_order_list_right.setText(R.string.order_operation_pay);
						viewHolder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
						viewHolder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
						viewHolder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
						viewHolder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
						viewHolder.order_state.setText(R.string.order_status_pending_payment);
						viewHolder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
						// 取消订单
						viewHolder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								//确定取消订单
								PromptManager.showDialogAboutOrder(context, "确定取消订单:"+orderInfo.getOrder_sn()+ " ?", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
									@Override
									public void onClickOk() {
										AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL+"&order_id="+orderInfo.getOrder_id(),position,true);
									}

									@Override
									public void onClickCancel() {
									}
								});
							}
						});
						// 付款
						viewHolder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Payment starts with an order-detail request marked from=buyer;
								// the pay call itself is made in handlerMessage when an OrderInfo
								// result with a true status arrives.
								AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL+"&order_id="+orderInfo.getOrder_id()+"&from=buyer");
							}
						});

					} else if ("yifahuo".equals(orderInfo.getOrder_status())) {//已发货
						viewHolder.btn_order_list_left.setVisibility(View.VISIBLE);
						viewHolder.btn_order_list_right.setVisibility(View.VISIBLE);
                        viewHolder.btn_order_list_left.setText(R.string.order_operation_shipping);
                        viewHolder.btn_order_list_right.setText(R.string.order_operation_confirm_receipt);
						viewHolder.btn_order_list_left.setTextColor(Color.parseColor("#ffffff"));
						viewHolder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
						viewHolder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
						viewHolder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
						viewHolder.order_state.setText(R.string.order_status_pending_receipt);
						viewHolder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
						// 查看物流
						viewHolder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
								intent.putExtra("is_view_delivery", true);
								intent.putExtra("order_id", orderInfo.getOrder_id());
								ActivityHandover.startActivity(ActivityOrderCourseList.this,intent);
							}
						});
						// 确认收货
						viewHolder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								//确认收货
								PromptManager.showDialogAboutOrder(context, "请您收到货后再点击“是”，点击“是”后"+ orderInfo.getPrice() +	"元直接付款到卖家账户。您是否确认收货？", "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
									@Override
									public void onClickOk() {
										AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT+"&order_id="+orderInfo.getOrder_id(),position,false);
									}

									@Override
									public void onClickCancel() {
									}
								});
							}
						});
					} else if ("yiquxiao".equals(orderInfo.getOrder_status())) {//已取消
						viewHolder.btn_order_list_left.setVisibility(View.GONE);
						viewHolder.btn_order_list_right.setVisibility(View.GONE);
                        viewHolder.order_state.setText(R.string.order_status_closed);
						viewHolder.order_state.setTextColor(Color.parseColor("#888888"));
					} else if ("yiwancheng".equals(orderInfo.getOrder_status())) {//已完成
						//查看物流
						viewHolder.btn_order_list_left.setVisibility(View.VISIBLE);
						viewHolder.btn_order_list_right.setVisibility(View.VISIBLE);
                        viewHolder.btn_order_list_left.setText(R.string.order_operation_shipping);
                        viewHolder.btn_order_list_right.setText(R.string.order_operation_customer_service);
						viewHolder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
						viewHolder.btn_order_list_right.setTextColor(Color.parseColor("#ee554d"));
						viewHolder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
						viewHolder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                        viewHolder.order_state.setText(R.string.order_status_success);
						viewHolder.order_state.setTextColor(Color.parseColor("#888888"));
						viewHolder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
								intent.putExtra("is_view_delivery", true);
								intent.putExtra("order_id", orderInfo.getOrder_id());
								ActivityHandover.startActivity(ActivityOrderCourseList.this,intent);
							}
						});
						viewHolder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if(!TextUtils.isEmpty(orderInfo.getClass_id())) {
									//视频客服
									GoToOtherActivity.goToCustomerService(mContext, "video");
								}else {
									GoToOtherActivity.goToCustomerService(mContext, "course");
								}
							}
						});
					}
					// Tapping anywhere on the row opens the order detail with a buyer-side detail
					// URL.
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
						//订单详情
						Intent intent = new Intent(mContext, ActivityOrderViewOrder.class);
						intent.putExtra("extra_request_url", ConstantsPayApi.URL_ORDER_DETAIL+"&from=buyer&order_id="+orderInfo.getOrder_id());
						ActivityHandover.startActivity(ActivityOrderCourseList.this,intent);
					}});
				}
			}
		}

		@Override
		public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
			View view = null;
			// The empty view is inflated against the parent, but the order item is inflated
			// without one, so the layout params on the item's root tag are not applied.
			if (viewType == TYPE_EMPTY) {
				view = LayoutInflater.from(context).inflate(R.layout.view_common_empty,parent, false);
				ViewHolder viewHolder = new ViewHolder(view, viewType);
				return viewHolder;
			} else {
				view = View.inflate(context,R.layout.adapter_common_order_item, null);
				ViewHolder viewHolder = new ViewHolder(view, viewType);
				return viewHolder;
			}
		}

		@Override
		public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
			// The load-more view is not TYPE_ITEM, so the holder constructor looks up the
			// empty-view ids in it.
			ViewHolder viewHolder = new ViewHolder(view, viewType);
			return viewHolder;
		}

		class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
			View item_view;
			TextView order_sn;
			TextView order_state;
			TextView order_create_time;
			ImageView order_goods_pic;
			TextView order_goods_type;
			TextView order_goods_name;
			TextView order_goods_price;
			TextView btn_order_list_left;
			TextView btn_order_list_right;
			ImageView iv_empty_pic;
			TextView tv_empty_msg;
			public ViewHolder(View itemView, int viewType) {
				super(itemView, viewType);
				// Only the field set for the given view type is looked up; the other fields stay
				// null.
				if (viewType == TYPE_ITEM) {
					item_view = itemView;
					order_sn = item_view.findViewById(R.id.tv_order_sn);
					order_create_time = item_view.findViewById(R.id.tv_order_create_time);
					order_goods_pic = item_view.findViewById(R.id.iv_goods_pic);
					order_goods_name = item_view.findViewById(R.id.tv_order_subject);
					order_goods_type = item_view.findViewById(R.id.tv_order_type);
					order_goods_price = item_view.findViewById(R.id.tv_order_price);
					order_state = item_view.findViewById(R.id.tv_order_state);
					btn_order_list_left = item_view.findViewById(R.id.tv_button_left);
					btn_order_list_right = item_view.findViewById(R.id.tv_button_right);
				} else {
					iv_empty_pic = itemView.findViewById(R.id.iv_empty_pic);
					tv_empty_msg = itemView.findViewById(R.id.tv_empty_msg);
				}
			}
		}
	}
}
