/*
 * Shows a buyer's or seller's order list in a pull-to-refresh list and pages through it with a
 * last_id cursor. onInitData reads the role from the launching Intent, loads the first page and
 * registers a receiver that reloads the list on an order-list update broadcast. handlerMessage
 * gets list and payment results: it replaces or extends the shared mDataList, depending on whether
 * lastId is empty, and switches the pull mode. Row buttons change an order's status locally after
 * a server call, or open the delivery, detail or pay flows. lastId, mDataList and isBuyer are
 * shared by the refresh listener, the handler, the adapter and the receiver.
 */
package com.selbemex.crafter.shop.activity;

import android.os.Build;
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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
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
import com.selbemex.crafter.utils.ListViewEmptyUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单列表
 */
public class ActivityOrderList extends BaseActivityPay {
    private ImageView iv_back;
    private TextView top_title;
    /**
     * Starts in PULL_FROM_START mode, so pull-up paging stays off until a page with at least one
     * order has arrived.
     */
    private PullToRefreshListView mListView = null;
    /**
     * Holds a reference to mDataList itself, not a copy, so any change to mDataList is what the
     * adapter draws on the next notify.
     */
    private MyAdapter mAdapter = null;
    /**
     * Set to a fresh list or cleared in onInitData. After that it is the one backing list that
     * refreshes replace, paging appends to, and status changes edit by position.
     */
    private List<OrderInfo> mDataList = null;//订单列表
    private final int LOAD_NUM = 4;
    //买家或卖家标志 true为买家 false为卖家
    private boolean isBuyer = false;
    //最后一个请求id
    private String lastId = "";
    //传递的手工id
    private String hand_id = "";

    //订单列表更新广播接收器
    private OrderListBroadCastReceiver refreshReceiver;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here. Other views that pass this activity as their click
        // listener fall through with no action.
        switch (v.getId()) {
            case R.id.top_image_left://返回键
                finish();
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_order_list;
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.VISIBLE);
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        iv_back.setOnClickListener(this);
        // Item clicks do nothing. Row navigation is done by the listeners that getView sets on
        // parts of each row.
        mListView = (PullToRefreshListView) findViewById(R.id.list_fragment_single_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Pull-down clears the cursor and asks for the first page. Pull-up sends the current
        // cursor. For example, with hand_id "7" and lastId "42", a seller pull-up asks for the
        // seller list URL plus "&hand_id=7&last_id=42".
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing lastId here is what makes handlerMessage replace the list rather than
                // append to it when this response comes back.
                lastId = "";
                if (isBuyer) {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_BUYER_ORDER_LIST);
                } else {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only reachable once the mode is BOTH, which happens only after a non-empty page
                // has set lastId from the server.
                if (isBuyer) {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_BUYER_ORDER_LIST + "&last_id=" + lastId);
                } else {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id + "&last_id=" + lastId);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        //获取订单类型
        Intent intent = getIntent();
        // Without the "buyer_or_seller" extra the screen defaults to seller mode.
        if (intent != null) {
            isBuyer = intent.getBooleanExtra("buyer_or_seller", false);
            if (!isBuyer) {
                // hand_id is read only in seller mode, because only the seller list URL carries
                // it.
                hand_id = intent.getStringExtra("hand_id");
            }
        }
        if (isBuyer) {
            top_title.setText(R.string.sgk_per_setting_order);
            ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(
                    mContext, mListView, R.string.order_empty_text_buyer, true);
        } else {
            top_title.setText(R.string.title_view_seller_order);
            ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(
                    mContext, mListView, R.string.order_empty_text_seller, true);
        }
        // The mode is reset before the first load, so the user cannot page before a cursor exists.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // Reuses the existing list if there is one, so the adapter and later handler code keep
        // working on the same object.
        if (mDataList == null) {
            mDataList = new ArrayList<OrderInfo>();
        } else {
            mDataList.clear();
        }
        // Binds the adapter to the shared list before any data arrives, which draws the empty
        // layout set just above.
        mAdapter.update(mDataList);
        // Requests the first page with lastId still empty, so the result is treated as a refresh.
        resumeDate();
        //注册订单列表刷新广播
        refreshReceiver = new OrderListBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        // On API 33 and up the receiver is registered with RECEIVER_NOT_EXPORTED, so it only gets
        // broadcasts from this app. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, intentFilter);
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //反注册广播
        if (refreshReceiver != null) {
            // Pairs with the registration in onInitData. The null check covers a teardown that
            // happens before onInitData has created the receiver.
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Loads the first page for the current role. Callers clear lastId first, so the response
     * replaces the list.
     */
    private void resumeDate() {
        if (isBuyer) {
            AsyncGetOrderList(ConstantsPayApi.URL_ORDER_BUYER_ORDER_LIST);
        } else {
            AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id);
        }
    }

    /**
     * 处理消息
     */
    @Override
    protected void handlerMessage(Message msg) {
        // Runs for every message, so the pull-to-refresh spinner stops whether the message is a
        // list result, a payment result or an order-detail result.
        mListView.onRefreshComplete();
        //支付结果返回
        if (msg.what == 1) {
            // what 1 carries a payment outcome in arg1. Code 100 reloads the first page so the
            // paid order shows its new status. Codes 102 to 104 only show a failure toast. Any
            // other code returns quietly.
            switch (msg.arg1) {
                case 100:
                    // 支付成功
                    lastId = "";
                    resumeDate();
                    ToastUtil.show(mContext, R.string.order_pay_success);
                    return;
                case 102:
                case 103:
                case 104:
                    // 支付失败
                    ToastUtil.show(mContext, R.string.order_pay_fail);
                    return;
                default:
                    return;
            }
        }
        // Only what 0 and what 2 go on. what 2 may also reach the arg1 switch below, but its
        // 300-range codes match none of its cases.
        if (msg.what != 0 && msg.what != 2) {
            return;
        }
        //订单列表请求返回
        if (msg.what == 2) {
            switch (msg.arg1) {
                case 300:
                    // 获取数据成功
                    OrderInfoBean mResult = (OrderInfoBean) msg.obj;
                    // A false status from the server shows the server's own message and leaves the
                    // list and mode unchanged.
                    if (mResult.isStatus()) {
                        if (mResult.getList() != null && mResult.getList().size() > 0) {
                            // Empty lastId means this was a first-page load, so the list is
                            // replaced. Otherwise the page is appended. Example: first page of 10
                            // orders with last_id "x" gives a list of 10 and lastId "x". A pull-up
                            // then appends the next page to make, say, 20.
                            if (!TextUtils.isEmpty(lastId)) { // 加载
                                mDataList.addAll(mResult.getList());
                                mAdapter.update(mDataList);
                            } else { // 刷新
                                mDataList.clear();
                                mDataList.addAll(mResult.getList());
                                mAdapter.update(mDataList);
                            }
                            // A non-empty page turns on pull-up, so the next page can be asked
                            // for.
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            // The cursor is only moved forward when the server sends one. An empty
                            // last_id keeps the old value, so a later pull-up repeats the same
                            // request.
                            if (!TextUtils.isEmpty(mResult.getLast_id())) {
                                lastId = mResult.getLast_id();
                            }
                        } else {
                            // An empty page turns pull-up off, which ends paging. The list that is
                            // already shown is kept as it is.
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        ToastUtil.show(mContext, mResult.getMsg());
                    }
                    break;
                case 301:
                    // 获取数据为空
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    break;
                case 302:
                    // 获取数据错误
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    break;
            }
        }
        // Handles the order-detail response that the pay button asks for. A successful status
        // hands the OrderInfo to crafterPay, whose result comes back later as a what 1 message.
        switch (msg.arg1) {
            case 200:
                // 获取数据成功
                OrderInfo mResult = (OrderInfo) msg.obj;
                if (mResult.isStatus()) {
                    if (mResult != null) {
                        crafterPay(mResult);
                    }
                } else {
                    ToastUtil.show(mContext, mResult.getMsg());
                }
                break;
            case 201:
                // 获取数据为空
                ToastUtil.show(mContext, R.string.http_rsp_is_null);
                break;
            case 202:
                // 获取数据错误
                ToastUtil.show(mContext, R.string.http_rsp_is_null);
                break;
        }
    }


    /**
     * 订单状态变更通知
     */
    private void AsynOrderStatusChange(String url, final int pos, final Boolean isCancel) {
        // pos and isCancel are captured when the request is made. pos must still point to the same
        // order in mDataList when the response arrives, because the row is updated by index.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    // A body that cannot be parsed into CommonResp shows a parse-error toast. A
                    // null body shows the empty-response toast.
                    CommonResp resp = JsonParseUtil.parseBean(s, CommonResp.class);
                    if (resp != null) {
                        // The row is edited only on success. The list is not fetched again, so the
                        // new status comes only from the local change made here.
                        if (resp.isStatus()) {
                            //取消订单或完成订单后更新列表
                            if (isCancel) {
                                // Cancelling sets "yiquxiao" and a confirmed receipt sets
                                // "yiwancheng". These are the same literals getView checks, so the
                                // redraw moves the row to the closed or finished layout.
                                mDataList.get(pos).setOrder_status("yiquxiao");
                            } else {
                                mDataList.get(pos).setOrder_status("yiwancheng");
                            }
                            mAdapter.update(mDataList);
                        }
                        // The server's message is shown whether the status change succeeded or
                        // not.
                        ToastUtil.show(mContext, resp.getMsg());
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
                // onFinish closes the progress dialog whether the request succeeded or failed.
                // onFailure itself shows nothing.
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 订单列表adapter
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Starts as an empty list so getCount returns 0 before the first update.
         */
        private List<OrderInfo> dataList = new ArrayList<>();

        /**
         * Stores the given list by reference and redraws. Passing mDataList after each change is
         * how every handler path refreshes the screen.
         */
        public void update(List<OrderInfo> datas) {
            this.dataList = datas;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Uses the view-holder pattern: a new row is inflated once, its child views are looked
            // up and kept in a Holder tag, and recycled rows reuse them.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_my_orders_list_item, null);
                holder.view_order_goods_info = (LinearLayout) convertView.findViewById(R.id.view_order_goods_info);
                holder.ll_order_sn = (LinearLayout) convertView.findViewById(R.id.ll_order_sn);
                holder.ll_goto_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_goto_order_detail);
                holder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
                holder.tv_order_create_time = (TextView) convertView.findViewById(R.id.tv_order_create_time);
                holder.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);
                holder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
                holder.order_goods_type = (TextView) convertView.findViewById(R.id.order_goods_type);
                holder.order_goods_price = (TextView) convertView.findViewById(R.id.order_goods_price);
                holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
                holder.btn_order_list_left = (Button) convertView.findViewById(R.id.btn_order_list_left);
                holder.btn_order_list_right = (Button) convertView.findViewById(R.id.btn_order_list_right);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Each click listener set below captures this orderInfo and this position, so a
            // recycled row always acts on the order it is showing now.
            final OrderInfo orderInfo = dataList.get(position);
            holder.ll_order_sn.setVisibility(View.VISIBLE);
            holder.tv_order_sn.setText(orderInfo.getOrder_sn());
            holder.tv_order_create_time.setText(orderInfo.getAdd_time());
            ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), holder.order_goods_pic, ImageLoadUtil.getDefaultOptions());
            holder.order_goods_name.setText(orderInfo.getSubject());

            holder.order_goods_price.setText("¥" + orderInfo.getPrice());

            // The raw gtype is set first. The three known values below replace it with a Chinese
            // label, and any other value is shown as it is.
            holder.order_goods_type.setText(orderInfo.getGtype());
            //根据商品类型显示类型文字
            if ("material".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("教程材料包");
            } else if ("goods".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("教程成品");
            } else if ("class_material".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("课堂材料包");
            }
            // Each known status branch below sets both buttons' visibility. This matters because a
            // recycled row may still show buttons and listeners from the order it showed before.
            holder.ll_goto_order_detail.setVisibility(View.VISIBLE);
            // Awaiting shipment: the buyer sees only the status text. The seller gets a ship
            // button that opens the delivery screen in edit mode ("is_view_delivery" false) for
            // this order.
            if ("daifahuo".equals(orderInfo.getOrder_status())) {
                //待发货
                if (isBuyer) {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.tv_order_state.setText(R.string.order_status_pending_ship);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                } else {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_ship);
                    holder.tv_order_state.setText(R.string.order_status_seller_paid);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDelivery.class);
                            intent.putExtra("is_view_delivery", false);
                            intent.putExtra("buyer_or_seller", false);
                            intent.putExtra("order_id", orderInfo.getOrder_id());
                            ActivityHandover.startActivity(ActivityOrderList.this, intent);
                        }
                    });
                }
            } else if ("daifukuan".equals(orderInfo.getOrder_status())) {
                //待付款
                if (isBuyer) {
                    // Awaiting payment for the buyer: the grey left button cancels the order after
                    // a confirm dialog, and the right button starts payment.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_cancel);
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
                    holder.btn_order_list_left.setTextColor(Color.parseColor("#707070"));
                    holder.btn_order_list_right.setText(R.string.order_operation_pay);
                    holder.tv_order_state.setText(R.string.order_status_pending_payment);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    // On confirm, the cancel request is sent with isCancel true, so on success
                    // this row turns into the closed state without a reload.
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptManager.showDialogAboutOrder(mContext,
                                    "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消",
                                    winWidth, true, new PromptManager.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            // winWidth comes from the base activity and is passed
                                            // through to size the dialog.
                                            AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL
                                                    + "&order_id=" + orderInfo.getOrder_id(), position, true);
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });
                        }
                    });
                    // The pay button first fetches the order detail with from=buyer. The response
                    // reaches handlerMessage under the 200-range codes, and those start
                    // crafterPay.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The seller branch below hides both buttons for an unpaid order,
                            // because only the buyer can act on it.
                            AsyncGetOrderInfo(ConstantsPayApi.URL_ORDER_DETAIL + "&order_id=" + orderInfo.getOrder_id() + "&from=buyer");

                        }
                    });
                } else {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.tv_order_state.setText(R.string.order_status_pending_payment);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                }
            } else if ("yifahuo".equals(orderInfo.getOrder_status())) {
                //已发货
                if (isBuyer) {
                    // Shipped, buyer side: the left button opens the delivery screen read-only,
                    // and the right button confirms receipt after a dialog that names the price
                    // that will be paid to the seller.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                    holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setText(R.string.order_operation_confirm_receipt);
                    holder.tv_order_state.setText(R.string.order_status_pending_receipt);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    // "buyer_or_seller" is not set here, so the delivery screen gets its own
                    // default for that extra.
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDelivery.class);
                            intent.putExtra("is_view_delivery", true);
                            intent.putExtra("order_id", orderInfo.getOrder_id());
                            ActivityHandover.startActivity(ActivityOrderList.this, intent);
                        }
                    });
                    // The dialog text builds in orderInfo.getPrice(). For example, a price of 25
                    // shows 25 yuan in the warning.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptManager.showDialogAboutOrder(mContext,
                                    "请您收到货后再点击“是”，点击“是”后" + orderInfo.getPrice() + "元直接付款到卖家账户。您是否确认收货？", "是", "否",
                                    winWidth, true, new PromptManager.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            // isCancel false tells AsynOrderStatusChange to mark
                                            // the row "yiwancheng" on success.
                                            AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT
                                                    + "&order_id=" + orderInfo.getOrder_id(), position, false);
                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    });
                        }
                    });
                } else {
                    // Shipped, seller side: only the right button shows, and it opens the delivery
                    // screen read-only with "buyer_or_seller" set to false.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                    holder.tv_order_state.setText(R.string.order_status_seller_shipped);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDelivery.class);
                            intent.putExtra("is_view_delivery", true);
                            intent.putExtra("buyer_or_seller", false);
                            intent.putExtra("order_id", orderInfo.getOrder_id());
                            ActivityHandover.startActivity(ActivityOrderList.this, intent);
                        }
                    });
                }
            } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {
                //已取消
                holder.btn_order_list_left.setVisibility(View.GONE);
                // Cancelled orders show no buttons and a grey closed label for both roles.
                holder.btn_order_list_right.setVisibility(View.GONE);
                holder.tv_order_state.setText(R.string.order_status_closed);
                holder.tv_order_state.setTextColor(Color.parseColor("#707070"));
            } else if ("yiwancheng".equals(orderInfo.getOrder_status())) {
                //已完成
                if (isBuyer) {
                    // Finished, buyer side: the left button views delivery, and the right button
                    // opens customer service with the "course" argument. The status label turns
                    // green.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                    holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setText(R.string.order_operation_finish);
                    holder.tv_order_state.setText(R.string.order_status_success);
                    holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));
                    // The right button here leaves the order list and goes to the customer service
                    // entry, not to an order action.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToCustomerService(mContext, "course");
                        }
                    });
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDelivery.class);
                            intent.putExtra("is_view_delivery", true);
                            intent.putExtra("order_id", orderInfo.getOrder_id());
                            ActivityHandover.startActivity(ActivityOrderList.this, intent);
                        }
                    });
                } else {
                    // Finished, seller side: only the delivery-view button shows. It sets
                    // "buyer_or_seller" false the same way the other seller branches do.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                    holder.tv_order_state.setText(R.string.order_status_success);
                    holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,
                                    ActivityOrderDelivery.class);
                            intent.putExtra("is_view_delivery", true);
                            intent.putExtra("buyer_or_seller", false);
                            intent.putExtra("order_id", orderInfo.getOrder_id());
                            ActivityHandover.startActivity(ActivityOrderList.this, intent);
                        }
                    });
                }
            }
            // Set for every row whatever its status. Tapping the goods area opens the order view
            // screen with a detail URL that it fetches itself.
            holder.view_order_goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入详情页显示货品详细信息
                    Intent intent = new Intent(mContext, ActivityOrderViewOrder.class);
                    // The from=buyer or from=seller parameter is chosen by isBuyer, so the detail
                    // request matches the role of this list.
                    if (isBuyer) {
                        intent.putExtra("extra_request_url",
                                ConstantsPayApi.URL_ORDER_DETAIL
                                        + "&from=buyer&order_id=" + orderInfo.getOrder_id());
                    } else {
                        intent.putExtra("extra_request_url",
                                ConstantsPayApi.URL_ORDER_DETAIL
                                        + "&from=seller&order_id=" + orderInfo.getOrder_id());
                    }
                    ActivityHandover.startActivity(ActivityOrderList.this, intent);
                }
            });

            return convertView;
        }

        /**
         * Caches one row's child views so that getView does not repeat findViewById calls on a
         * recycled row.
         */
        class Holder {
            ImageView order_goods_pic;  //商品图片
            TextView order_goods_name;  //商品名称
            TextView order_goods_type;  //商品类型
            TextView order_goods_price; //商品价格
            TextView tv_order_state;    //商品状态
            TextView tv_order_sn;       //订单号
            TextView tv_order_create_time; //下单时间
            Button btn_order_list_left;
            Button btn_order_list_right;
            /**
             * Typed as View because only setOnClickListener is called on it, even though it is
             * found as a LinearLayout.
             */
            View view_order_goods_info;
            LinearLayout ll_order_sn;//订单SN布局
            LinearLayout ll_goto_order_detail;//进入订单详情
        }
    }

    //收到订单列表更新广播后刷新列表
    private class OrderListBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one registered action is acted on. Any other action that reaches this
            // receiver is ignored.
            String action = intent.getAction();
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(action)) {
                // Clearing the cursor before reloading makes the response replace the whole list,
                // so status changes made on other screens show up here.
                lastId = "";
                resumeDate();
            }
        }
    }

}
