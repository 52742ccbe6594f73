/*
 * Lists the buyer's offline class orders in a RecyclerView. A first-page GET fills the list, and
 * GETs keyed by last_id append more rows when the user scrolls near the end. Row actions from the
 * adapter come back through OnChangeOrderStatus. pay stores the row position and requests the
 * order detail, and cancleOrder sends a cancel request. handlerMessage reads that stored position
 * when an order-detail message (what 0) or a payment-result message (what 1) arrives.
 * Pull-to-refresh and the ORDER_LIST_UPDATE broadcast both reload the first page, which replaces
 * the whole list.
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
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.adapter.AdapterOrderOfflineClass;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OfflineOrderList;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.interfac.OnChangeOrderStatus;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityOfflineClassOrderList extends BaseActivityPay implements OnChangeOrderStatus {

    /**
     * Incremented after each successful non-empty load and reset to 1 on pull-to-refresh. It is
     * not part of either request URL, because paging goes by last_id.
     */
    private int page = 1;
    /**
     * Order id of the last item of the most recent non-empty page, sent as the load-more cursor.
     * It is only overwritten when that id is non-empty, so a page whose last item has an empty id
     * keeps the older cursor.
     */
    private String last_id;
    /**
     * Copy of last_id taken when a load-more request starts. The scroll listener compares the two
     * so it does not request the same cursor again while it is unchanged.
     */
    private String temp_last_id;
    private ImageView iv_back;
    private ImageView iv_customer_service;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager lLM;
    private AdapterOrderOfflineClass mAdapter;
    /**
     * Passed to the adapter at construction. The activity changes it and then calls the adapter's
     * notify methods. It holds OrderInfo rows, or exactly one bare BaseSerializableBean after an
     * empty or non-1-status first page.
     */
    private List<BaseSerializableBean> orderList;
    private SwipeRefreshLayout srl;
    private OrderListBroadCastReceiver refreshReceiver;
    private ImageView iv_back_top;

    private OrderInfo orderInfo;
    /**
     * Adapter row of the order most recently passed to pay. If pay is called again before a reply
     * arrives, later updates go to the newer row.
     */
    private int position;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_class_order_list;
    }

    @Override
    protected void handlerMessage(Message msg) {
        // In what 0, arg1 200 carries an OrderInfo, and 201 and 202 both show the empty-response
        // message. In what 1, arg1 100 is payment success, and 102, 103 and 104 all show the
        // payment-failure message.
        switch (msg.what) {
            //订单详情
            case 0:
                switch (msg.arg1) {
                    case 200:
                        orderInfo = (OrderInfo) msg.obj;
                        if (orderInfo != null) {
                            // Only an order still in status "daifukuan" goes on to crafterPay. Any
                            // other status is treated as expired, and the row at position gets
                            // order_status_code "yiquxiao" and is redrawn.
                            if ("daifukuan".equals(orderInfo.getOrder_status())) {
                                crafterPay(orderInfo);
                            } else {
                                ToastUtil.show(mContext, "该订单已过期,请重新下单");
                                // The cast expects the row at position to be an OrderInfo, which
                                // holds when pay was triggered from a real order row.
                                OrderInfo obj = (OrderInfo) orderList.get(position);
                                if(obj != null){
                                    obj.setOrder_status_code("yiquxiao");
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
                }
                break;
            case 1:
                switch (msg.arg1) {
                    case 100://支付成功
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        // On payment success only the paid row changes: its order_status becomes
                        // "daifahuo" and notifyItemChanged rebinds just that position.
                        OrderInfo obj = (OrderInfo) orderList.get(position);
                        if(obj != null){
                            obj.setOrder_status("daifahuo");
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case 102:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                    case 103:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                    case 104:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onInitView() {
        // The common title bar's back arrow closes the activity, while top_image_left stays
        // hidden.
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_customer_service = (ImageView) findViewById(R.id.iv_customer_service);
        iv_customer_service.setVisibility(View.VISIBLE);

        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_top_common_title)).setText("线下课订单");

        // Created before the adapter, because the adapter is constructed with this list.
        orderList = new ArrayList<BaseSerializableBean>();
        //初始化刷新控件
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        lLM = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_crowd_offline_class_order);
        mRecyclerView.setLayoutManager(lLM);
        mAdapter = new AdapterOrderOfflineClass(mContext, true, orderList);
        // Routes the adapter's row actions to pay, cancleOrder, lookLogistics and verifySignFor
        // below.
        mAdapter.setOnChangeOrderStatus(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        // Only the first page is loaded at start; later pages come from scrolling.
        getOrderList();
    }

    @Override
    protected void onSetListener() {
        iv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToCustomerService(mContext,"offline");
            }
        });

        //下拉刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getOrderList clears the list before adding the new page, so rows from earlier
                // paging do not survive a refresh.
                page = 1;
                getOrderList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = lLM.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();

                if (dy > 0) {// 向上滑动开始加载逻辑
                    // Loading only starts on downward scrolls, when fewer than 2 positions remain
                    // past the last visible one. For example, with 20 items, a last visible
                    // position of 18 gives 2 (no load) and 19 gives 1 (load).
                    if (itemCount - lastVisibleItemPosition < 2) {
                        // The request is skipped while the adapter holds a load-more URL and the
                        // cursor has not moved since the last request began. This stops repeated
                        // scroll callbacks from sending the same last_id twice.
                        if (mAdapter.getHoldLoadMoreUrl() != null &&
                                temp_last_id.equals(last_id)) {
                            //last_id 未变时不重复加载更多
                            return;
                        } else {
                            getOrderMoreList();
                        }
                    }
                }

                // The back-to-top button shows once the last visible position reaches 10 and hides
                // again below that.
                if (lastVisibleItemPosition >= 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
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

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View view) {

    }

    private void getOrderList() {
        final String url = ConstantsPayApi.URL_ORDER_OFFLINE_ORDER_LIST;
        // Requests the first page without a cursor. onStart turns on the refresh spinner, and
        // onFinish turns it off after either success or failure.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                mAdapter.stopLoadMore(null);
                //开始刷新
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String rsp) {
                // A null result from getBean is reported as a parse failure, and the list is left
                // as it was.
                OfflineOrderList offlineOrderList = JsonParseUtil.getBean(rsp, OfflineOrderList.class);
                if (offlineOrderList != null) {
                    if (offlineOrderList.getStatus() == 1) {
                        List<OrderInfo> temp = offlineOrderList.data.list;
                        // A non-empty page replaces the list, advances page and takes last_id from
                        // the page's final item.
                        if (temp != null && temp.size() > 0) {

                            //更新列表
                            orderList.clear();
                            orderList.addAll(temp);
                            mAdapter.notifyDataSetChanged();

                            page++;

                            if(!TextUtils.isEmpty(temp.get(temp.size()-1).getOrder_id())){
                                last_id = temp.get(temp.size()-1).getOrder_id();
                            }

                        } else {
                            orderList.clear();
                            // An empty page, or a status other than 1, leaves the list with
                            // exactly one plain BaseSerializableBean row and shows the server's
                            // info text.
                            BaseSerializableBean bean = new BaseSerializableBean();
                            orderList.add(bean);
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(mContext, offlineOrderList.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        orderList.clear();
                        BaseSerializableBean bean = new BaseSerializableBean();
                        orderList.add(bean);
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show(mContext, offlineOrderList.getInfo());
                    }
                } else {
                    //数据解析失败
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);

            }
        });
    }

    private void getOrderMoreList() {
        // The cursor is appended to the same list URL. Here last_id is the id of the last order
        // already shown.
        final String request = ConstantsPayApi.URL_ORDER_OFFLINE_ORDER_LIST + "&last_id=" + last_id;
        AsyncHttpUtil.doGet(mContext, request,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Taken at request start, so temp_last_id matches last_id and the scroll
                        // guard holds until a successful page moves last_id.
                        temp_last_id = last_id;
                        // The request URL is handed to the adapter. The scroll guard checks
                        // getHoldLoadMoreUrl, which is non-null only while the adapter still holds
                        // it.
                        mAdapter.startLoadMore(request, null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response,
                                          Throwable throwable) {
                        mAdapter.failedLoadMore(null);
                        ToastUtil.show(mContext, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {

                        // This local orderList shadows the field, so the field is reached through
                        // ActivityOfflineClassOrderList.this below.
                        OfflineOrderList orderList =
                                JsonParseUtil.parseBean(response, OfflineOrderList.class);
                        if (orderList != null) {
                            if (orderList.getStatus() == 1) {
                                // Outcomes: a non-empty list appends rows; an empty list calls
                                // stopLoadMore and shows the end-of-data toast; a null list shows
                                // info and calls stopLoadMore; a status other than 1 calls
                                // endLoadMore; a parse failure calls stopLoadMore.
                                if (orderList.data.list != null) {
                                    if(orderList.data.list.size() > 0
                                            && !TextUtils.isEmpty(orderList.data.list.get(orderList.data.list.size() - 1).getOrder_id())){
                                        last_id = orderList.data.list.get(orderList.data.list.size() - 1).getOrder_id();
                                    }
                                    // An empty page means the end of data, so the else branch
                                    // stops loading more.
                                    if (orderList.data.list.size() > 0) {
                                        if (orderList.data.list.size() > 0) {
                                            page++;
                                            ActivityOfflineClassOrderList.this.orderList.addAll(orderList.data.list);
                                            // The insert range starts at the new size minus the
                                            // page size. For example, 20 rows plus a page of 10
                                            // gives size 30, and 10 items are notified from
                                            // position 20.
                                            mAdapter.notifyItemRangeInserted(ActivityOfflineClassOrderList.this.orderList.size() - orderList.data.list.size(), orderList.data.list.size());
                                        }
                                    } else {
                                        mAdapter.stopLoadMore(null);
                                        Toast.makeText(mContext, "数据加载完毕", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, orderList.getInfo(), Toast.LENGTH_SHORT).show();
                                    mAdapter.stopLoadMore(null);
                                }
                            } else {
                                mAdapter.endLoadMore(null);
                                ToastUtil.show(mContext, orderList.getInfo());
                            }
                        } else {
                            mAdapter.stopLoadMore(null);
                            ToastUtil.show(mContext, "数据解析失败");
                        }
                    }
                });
    }


    @Override
    protected void onRegisterReceiver() {
        refreshReceiver = new OrderListBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app's own package reach it. Older versions use the plain overload.
            registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // The null check covers unregistering when onRegisterReceiver never created the receiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private class OrderListBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())) {
                // The update broadcast reloads the first page, which replaces the list and resets
                // the cursor from the new data.
                getOrderList();
            }
        }
    }

    /**
     * 取消订单
     * @param orderId 请求地址
     */
    private void AsynOrderStatusChange(String orderId, final int position, final boolean isCancle) {
        // The first argument is the full cancel URL built by cancleOrder. The server's msg is
        // shown whether its status is true or false, and the row is only changed when the status
        // is true.
        AsyncHttpUtil.doGet(mContext, orderId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String rsp) {
                if(rsp != null){
                    CommonResp response = JsonParseUtil.parseBean(rsp, CommonResp.class);
                    if(response != null){
                        if(response.isStatus()){
                            // On success the row's order_status becomes "0" and that single
                            // position is rebound.
                            OrderInfo orderInfo = (OrderInfo) orderList.get(position);
                            if(orderInfo != null){
                                orderInfo.setOrder_status("0");
                            }
                            mAdapter.notifyItemChanged(position);
                        }
                        ToastUtil.show(mContext, response.getMsg());
                    }else{
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                }else{
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void lookLogistics(OrderInfo orderInfo) {

    }

    @Override
    public void pay(OrderInfo orderInfo, int position) {
        // A null order is ignored. Otherwise position is stored before the detail request, because
        // handlerMessage uses it when the reply is processed.
        if(orderInfo != null){
            this.position = position;
            String orderIds = orderInfo.getOrder_id();
            AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id=" +
                orderIds + "&from=buyer");
        }
    }

    @Override
    public void cancleOrder(OrderInfo orderInfo, int position) {
        // The position goes straight into the request callback rather than the field, so
        // cancelling does not change the row that a pending payment will update.
        AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL + "&order_id=" +
                orderInfo.getOrder_id(), position, true);
    }

    @Override
    public void verifySignFor(OrderInfo orderInfo, int position) {

    }
}
