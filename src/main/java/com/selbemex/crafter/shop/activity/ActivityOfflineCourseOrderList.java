/*
 * Shows the buyer's offline course orders in a pull-to-refresh list that loads more rows when
 * scrolled to the bottom, and lets the buyer act on each order from its row. onInitData and
 * refreshData start a full load, and loadMoreData appends the next page; both go through
 * getMyCurriculumOrders, which reads the shared lastId field to choose between replacing and
 * appending rows. MyAdapter draws each OrderInfo from mDataList and picks buttons by order_status
 * and type. The pay button leads into handlerMessage, where case 0 starts crafterPay and case 1
 * handles the payment result. OrderListBroadCastReceiver either reloads the whole list or patches
 * one order's status in place.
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 课程订单列表
 */
public class ActivityOfflineCourseOrderList extends BaseActivityPay implements
        OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {

    private ImageView iv_back;
    private Button bt_gotoCurriculist;

    private TextView top_title;
    private MyListView mListView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Created in onInitData; the list view's adapter, which draws the same list object held in
     * mDataList.
     */
    private MyAdapter mAdapter = null;// 适配器

    /**
     * Shared with MyAdapter by reference, so appending, clearing or editing an OrderInfo here
     * changes what the adapter draws after its next notifyDataSetChanged.
     */
    private List<OrderInfo> mDataList = null;

    private OrderListBroadCastReceiver refreshReceiver;

    private final int LOAD_NUM = 4;
    /**
     * Empty means the current request is a full refresh, so its rows replace the list.
     * loadMoreData sets it to the last row's order id, so that response is appended instead. It is
     * reset by refreshData, by the receiver's reload and after a successful payment.
     */
    private String lastId="";
    /**
     * Next page number to ask for. refreshData sets it to 1 and every successful list response
     * adds 1, so after a refresh succeeds a scroll to the bottom requests page=2.
     */
    private int page = 1;
    /**
     * Message shown as a toast in onFinish. onStart presets it to the network-failure text and a
     * successful list parse sets it to null, so a toast appears only on failure or when the server
     * returns a message.
     */
    private String netResult = "";
    /**
     * Order fetched for payment, kept so that the later payment-result message can still read its
     * ids, group and address.
     */
    private OrderInfo currentPayingOrder;

    /**
     * Case 0 expects arg1 200 with an OrderInfo in obj, or 201/202 for an empty response. Case 1
     * carries the payment outcome in arg1: 100 is success and 102 to 104 are failures. Any other
     * what or arg1 value is ignored.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0://获取当前要支付的订单信息
                switch (msg.arg1) {
                    case 200:
                        currentPayingOrder = (OrderInfo) msg.obj;
                        // A status of false means the server refused the order; its message is
                        // shown and no payment starts.
                        if (currentPayingOrder.isStatus()) {
                            if (currentPayingOrder != null) {
                                crafterPay(currentPayingOrder);
                            }
                        }else {
                            ToastUtil.show(mContext,currentPayingOrder.getMsg());
                        }
                        break;
                    case 201:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                    case 202:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                }
                break;
            case 1://支付完成，刷新界面
                switch (msg.arg1) {
                    // On success the buyer is taken into the class's chat group, and lastId is
                    // cleared. The order's new status "daifahuo" is broadcast with its class and
                    // order ids so that open order lists can update that row. The success page
                    // then opens with the order's details.
                    case 100:
                        // 进入环信群
                        GoToOtherActivity.go2LoginHx((Activity) mContext, currentPayingOrder.getClass_hx_gid());
                        lastId = "";
                        //刷新订单列表
                        ManagerBroadCast.sendOrderStateChanged(mContext,"daifahuo" , currentPayingOrder.getClass_id(), currentPayingOrder.getOrder_id());
                        GoToOtherActivity.gotoOrderPaySuccess((Activity) mContext, currentPayingOrder.getOpenIm_id(), currentPayingOrder.getClass_id(), currentPayingOrder.getGroup_id(), currentPayingOrder.getOrder_sn(), currentPayingOrder.getClassAddress(), currentPayingOrder.getType(), currentPayingOrder.getSeller_id(), currentPayingOrder.getSubject(), currentPayingOrder.getConsignee(), currentPayingOrder.getMobile(), currentPayingOrder.getAdd_time(), currentPayingOrder.getOrder_status(), false, "curriculum_come_from");
                        break;
                    // The three failure codes share one toast; the list is left unchanged.
                    case 102:
                    case 103:
                    case 104:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                }
                break;
        }
    }

    /**
     * The back image closes the screen, and the other button opens the course market. Both are
     * registered in onSetListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_goto_curriculumlist:
                GoToOtherActivity.gotoCurriculumMarket((Activity) mContext);
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_ordercurriculum_activity_buyer_list;
    }

    @Override
    protected void onInitView() {
        // Binds the views. The list gets a page size of 10, and the pull-to-refresh layout is set
        // up by PullToRefreshUtils, with this activity passed in.
        iv_back = (ImageView) findViewById(R.id.img_back);
        bt_gotoCurriculist = (Button) findViewById(R.id.btn_goto_curriculumlist);
        top_title = (TextView) findViewById(R.id.text_layout_common_top_title);
        mListView = (MyListView) findViewById(R.id.mlv_myorders);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
    }

    @Override
    protected void onInitData() {
        // Sets the adapter before filling the list, so the first update draws into an attached
        // list view. It then reuses mDataList or creates it empty, shows the refresh spinner and
        // starts the first full load.
        top_title.setText(R.string.sgk_per_setting_curriculumorder);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // Passes the same list object rather than a copy, so every later change to mDataList is
        // what the adapter draws.
        mAdapter.update(mDataList);
        pullToRefreshLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // The list view reports pull-to-refresh, row taps and footer retries back to this
        // activity; the back and market buttons use onClick.
        iv_back.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnReloadListener(this);
        bt_gotoCurriculist.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
        refreshReceiver = new OrderListBroadCastReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Registers for both a full-reload action and a per-order state change. The receiver must
        // be unregistered in onUnRegisterReceiver to match this call.
        mFilter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        mFilter.addAction("broadcase_action_curriculumorder_statechanged");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, mFilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Skips unregistering when onRegisterReceiver never created the receiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Rows are opened through the goods-area listener set in getView, not through this callback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull-to-refresh gesture runs a full reload that replaces the whole list.
        refreshData();
    }

    @Override
    public void onScrollToBottom() {
        // Reaching the list bottom appends the next page.
        loadMoreData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Clearing lastId makes the response replace the list. The refresh URL carries no page
        // parameter, and page restarts at 1 so that the success handler brings it to 2 for the
        // first load-more.
        lastId = "";
        page =1;
        getMyCurriculumOrders(ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST + "&offline=1");
    }

    /**
     * Appends only when at least one row is loaded and the last row has an order id. Setting
     * lastId to that id marks the response as an append. The request itself uses the page counter:
     * with page at 2 the URL ends with &page=2&offline=1. Otherwise a parse-error toast is shown
     * and the footer is set to failed, so the user can retry through reload.
     */
    private void loadMoreData() {
        if (mDataList != null && mDataList.size() > 0) {
            lastId = mDataList.get(mDataList.size() - 1).getOrder_id();
            if (!TextUtils.isEmpty(lastId)) {
                String loadMoreUrl = ConstantsPayApi.URL_ORDER_COURSE_ORDER_LIST + "&page=" + page + "&offline=1";
                // Puts the list footer into its loading state before the request goes out.
                mListView.onLoadStart(loadMoreUrl, null);
                //异步获取数据
                getMyCurriculumOrders(loadMoreUrl);
                return;
            }
        }
        // 数据解析错误
        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
        mListView.onLoadFail(null);
    }

    /**
     * 获取已购课程列表
     */
    private void getMyCurriculumOrders(final String url) {
        // Sends a GET request and sorts the response into four outcomes: a parsed list, status
        // true but no list, status false, or unparsable text. Each outcome sets netResult and
        // updates either the empty view or the footer, depending on whether lastId marks a refresh
        // or an append.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Presets the failure text. onFailure never changes it, so a network error ends
                // with this toast from onFinish.
                netResult = getString(R.string.sgk_tip_network_failed);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                // A null bean means the response text could not be parsed into
                // CurriculumOrderInfoBean.
                CurriculumOrderInfoBean orderListBean = JsonParseUtil.getBean(result, CurriculumOrderInfoBean.class);
                if (orderListBean != null) {
                    LogUtil.i("xixi",result);
                    if (orderListBean.isStatus()) {
                        List<OrderInfo> orderInfos = orderListBean.getList();
                        if (orderInfos != null) {
                            // On a refresh, the empty view follows the size of the returned list
                            // and the old rows are cleared before the new ones are added. On a
                            // load-more, the footer is stopped and the rows are added after the
                            // existing ones.
                            if (TextUtils.isEmpty(lastId)) {
                                setListEmptyView(orderInfos.size() == 0);
                                mDataList.clear();
                            }else {
                                mListView.onLoadStop(null);
                            }
                            mDataList.addAll(orderInfos);
                            mAdapter.update(mDataList);
                            // Advances on refreshes as well as appends, so each successful
                            // response moves the next load-more one page ahead.
                            page++;
                            netResult = null;
                        } else {
                            //数据解析错误
                            GoToOtherActivity.go2UploadErrorLog(mContext, null, url, result, null);
                            netResult = orderListBean.getMsg();
                            if (!TextUtils.isEmpty(lastId)) {
                                mListView.onLoadFail(null);
                            }
                        }
                    } else {
                        // Status false shows the server's message. On a refresh it shows the empty
                        // view; on a load-more it tells the footer that the end of the list is
                        // reached.
                        netResult = orderListBean.getMsg();
                        if (TextUtils.isEmpty(lastId)){
                            setListEmptyView(true);
                        }else {
                            mListView.onLoad2End(null);
                        }
                    }
                } else {
                    //数据解析错误
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, url, result, null);
                    // Unparsable text is uploaded with its URL, and the parse-error text becomes
                    // the toast; the footer is marked failed only for a load-more.
                    netResult = getString(R.string.sgk_tip_data_parse_error);
                    if (!TextUtils.isEmpty(lastId)) {
                        mListView.onLoadFail(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only a load-more has a footer to mark as failed. The failure toast comes from
                // onFinish, using the text preset in onStart.
                GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
                if (!TextUtils.isEmpty(lastId)) {
                    mListView.onLoadFail(null);
                }
            }

            @Override
            public void onFinish() {
                // Only a refresh started the pull spinner, so only a refresh stops it. After a
                // load-more, lastId stays non-empty until the next refresh.
                if (TextUtils.isEmpty(lastId)) {
                    pullToRefreshLayout.setRefreshComplete();
                }
                if (!TextUtils.isEmpty(netResult)) {
                    ToastUtil.show(mContext, netResult);
                }
            }
        });
    }

    @Override
    public void reload() {
        // A tap on the footer's retry runs the same load-more, using the current last row and
        // page.
        loadMoreData();
    }

    @Override
    public void loadMore() {

    }

    /**
     * 订单状态修改
     * @param isCancel true 取消订单 false 确认收货
     */
    private void AsynOrderStatusChange(final String url,final int pos,final Boolean isCancel){
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                // A null body is uploaded to the error log and reported as an empty response; no
                // status is broadcast.
                if(result != null){
                    final CommonResp commonResp = JsonParseUtil.parseBean(result,CommonResp.class);
                    if (commonResp != null) {
                        if (commonResp.isStatus()) {
                            //推送通知订单列表页
                            try {
                                // pos is the row index captured when the row was drawn. If the
                                // list has changed since then and the index is out of range, the
                                // exception is caught and printed, and the redraw below still
                                // runs.
                                OrderInfo orderInfo = mDataList.get(pos);
                                ManagerBroadCast.sendOrderStateChanged(mContext,"yiquxiao" , orderInfo.getClass_id(), orderInfo.getOrder_id());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mAdapter.update(mDataList);
                        }
                        ToastUtil.show(mContext,commonResp.getMsg());
                    }else {//数据格式异常
                        // A body that cannot be parsed into CommonResp is uploaded to the error
                        // log and reported as a parse error.
                        GoToOtherActivity.go2UploadErrorLog(mContext, null, url, result, null);
                        ToastUtil.show(mContext,R.string.http_rsp_parse_error);
                    }

                }else {
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, url, result, null);
                    ToastUtil.show(mContext,R.string.http_rsp_is_null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext, null, url, responseString, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so no progress dialog is left open.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Draws mDataList rows and chooses buttons by order_status and type. Rows are only as fresh as
     * the last update or notifyDataSetChanged call.
     */
    class MyAdapter extends BaseAdapter {
        private List<OrderInfo> dataList = new ArrayList<>();

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        public void update(List<OrderInfo> lis) {
            // Keeps the caller's list reference, so later changes to that list appear on the next
            // notifyDataSetChanged.
            dataList = lis;
            notifyDataSetChanged();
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
            Holder holder;
            // A new row inflates the item layout and caches its views in a Holder stored as the
            // row's tag. A recycled row takes its Holder back from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_my_orders_list_item_curriculum, null);
                holder.view_order_goods_info = (LinearLayout) convertView.findViewById(R.id.view_order_goods_info);
                holder.ll_order_sn = (LinearLayout) convertView.findViewById(R.id.ll_order_sn);
                holder.ll_goto_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_goto_order_detail);
                holder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
                holder.tv_order_create_time = (TextView) convertView.findViewById(R.id.tv_order_create_time);

                holder.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);
                holder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
                holder.order_goods_type = (TextView) convertView.findViewById(R.id.order_goods_type);
                holder.order_goods_course_type = (TextView) convertView.findViewById(R.id.order_goods_course_type);
                holder.order_goods_price = (TextView) convertView.findViewById(R.id.order_goods_price);
                holder.order_goods_price_hint = (TextView) convertView.findViewById(R.id.order_goods_price_hint);

                holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
                holder.btn_order_list_left = (Button) convertView.findViewById(R.id.btn_order_list_left);
                holder.btn_order_list_classroom = (Button) convertView.findViewById(R.id.btn_order_list_classroom);
                holder.btn_order_list_right = (Button) convertView.findViewById(R.id.btn_order_list_right);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                // Clears the three buttons' listeners from the previous order, so a branch that
                // sets no listener leaves a button that does nothing instead of acting on the
                // wrong order.
                holder.btn_order_list_right.setOnClickListener(null);
                holder.btn_order_list_left.setOnClickListener(null);
                holder.btn_order_list_classroom.setOnClickListener(null);
            }
            // Reset on every row because free rows hide the hint, and a recycled row would
            // otherwise keep it hidden.
            holder.order_goods_price_hint.setVisibility(View.VISIBLE);
            holder.order_goods_price_hint.setText("元");
            // Declared final so the click listeners below can capture this row's order.
            final OrderInfo orderInfo = dataList.get(position);
            holder.ll_order_sn.setVisibility(View.VISIBLE);
            holder.tv_order_sn.setText(orderInfo.getOrder_sn());
            holder.tv_order_create_time.setText(orderInfo.getAdd_time());
            ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), holder.order_goods_pic, ImageLoadUtil.getDefaultOptions());
            // Sets empty text when there is no spec name, so a recycled row does not keep the
            // previous order's spec.
            if (orderInfo.getSpec_name() != null) {
                holder.order_goods_course_type.setText(orderInfo.getSpec_name());
            } else {
                holder.order_goods_course_type.setText("");
            }
            holder.order_goods_name.setText(orderInfo.getSubject());

            if (orderInfo.getPrice() != null) {
                // Only the exact string "0.00" counts as free: it shows the free-grab label and
                // hides the "元" hint. A price such as "99.00" shows "￥99.00" followed by the hint.
                if (orderInfo.getPrice().equals("0.00")) {
                    holder.order_goods_price.setText("0元抢课");
                    holder.order_goods_price_hint.setVisibility(View.GONE);
                } else {
                    holder.order_goods_price.setText("￥" + orderInfo.getPrice());
                }
            }

            // Each of the three type branches below replaces this text: "1" means online, "2"
            // means offline and anything else means micro class. Types "1" and "2" also set the
            // classroom button's label.
            holder.order_goods_type.setText(orderInfo.getGtype());

            if ("1".equals(orderInfo.getType())) {
                holder.order_goods_type.setText("线上课堂");
                holder.btn_order_list_classroom.setText(R.string.sgk_class_enter_class);
            } else if ("2".equals(orderInfo.getType())) {
                holder.order_goods_type.setText("线下课堂");
                holder.btn_order_list_classroom.setText(R.string.sgk_class_sao_title);
            } else {
                holder.order_goods_type.setText("微课堂");
            }

            holder.ll_goto_order_detail.setVisibility(View.VISIBLE);
            // Free orders hide the order-detail link, matching the goods-area tap below, which
            // sends free orders to the course page instead.
            if (orderInfo.getPrice() != null && orderInfo.getPrice().equals("0.00")) {
                holder.ll_goto_order_detail.setVisibility(View.GONE);
            }

            // Pending payment: a grey cancel button on the left and a red pay button on the right;
            // the classroom button is hidden.
            if ("daifukuan".equals(orderInfo.getOrder_status())) {//待付款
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
                holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation that shows the order number. Only OK sends the
                        // cancel request, passing the row position so the success handler can
                        // broadcast that order's new status.
                        PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn() + " ?",
                                "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        //更改订单状态===准备取消订单
                                        AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL+ "&order_id="+orderInfo.getOrder_id(),position,true);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                    }
                });
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests the order detail as buyer before paying. handlerMessage case 0
                        // is where a fetched OrderInfo with a true status starts crafterPay.
                        AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id=" + orderInfo.getOrder_id()+"&from=buyer");
                    }
                });
            } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {//已取消
                // A cancelled order hides all three buttons and shows the closed status in grey.
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.GONE);
                holder.btn_order_list_classroom.setVisibility(View.GONE);
                holder.tv_order_state.setText(R.string.order_status_closed);
                holder.tv_order_state.setTextColor(Color.parseColor("#707070"));
            } else if ("daifahuo".equals(orderInfo.getOrder_status())) {//待发货
                // Paid orders start from a material button on the left and a comment button on the
                // right; the type checks below then override these buttons.
                holder.btn_order_list_left.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                holder.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
                holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                holder.btn_order_list_right.setText(R.string.order_operation_gocomment);
                holder.tv_order_state.setText(R.string.order_status_success);
                holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                // An online class with a chat-group id gets the classroom button. Its label
                // depends on is_dissolution: "1" shows play video, anything else shows enter
                // class. The left button appears only when a material pack is sold.
                if ("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//线上课堂批量拉群成功
                    holder.tv_order_state.setText(R.string.order_status_success);

                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    //是否是解散群
                    if ("1".equals(orderInfo.getIs_dissolution())) {
                        //已解散===改为播放视频
                        holder.btn_order_list_classroom.setText("播放视频");
                    } else {
                        holder.btn_order_list_classroom.setText("进入课堂");
                    }
                    holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入课堂
                            GoToOtherActivity.go2CurriculumClassRoom((Activity) mContext, orderInfo.getGroup_id(), orderInfo.getClass_id(), orderInfo.getSeller_id());
                        }
                    });
                    if ("1".equals(orderInfo.getIf_sale_material())) {//有材料包
                        holder.btn_order_list_left.setVisibility(View.VISIBLE);
                        holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext, orderInfo.getClass_id(), "material");
                            }
                        });
                    } else {
                        holder.btn_order_list_left.setVisibility(View.GONE);
                    }


                } else if ("2".equals(orderInfo.getType())) {//线下课堂
                    // An offline class shows "to attend", a classroom button that opens the
                    // order's QR code, and a phone-booking button on the left only when there is
                    // at least one contact entry. The right button is hidden.
                    holder.tv_order_state.setText("待上课");
                    holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);

                    final String id = orderInfo.getOrder_id();
                    holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2ClassQcode((Activity) mContext, id);
                        }
                    });
                    if (orderInfo.getContact_way() != null && orderInfo.getContact_way().length > 0) {
                        holder.btn_order_list_left.setVisibility(View.VISIBLE);
                        holder.btn_order_list_left.setText("电话预约");
                        holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogTools.getCallPhoneDialog(mContext, "电话预约", orderInfo.getContact_way()).show();
                            }
                        });
                    } else {
                        holder.btn_order_list_left.setVisibility(View.GONE);
                    }
                } else {
                    // Any other type hides only the classroom button, so the left and right
                    // buttons keep the default setup from above.
                    holder.btn_order_list_classroom.setVisibility(View.GONE);
                }
                // Set for every daifahuo row, including offline rows whose right button is hidden.
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CurriculumComment((Activity) mContext, orderInfo.getClass_id(), orderInfo.getOrder_id());
                    }
                });
            } else if ("yifahuo".equals(orderInfo.getOrder_status())) {//已发货
                // Same default buttons and success status as daifahuo; the type checks below
                // override them.
                holder.btn_order_list_left.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                holder.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
                holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                holder.btn_order_list_right.setText(R.string.order_operation_gocomment);
                holder.tv_order_state.setText(R.string.order_status_success);
                holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                // A grouped online order hides all three buttons here. The material check after
                // this branch can still show the left button again when if_sale_material is "1".
                if ("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//已拉群
                    holder.tv_order_state.setText(R.string.order_status_success);
                    holder.btn_order_list_classroom.setVisibility(View.GONE);
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                } else if ("2".equals(orderInfo.getType())) {//线下课堂

                    // An offline class shows "attended" and keeps only the comment button visible;
                    // the left button can still be re-shown by the material check below.
                    holder.tv_order_state.setText("已上课");
                    holder.btn_order_list_classroom.setVisibility(View.GONE);
                    holder.btn_order_list_left.setVisibility(View.GONE);

                    holder.btn_order_list_right.setVisibility(View.VISIBLE);

                    final String id = orderInfo.getOrder_id();
                    holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2ClassQcode((Activity) mContext, id);
                        }
                    });
                } else {
                    holder.btn_order_list_classroom.setVisibility(View.GONE);
                }

                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CurriculumComment((Activity) mContext, orderInfo.getClass_id(), orderInfo.getOrder_id());
                    }
                });
                // Runs after every type branch of yifahuo, so the material button's visibility
                // always depends only on if_sale_material.
                if ("1".equals(orderInfo.getIf_sale_material())) {//有材料包
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext, orderInfo.getClass_id(), "material");
                        }
                    });
                } else {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                }
            } else if ("yipingjia".equals(orderInfo.getOrder_status())){
                // Already commented: the right button turns grey with the has-commented text and
                // gets no listener, so tapping it does nothing. The left and classroom buttons
                // depend on type below.
                holder.btn_order_list_left.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
                holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
                holder.btn_order_list_right.setTextColor(Color.parseColor("#707070"));
                holder.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                holder.btn_order_list_right.setText(R.string.order_operation_hascomment);
                holder.tv_order_state.setText(R.string.order_status_success);
                holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                // A grouped online order gets the same classroom and material handling as in
                // daifahuo.
                if ("1".equals(orderInfo.getType()) && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//已拉群===显示进入课堂
                    holder.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    if ("1".equals(orderInfo.getIs_dissolution())) {
                        //已解散===改为播放视频
                        holder.btn_order_list_classroom.setText("播放视频");
                    } else {
                        holder.btn_order_list_classroom.setText("进入课堂");
                    }
                    holder.btn_order_list_classroom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入课堂
                            GoToOtherActivity.go2CurriculumClassRoom((Activity) mContext, orderInfo.getGroup_id(), orderInfo.getClass_id(), orderInfo.getSeller_id());
                        }
                    });
                    if ("1".equals(orderInfo.getIf_sale_material())) {//有材料包
                        holder.btn_order_list_left.setVisibility(View.VISIBLE);
                        holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext, orderInfo.getClass_id(), "material");
                            }
                        });
                    } else {
                        holder.btn_order_list_left.setVisibility(View.GONE);
                    }

                }else{
                    // Other orders keep only the grey has-commented button.
                    holder.btn_order_list_classroom.setVisibility(View.GONE);
                    holder.btn_order_list_left.setVisibility(View.GONE);
                }
            }
            // Tapping the goods area opens a page chosen by price and is_free. A "0.00" order
            // opens the course detail when is_free is "1" and the VIP video page otherwise. Any
            // other price opens the order detail.
            holder.view_order_goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderInfo.getPrice() != null && orderInfo.getPrice().equals("0.00")) {
                        if ("1".equals(orderInfo.getIs_free())) {
                            //去课程详情页
                            GoToOtherActivity.go2CurriculumDetail((Activity) mContext, orderInfo.getClass_id());
                        } else {
                            //去vip视频详情页
                            GoToOtherActivity.go2VipVideoCourse((Activity) mContext, orderInfo.getClass_id());
                        }

                    } else {
                        //订单详情页
                        GoToOtherActivity.go2CurriculumOrderDetail((Activity) mContext, orderInfo.getOrder_id());
                    }
                }
            });
            return convertView;
        }

        /**
         * Views cached once per inflated row and reused when the row is recycled.
         */
        class Holder {
            LinearLayout ll_order_sn, ll_goto_order_detail;
            View view_order_goods_info;
            TextView order_goods_name, order_goods_price, order_goods_price_hint;
            TextView order_goods_type, order_goods_course_type, tv_order_sn, tv_order_create_time, tv_order_state;
            ImageView order_goods_pic;
            Button btn_order_list_left, btn_order_list_right;
            Button btn_order_list_classroom;
        }
    }


    /**
     * Handles the two actions registered in onRegisterReceiver: a full reload, or an in-place
     * change to one order's status.
     */
    private class OrderListBroadCastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())) {
                // Shows the spinner so that onFinish, seeing an empty lastId, can stop it when the
                // reload ends.
                lastId = "";
                pullToRefreshLayout.setRefreshing(true);
                refreshData();
            } else if ("broadcase_action_curriculumorder_statechanged".equals(intent.getAction())) {
                //去取最新的订单列表
                if (mDataList == null || mDataList.size() == 0) {
                    refreshData();
                    return;
                }
                //关闭订单修改的状态
                String order_state = intent.getStringExtra("curriculum_orderstate_type");
                //待刷新关闭订单的id
                String changedcurriculum_orderid = intent.getStringExtra("curriculumorder_id");
                // Updates only the first row whose order id matches and redraws it. An empty id,
                // or an id that is not in the list, changes nothing.
                if (!TextUtils.isEmpty(changedcurriculum_orderid) && mDataList != null) {
                    for (OrderInfo orderInfo : mDataList) {
                        if (changedcurriculum_orderid.equals(orderInfo.getOrder_id())) {
                            orderInfo.setOrder_status(order_state);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置列表空数据布局
     *
     * @param isEmpty true显示
     */
    private void setListEmptyView(boolean isEmpty) {
        findViewById(R.id.include_emptyview).setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }
}
