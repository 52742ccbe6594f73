/*
 * Shows the user's crowdfunding orders in a pull-to-refresh RecyclerView, and lets each row pay,
 * cancel, confirm receipt or view logistics through the OnChangeOrderStatus callbacks the adapter
 * invokes. The first page is fetched on data init, on pull-down and on an ORDER_LIST_UPDATE
 * broadcast. Further pages are appended when scrolling near the end, using a last_id cursor
 * carried between requests. Every result edits the one orderList instance the adapter was built
 * with and then notifies the adapter, so rows change in place. Payment is tied to its row through
 * the position field, which handlerMessage reads when detail and payment messages arrive.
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

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.adapter.AdapterCrowdFundingOrder;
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
 * description: 众筹订单
 */

public class ActivityCrowdFundingOrderList extends BaseActivityPay implements OnChangeOrderStatus {

    private ImageView iv_customer_service ;
    private ImageView iv_back;
    private ImageView iv_back_top;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private AdapterCrowdFundingOrder mAdapter;
    /**
     * The same list instance is handed to the adapter in onInitView. It is only cleared, added to
     * or edited in place and never reassigned, so the adapter always sees the current rows.
     */
    private List<BaseSerializableBean> orderList;
    private LinearLayoutManager lLM;
    private OrderListBroadCastReceiver refreshReceiver;
    /**
     * Paging cursor sent as the last_id parameter on load-more. It is updated only when a response
     * carries a non-empty value, so an empty value keeps the previous cursor.
     */
    private String last_id;
    /**
     * Copy of last_id taken when a load-more request starts. The scroll listener compares the two
     * to tell whether the cursor has moved since then.
     */
    private String temp_last_id;
    private OrderInfo orderInfo;
    /**
     * Adapter index of the row being paid, set in pay() and read when detail and payment messages
     * are handled. A second pay() before the first result arrives overwrites it.
     */
    private int position;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_crowd_funding_order_list;
    }

    @Override
    protected void handlerMessage(Message msg) {
        // msg.what 0 carries an order-detail result in arg1 and obj, and 1 carries a payment
        // result in arg1. Row edits use the stored position field.
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 200:
                        //获取订单详情成功
                        orderInfo = ((OrderInfo) msg.obj);
                        if (orderInfo != null){
                            // Only status code "10" proceeds to payment. Any other code marks the
                            // row at position as "0" and redraws it; for example, a row at index 3
                            // whose fresh detail returns "20" is set to "0" in place.
                            if ("10".equals(orderInfo.getOrder_status_code())) {
                                crafterPay(orderInfo);
                            }else {
                                ToastUtil.show(mContext,"该订单已过期,请重新下单");
                                OrderInfo d = (OrderInfo) orderList.get(position);
                                if (d != null){
                                    d.setOrder_status_code("0");
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                        // The response message is shown after either branch, so a detail that is
                        // not payable produces two toasts.
                        ToastUtil.show(mContext,orderInfo.getMsg());
                        break;
                    // 201 and 202 both show the same empty-response text.
                    case 201:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                    case 202:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                }
                break;
            case 1:
                //支付
                switch (msg.arg1) {
                    case 100:
                        //支付成功
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        // A successful payment sets the stored row to "20", so the adapter redraws
                        // that one row without reloading the list.
                        OrderInfo info = (OrderInfo) orderList.get(position);
                        if (info != null){
                            ( info ).setOrder_status_code("20");
                            mAdapter.notifyItemChanged( position );
                        }
                        break;
                    // 102, 103 and 104 share one failure toast.
                    case 102:
                    case 103:
                    case 104:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // iv_left_back is the visible back control that closes the screen. top_image_left is
        // hidden below, so only one back control shows.
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setOnClickListener(                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_customer_service = (ImageView) findViewById(R.id.iv_customer_service);
        iv_customer_service.setVisibility(View.VISIBLE);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_back = (ImageView) findViewById( R.id.top_image_left );
        iv_back.setVisibility( View.GONE );
        TextView t = (TextView) findViewById(R.id.tv_top_common_title);
        t.setText("众筹订单");

        orderList = new ArrayList<>();
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        lLM = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_crowd_funding_order);
        mRecyclerView.setLayoutManager(lLM);
        // The adapter holds orderList itself and reports row actions back to this activity through
        // OnChangeOrderStatus.
        mAdapter = new AdapterCrowdFundingOrder(mContext, true, orderList);
        mAdapter.setOnChangeOrderStatus(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onInitData() {
        // Only the first page is requested here; later pages come from the scroll listener.
        getOrderList();
    }

    @Override
    public void pay(OrderInfo orderInfo, int position) {
        // Stores the row index first, then requests fresh order detail by order_sn, so payment is
        // decided on the current status rather than the row's possibly stale one. A null order
        // does nothing.
        if (orderInfo != null) {
            this.position = position;
            AsyncGetOrderInfo(ConstantsPayApi.URL_CROWD_FUNDING_ORDER_DETAIL, orderInfo.getOrder_sn());
        }
    }

    @Override
    public void cancleOrder(OrderInfo orderInfo, int position) {
        // The order_id is appended to the cancel URL with "&" as an extra query parameter. true
        // marks the change as a cancel, so a successful response sets the row to "0".
        AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL + "&order_id=" + orderInfo.getOrder_id(), position, true);
    }

    @Override
    public void lookLogistics(OrderInfo orderInfo) {
        // Opens the logistics page with is_view_delivery set to true and the order's id.
        Intent i = new Intent(mContext, ActivityLogisticsInfoH5.class);
        i.putExtra("is_view_delivery", true);
        i.putExtra("order_id", orderInfo.getOrder_id());
        ActivityHandover.startActivity(this, i);
    }

    @Override
    public void verifySignFor(OrderInfo orderInfo, int position) {
        // false marks this as a receipt confirmation, so a successful response sets the row to
        // "40".
        AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT + "&order_id=" + orderInfo.getOrder_id(), position, false);
    }

    @Override
    protected void onSetListener() {
        iv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the "crowd" tag to the customer-service screen.
                GoToOtherActivity.goToCustomerService(mContext,"crowd");
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page, which replaces the rows.
                getOrderList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = lLM.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Only downward scrolls can trigger paging. With 20 items the check passes when
                // the last visible index is 19 (20 - 19 = 1), but not at 18 (difference 2).
                if (dy > 0) {
                    if (totalItemCount - lastVisibleItem < 2) {
                        // Skips a new request when the adapter holds a load-more URL and the
                        // cursor has not changed since the last request began. For example, after
                        // a request with last_id "A" starts, temp_last_id is "A", and further
                        // scrolls return until a response moves last_id to "B".
                        if (mAdapter.getHoldLoadMoreUrl() != null && TextUtils.equals( temp_last_id, last_id ) ) {
                            return;
                        }
                        //开启加载更多
                        getOrderMoreList();
                    }
                }
                // The back-to-top button appears once the last visible index reaches 10, that is
                // from the eleventh row on, and hides again above that.
                if (lastVisibleItem >= 10) {
                    ( iv_back_top ).setVisibility(View.VISIBLE);
                } else {
                    ( iv_back_top ).setVisibility(View.GONE);
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the first row without animating.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /*
    获取订单列表
     */
    private void getOrderList() {
        // Requests the first page with no cursor parameter.
        AsyncHttpUtil.doGet(this.mContext, ConstantsPayApi.URL_ORDER_CROWD_FUNDING_LIST,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Load-more footer state is reset before the refresh starts. The spinner
                        // stays on until onFinish.
                        mAdapter.stopLoadMore(null);
                        srl.setRefreshing(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtil.show(mContext, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        CrowdFundingOrder crowdOrder = JsonParseUtil.parseBean(responseString, CrowdFundingOrder.class);
                        if (crowdOrder != null) {
                            if (crowdOrder.getStatus() == 1) {
                                //获取订单列表成功
                                if (crowdOrder.getData() != null) {
                                    // A first page without last_id keeps the old cursor.
                                    if (!TextUtils.isEmpty(crowdOrder.getData().getLast_id())) {
                                        last_id = crowdOrder.getData().getLast_id();
                                    }
                                    if (crowdOrder.getData().getList() != null) {
                                        // A non-empty list replaces all rows. An empty but
                                        // non-null list leaves the current rows as they are.
                                        if (crowdOrder.getData().getList().size() > 0) {
                                            orderList.clear();
                                            orderList.addAll(crowdOrder.getData().getList());
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // When the list or data is null, or the status is not 1,
                                        // the rows are reduced to one blank bean, giving the
                                        // adapter a single placeholder row, and the server's info
                                        // text is shown.
                                        orderList.clear();
                                        orderList.add(new BaseSerializableBean());
                                        mAdapter.notifyDataSetChanged();
                                        Toast.makeText(mContext, crowdOrder.getInfo(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    orderList.clear();
                                    orderList.add(new BaseSerializableBean());
                                    mAdapter.notifyDataSetChanged();
                                    Toast.makeText(mContext, crowdOrder.getInfo(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                orderList.clear();
                                orderList.add(new BaseSerializableBean());
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.show(mContext, crowdOrder.getInfo());
                            }
                        } else {
                            // An unparsable body leaves the list unchanged.
                            ToastUtil.show(mContext, "数据解析失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // loopj calls onFinish after both success and failure, so the spinner
                        // always stops.
                        srl.setRefreshing(false);
                    }
                });
    }

    /*
    加载更多
     */
    private void getOrderMoreList() {
        RequestParams params = new RequestParams();
        // Sends the cursor saved from the previous page.
        params.put("last_id", last_id);
        AsyncHttpUtil.doGet(this.mContext, ConstantsPayApi.URL_ORDER_CROWD_FUNDING_LIST,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Recording the cursor when the request starts lets the scroll listener
                        // detect that no newer page has arrived yet.
                        temp_last_id = last_id;
                        mAdapter.startLoadMore(ConstantsPayApi.URL_ORDER_CROWD_FUNDING_LIST, null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A network failure calls failedLoadMore. Parse and status errors below
                        // call stopLoadMore instead.
                        mAdapter.failedLoadMore(null);
                        ToastUtil.show(mContext, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        CrowdFundingOrder crowdOrder = JsonParseUtil.parseBean(responseString, CrowdFundingOrder.class);
                        if (crowdOrder != null) {
                            if (crowdOrder.getStatus() == 1) {
                                //获取订单列表成功
                                if (crowdOrder.getData() != null) {
                                    if (!TextUtils.isEmpty(crowdOrder.getData().getLast_id())) {
                                        // Advances the cursor only when the server sends a new
                                        // one.
                                        last_id = crowdOrder.getData().getLast_id();
                                    }
                                    if (crowdOrder.getData().getList() != null && crowdOrder.getData().getList().size() > 0) {
                                        if (crowdOrder.getData().getList().size() > 0) {
                                            orderList.addAll(crowdOrder.getData().getList());
                                            // The start index of the appended block is passed. For
                                            // example, 10 existing plus 5 new gives a size of 15,
                                            // and 15 - 5 = 10.
                                            mAdapter.notifyItemRangeInserted(orderList.size() - crowdOrder.getData().getList().size(), crowdOrder.getData().getList().size());
                                        }
                                    } else {
                                        // A null or empty list during paging means there are no more
                                        // pages, so the footer stops and "all loaded" is shown.
                                        mAdapter.stopLoadMore(null);
                                        Toast.makeText(mContext, "数据加载完毕", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Null data on a status-1 page shows the server's info and
                                    // stops paging.
                                    Toast.makeText(mContext, crowdOrder.getInfo(), Toast.LENGTH_SHORT).show();
                                    mAdapter.stopLoadMore(null);
                                }
                            } else if (crowdOrder.getStatus() == -12010) {
                                // Status -12010 is the only case that calls endLoadMore instead of
                                // stopLoadMore.
                                mAdapter.endLoadMore(null);
                                ToastUtil.show(mContext, crowdOrder.getInfo());
                            } else {
                                mAdapter.stopLoadMore(null);
                                ToastUtil.show(mContext, crowdOrder.getInfo());
                            }
                        } else {
                            mAdapter.stopLoadMore(null);
                            ToastUtil.show(mContext, "数据解析失败");
                        }
                    }
                });
    }

    //订单(取消订单)状态变更
    private void AsynOrderStatusChange(String url, final int position, final Boolean isCancel) {
        // Sends a status-change GET. When the response parses with a true status, the row at the
        // given position gets a new status code and is redrawn. The position parameter shadows the
        // field, so this path does not depend on pay().
        AsyncHttpUtil.doGet( mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    CommonResp result = JsonParseUtil.parseBean(responseString, CommonResp.class);
                    if (result != null) {
                        // isCancel is a boxed Boolean and is unboxed in the test below; both
                        // callers pass a literal.
                        if (result.isStatus()) {
                            if (isCancel) {
                                OrderInfo d = (OrderInfo) orderList.get(position);
                                if (d != null){
                                    (d).setOrder_status_code("0");
                                }
                            } else {
                                OrderInfo d = (OrderInfo) orderList.get(position);
                                if (d != null){
                                    (d).setOrder_status_code("40");
                                }
                            }
                            // The row is redrawn for the given position whichever branch was
                            // taken.
                            mAdapter.notifyItemChanged( position );
                        }
                        // The server message is shown whether the status was true or false.
                        ToastUtil.show(mContext, result.getMsg());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter;
        // A broadcast of this action reloads the first page while the receiver is registered.
        refreshReceiver = new OrderListBroadCastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        // From API 33 on, the RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts from this
        // app. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, intentFilter);
        }
    }
    @Override
    protected void onUnRegisterReceiver() {
        // The null check skips unregistering when onRegisterReceiver never created a receiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private class OrderListBroadCastReceiver extends BroadcastReceiver {

        public OrderListBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again before reloading, and any other action is ignored.
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(action)) {
                getOrderList();
            }
        }
    }
}
