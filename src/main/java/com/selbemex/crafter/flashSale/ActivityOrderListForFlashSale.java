/*
 * Shows a paged list of flash-sale orders, either the buyer's own orders or a seller's orders for
 * one hand_id, chosen by the "buyer_or_seller" intent extra read in onInitData. Pages are
 * requested with lastId as a cursor, and handlerMessage either replaces mDataList (empty cursor)
 * or appends to it, then moves the cursor to the last order received. Row buttons in MyAdapter
 * cancel or confirm orders through AsynOrderStatusChange, which patches the status of the local
 * item in place, or they open payment, delivery, after-sale or web detail screens. A registered
 * broadcast reloads from the first page, and leaving the screen sends a go-home broadcast when the
 * "is_from_flash" extra was set.
 */
package com.selbemex.crafter.flashSale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.ActivityOrderAftermarket;
import com.selbemex.crafter.shop.activity.ActivityOrderDelivery;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfoBean;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ListViewEmptyUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 库存秒杀相关的订单列表，包括买家和卖家的订单列表
 */
public class ActivityOrderListForFlashSale extends BaseActivityPay {

    /**
     * Back arrow in the shared title bar; onInitView makes it visible and routes its clicks to
     * onClick.
     */
    private ImageView iv_back;
    private TextView top_title;

    /**
     * Pull-to-refresh list: pulling down reloads the first page, and pulling up loads the page
     * after lastId once the mode allows it.
     */
    private PullToRefreshListView mListView = null;
    private MyAdapter mAdapter = null;
    /**
     * Backing list for the rows. After the first MyAdapter.update it is the same object the
     * adapter reads, so changes to it appear once update or notifyDataSetChanged is called.
     */
    private List<OrderInfo> mDataList = null;
    private final int LOAD_NUM = 4;
    /**
     * Created and registered in onInitData, and unregistered in onDestroy.
     */
    private OrderListBroadCastReceiver refreshReceiver;     //订单列表刷新公用广播
    private boolean isBuyer = false;                        //是否买家订单列表页，否则是卖家
    private boolean isFromFlash = false;            //是否从秒杀进入的，主要用在返回时回到秒杀首页
    /**
     * Paging cursor: empty means the next result replaces the list, and otherwise it holds the
     * order_id of the last loaded order and the next result is appended.
     */
    private String lastId = "";
    /**
     * Seller filter taken from the intent and added to every seller list request; it stays empty
     * for buyer lists.
     */
    private String hand_id = "";

    @Override
    public void onClick(View v) {
        // Only the title bar back arrow is handled here; row buttons have their own listeners.
        switch (v.getId()) {
            case R.id.top_image_left:
                // Sent before finish so the broadcast goes out while this activity is still alive,
                // the same as in onKeyDown.
                if(isFromFlash)
                {
                    //发送返回秒杀首页的广播
                    Intent intent = new Intent("com.selbemex.crafter.broadcase_action_flash_go_home");
                    mContext.sendBroadcast(intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_order_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onInitView() {
        // Views are bound here, but the title text and empty layout depend on isBuyer, so they are
        // set later in onInitData after the intent is read.
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.VISIBLE);
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        iv_back.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.list_fragment_single_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up, which map
        // to first-page reload and next-page load.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor first makes handlerMessage replace the list rather than
                // append to it.
                lastId = "";
                // Buyers are reloaded through the POST variant with no parameters, and sellers
                // through the URL form with hand_id in the query.
                if (isBuyer) {
                    RequestParams rp =new RequestParams();
                    AsyncGetOrderListPost(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_LIST, rp);
                } else {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // lastId is kept here so handlerMessage appends. Buyers send act=down plus the
                // last order_id, and sellers send last_id in the query.
                if (isBuyer) {
                    RequestParams rp =new RequestParams();
                    rp.put("act", "down");
                    rp.put("order_id", lastId);
                    AsyncGetOrderListPost(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_LIST, rp);
                } else {
                    AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id + "&last_id=" + lastId);
                }
            }
        });
    }

    /**
     * Left empty because the refresh receiver is registered in onInitData and released in
     * onDestroy.
     */
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitData() {


        // Every extra defaults to false, so a missing intent or missing extras gives a seller list
        // that was not opened from flash sale.
        Intent intent = getIntent();
        if (intent != null) {
            isBuyer = intent.getBooleanExtra("buyer_or_seller", false);
            isFromFlash = intent.getBooleanExtra("is_from_flash", false);
            // hand_id is read only for seller lists, since buyer requests never send it.
            if (!isBuyer) {
                hand_id = intent.getStringExtra("hand_id");
            }
        }

        // The empty-list layout uses a different message for each role, and the buyer view reuses
        // its title string.
        if (isBuyer) {
            top_title.setText(R.string.sgk_per_setting_order_flash);
            ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(mContext, mListView, R.string.sgk_per_setting_order_flash, true);
        } else {
            top_title.setText(R.string.title_view_seller_order);
            ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(mContext, mListView, R.string.order_empty_text_seller, true);
        }
        // Only pull-down is allowed at first; pull-up is switched on once a non-empty page
        // arrives.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // On the first run the list is created; if onInitData runs again it is cleared, so old
        // orders are not shown before the reload.
        if (mDataList == null) {
            mDataList = new ArrayList<OrderInfo>();
        } else {
            mDataList.clear();
        }
        // Passes the list by reference, so from here on the adapter and mDataList share one list.
        mAdapter.update(mDataList);
        // The first load runs with lastId still empty, so its result replaces the list.
        resumeDate();

        //注册接收刷新订单列表的广播
        refreshReceiver = new OrderListBroadCastReceiver();
        // Any sender of the ORDER_LIST_UPDATE action makes this screen reload from the first page.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        registerReceiver(refreshReceiver, mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null check because the receiver exists only if onInitData ran; unregistering a receiver
        // that was never registered throws in Android.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Loads a page with the current lastId; callers that want a full reload clear lastId first.
     * Both roles go through AsyncGetOrderList here, unlike the pull handlers, which use the POST
     * variant for buyers.
     */
    private void resumeDate() {
        if (isBuyer) {
            AsyncGetOrderList(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_LIST);
        } else {
            AsyncGetOrderList(ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&hand_id=" + hand_id);
        }
    }


    /**
     * Dispatches on msg.what: 1 is a payment result, 2 is an order-list result, and 0 falls
     * through to the order-detail switch below. Any other value returns at once.
     */
    @Override
    protected void handlerMessage(Message msg) {

        // Runs for every message so the pull-to-refresh indicator always stops, whatever the
        // result.
        mListView.onRefreshComplete();
        switch (msg.what) {

            case 0:
                break;

            // Returns instead of breaking, so payment results never reach the order-detail switch
            // after this one.
            case 1:        //支付结果
                switch (msg.arg1) {
                    // A successful payment changes order states, so the cursor is reset and the
                    // whole list is reloaded.
                    case 100:          //支付成功
                        lastId = "";
                        resumeDate();
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        break;
                    case 102:
                    // 102, 103 and 104 all show the same failure toast, and any other code shows
                    // nothing.
                    case 103:
                    case 104:          //支付未成功
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                    default:
                        break;
                }
                return;

            case 2:                      //订单列表数据
                switch (msg.arg1) {
                    // 300 carries an OrderInfoBean; 301 and 302 only show the empty-response
                    // toast.
                    case 300:
                        OrderInfoBean oib = (OrderInfoBean) msg.obj;
                        LogUtil.i("ActivityOrderListForFlashSale", oib.toString());
                        // A false status shows the server message and leaves the list, cursor and
                        // mode unchanged.
                        if (oib.isStatus()) {
                            if (oib.getData() != null && oib.getData().size() > 0) {
                                // Example: the first load returns orders a, b, c, so lastId is
                                // empty, the list becomes [a, b, c] and lastId becomes c. A
                                // pull-up that returns [d] finds lastId set, so the list becomes
                                // [a, b, c, d] and lastId becomes d.
                                if (!TextUtils.isEmpty(lastId)) {
                                    mDataList.addAll(oib.getData());
                                    mAdapter.update(mDataList);

                                } else {
                                    mDataList.clear();
                                    mDataList.addAll(oib.getData());
                                    mAdapter.update(mDataList);
                                }
                                // A non-empty page turns on pull-up so the next page can be
                                // requested.
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                oib.getData().get(oib.getData().size() - 1).getOrder_id();
                                // The cursor moves only when the last order has an id; if it is
                                // null the previous cursor is kept.
                                if (oib.getData().get(oib.getData().size() - 1).getOrder_id() != null) {
                                    lastId = oib.getData().get(oib.getData().size() - 1).getOrder_id();
                                }
                            } else {
                                // An empty page turns pull-up off, which ends paging. lastId keeps
                                // its value, so after the next pull-down clears it the list is
                                // replaced as usual.
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            ToastUtil.show(mContext, oib.getMsg());
                        }
                        break;
                    case 301:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                    case 302:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                    default:
                        break;
                }
                break;

            default:
                return;
        }

        //订单详情结果，成功则去支付
        switch (msg.arg1) {
            // Reached only when msg.what is 0 or 2. Example: what 0 with arg1 200 and an OrderInfo
            // whose status is true goes to crafterPay; a false status shows its message instead.
            // Order-list messages use arg1 300 to 302, so they match no case here.
            case 200:

                OrderInfo oi = (OrderInfo) msg.obj;
                if (oi.isStatus()) {
                    if (oi != null) {
                        crafterPay(oi);
                    }
                } else {
                    ToastUtil.show(mContext, oi.getMsg());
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
    }

    /**
     * 取消订单,确认订单
     *
     * @param url        url,区分取消订单和确认订单
     * @param rp         上传数据
     * @param pos        被修改状态的订单位置
     * @param isCancel true则是取消订单接口，否则是确认订单接口
     */
    private void AsynOrderStatusChange(String url, RequestParams rp, final int pos, final Boolean isCancel) {

        // onFailure does nothing, so a failed request leaves the row unchanged and shows no
        // message; onFinish closes the progress dialog in both outcomes.
        AsyncHttpUtil.doPost(mContext, url, rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //关闭进度条
                PromptManager.closeProgressDialog();
            }


            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A null body and an unparsable body give different toasts.
                if (s != null) {
                    BaseSerializableBean bsb = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                    if (bsb != null) {
                        // pos is the adapter position captured when the row was drawn, and it
                        // indexes straight into mDataList.
                        if (bsb.getStatus() == 1) {
                            // The new local state picks a different branch in getView when the row
                            // is redrawn: "yiquxiao" hides both buttons, and "yiwancheng" shows
                            // the finished state.
                            if (isCancel) {
                                mDataList.get(pos).setOrder_status("yiquxiao");
                            } else {
                                mDataList.get(pos).setOrder_status("yiwancheng");
                            }
                            mAdapter.update(mDataList);
                        }
                        // The server's info text is shown whether or not the change succeeded.
                        ToastUtil.show(mContext, bsb.getInfo());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }
        });

    }

    /**
     * 当按返回键的时候，判断是否由秒杀进入的订单列表，
     * 如果是的话，则发送返回秒杀首页的广播，然后按原有功能执行返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the broadcast; all keys still go to the default handling
        // afterwards, so back still closes the activity.
        if((keyCode == KeyEvent.KEYCODE_BACK) && isFromFlash)
        {
            //发送返回秒杀首页的广播
            Intent intent = new Intent("com.selbemex.crafter.broadcase_action_flash_go_home");
            mContext.sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 刷新列表的广播，包括买家订单列表和卖家订单列表
     */
    private class OrderListBroadCastReceiver extends BroadcastReceiver {

        /**
         * Reloads from the first page by clearing lastId before resumeDate, so the result replaces
         * the list.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())) {
                lastId = "";
                resumeDate();
            }
        }
    }

    /**
     * Builds one row per order and chooses its status text, colours and action buttons from the
     * order status and from isBuyer.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Starts as an empty list so getCount works before the first update; update then replaces
         * it with the caller's list.
         */
        private List<OrderInfo> dataList = new ArrayList<OrderInfo>();

        @Override
        public int getCount() {
            // Returns 0 when a null list has been passed to update.
            return dataList == null ? 0 : dataList.size();
        }

        public void update(List<OrderInfo> list) {
            // Keeps the list reference, not a copy, so later changes to the caller's list show
            // after the next notify.
            dataList = list;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from dataList in getView, so getItem and getItemId are not
            // used by this class.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the holder pattern: a new row is inflated and its child views looked up once, then
         * the Holder stored in the tag is reused for recycled rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                // Inflated with a null parent, so the list attaches the row itself.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_my_orders_list_item, null);

                holder.view_order_goods_info = (LinearLayout) convertView.findViewById(R.id.view_order_goods_info);
                //订单编号信息
                holder.ll_order_sn = (LinearLayout) convertView.findViewById(R.id.ll_order_sn);
                holder.ll_goto_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_goto_order_detail);
                holder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
                holder.tv_order_create_time = (TextView) convertView.findViewById(R.id.tv_order_create_time);
                //商品信息
                holder.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);
                holder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
                holder.order_goods_type = (TextView) convertView.findViewById(R.id.order_goods_type);
                holder.order_goods_price = (TextView) convertView.findViewById(R.id.order_goods_price);
                //订单操作信息
                holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
                holder.btn_order_list_left = (Button) convertView.findViewById(R.id.btn_order_list_left);
                holder.btn_order_list_right = (Button) convertView.findViewById(R.id.btn_order_list_right);
                holder.ll_order_option = (LinearLayout) convertView.findViewById(R.id.ll_order_option);
                holder.ll_order_option_upline = (LinearLayout) convertView.findViewById(R.id.ll_order_option_upline);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Final so the click listeners created below keep the order for this position.
            final OrderInfo orderInfo = dataList.get(position);

            // The order number block and detail link are shown for every status.
            holder.ll_order_sn.setVisibility(View.VISIBLE);
            holder.tv_order_sn.setText(orderInfo.getOrder_sn());
            holder.tv_order_create_time.setText(orderInfo.getAdd_time());

            // Loads the host picture with a default image as placeholder.
            ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), holder.order_goods_pic, ImageLoadUtil.getViewOption(R.drawable.sgk_img_default_big));
            holder.order_goods_name.setText(orderInfo.getSubject());
            // The price is shown as returned, with a currency sign in front.
            holder.order_goods_price.setText("￥" + orderInfo.getPrice());
            /*gtype：material教程材料包；goods教程成品；class_material课堂材料包*/
            holder.order_goods_type.setText(orderInfo.getGtype());
            // The raw gtype is written first, and the three known values then replace it with a
            // label; for example "goods" shows the finished-goods label, while an unknown value
            // keeps its raw text.
            if ("material".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("教程材料包");
            } else if ("goods".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("教程成品");
            } else if ("class_material".equals(orderInfo.getGtype())) {
                holder.order_goods_type.setText("课堂材料包");
            }

            holder.ll_goto_order_detail.setVisibility(View.VISIBLE);

            // "daifukuan" shows cancel and pay for both roles, with the state text in red.
            if ("daifukuan".equals(orderInfo.getOrder_status())) {           //待付款
                holder.ll_order_option.setVisibility(View.VISIBLE);
                holder.ll_order_option_upline.setVisibility(View.VISIBLE);
                holder.btn_order_list_left.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_left.setText(R.string.order_operation_cancel);
                holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
                holder.btn_order_list_left.setTextColor(Color.parseColor("#707070"));
                holder.btn_order_list_right.setText(R.string.order_operation_pay);
                holder.tv_order_state.setText(R.string.order_status_pending_payment);
                holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));


                //取消按钮事件，取消订单，弹窗
                holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling asks for confirmation first, and only OK sends the request;
                        // winWidth sizes the dialog.
                        PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消", winWidth, true,
                                new PromptManager.OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        //请求服务器事件
                                        RequestParams rp =new RequestParams();
                                        rp.put("oid", orderInfo.getOrder_id());
                                        // isCancel true makes a successful reply set this row to
                                        // "yiquxiao".
                                        AsynOrderStatusChange(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_CANCEL, rp, position, true);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                    }
                });

                //付款
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty covers both null and "", so an order without a
                        // description is paid with its subject as the description.
                        if(TextUtils.isEmpty(orderInfo.getDescription()))
                        {
                            orderInfo.setDescription(orderInfo.getSubject());

                        }
                        // Pays directly from the row data without first requesting order details.
                        crafterPay(orderInfo);
                    }
                });
            } else if ("yifahuo".equals(orderInfo.getOrder_status())) {          //已发货
                // For "yifahuo", buyers get a tracking button and a confirm-receipt button, and
                // sellers get only a delivery-view button.
                if (isBuyer) {
                    holder.ll_order_option.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                    holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setText(R.string.order_operation_confirm_receipt);
                    holder.tv_order_state.setText(R.string.order_status_pending_receipt);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    // Tracking opens a web page for this order id in the in-app web frame, passing
                    // no order object.
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //物流查询
                            GoToOtherActivity.go2WebFrame(ActivityOrderListForFlashSale.this,
                                    "https://www.handmade-shop.example/index.php?m=Product&a=tradeInfo&vid=38&oid=" + orderInfo.getOrder_id(),
                                    true, null);
                        }

                    });

                    //确认收货事件
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirmation text includes the order price, and only "yes" sends
                            // the confirm request.
                            PromptManager.showDialogAboutOrder(mContext, "请您收到货后再点击“是”，点击“是”后" + orderInfo.getPrice() + "元直接付款到卖家账户。您是否确认收货？", "是", "否", winWidth, true,
                                    new PromptManager.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            RequestParams rp =new RequestParams();
                                            rp.put("oid", orderInfo.getOrder_id());
                                            // isCancel false makes a successful reply set this row
                                            // to "yiwancheng".
                                            AsynOrderStatusChange(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_CONFIRM, rp, position, false);
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });
                        }
                    });
                } else {
                    // Sellers only view delivery details here, so the left button is hidden.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                    holder.tv_order_state.setText(R.string.order_status_seller_shipped);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    // is_view_delivery true opens the delivery screen to view data, not to enter
                    // it.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentDelivery = new Intent(mContext, ActivityOrderDelivery.class);
                            intentDelivery.putExtra("is_view_delivery", true);                  //是否为物流查询页面
                            intentDelivery.putExtra("buyer_or_seller", false);                  //卖家
                            intentDelivery.putExtra("order_id", orderInfo.getOrder_id());       //订单id
                            ActivityHandover.startActivity(ActivityOrderListForFlashSale.this, intentDelivery);
                        }
                    });
                }

            } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {       //已取消
                // "yiquxiao" keeps the option bar but hides both buttons, so only the grey closed
                // label is shown.
                holder.ll_order_option.setVisibility(View.VISIBLE);
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.GONE);
                holder.tv_order_state.setText(R.string.order_status_closed);
                holder.tv_order_state.setTextColor(Color.parseColor("#707070"));
            } else if ("yiwancheng".equals(orderInfo.getOrder_status())) {     //已完成
                // For "yiwancheng", buyers see one visible button that opens after-sale with
                // order_type 0, and the left button is styled and given a tracking listener while
                // hidden.
                if (isBuyer) {
                    holder.ll_order_option.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                    holder.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setText(R.string.order_operation_finish);
                    holder.tv_order_state.setText(R.string.order_status_success);
                    holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                    // The after-sale screen gets only order_type 0 and no order id.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentAftermarket = new Intent(mContext, ActivityOrderAftermarket.class);
                            intentAftermarket.putExtra("order_type", 0);
                            ActivityHandover.startActivity(ActivityOrderListForFlashSale.this, intentAftermarket);
                        }
                    });
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //物流查询
                            GoToOtherActivity.go2WebFrame(ActivityOrderListForFlashSale.this,
                                    "https://www.handmade-shop.example/index.php?m=Product&a=tradeInfo&vid=38&oid=" + orderInfo.getOrder_id(),
                                    true, null);
                        }

                    });

                } else {
                    // Sellers see the success state and a button to view delivery details.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                    holder.tv_order_state.setText(R.string.order_status_success);
                    holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentDelivery = new Intent(mContext, ActivityOrderDelivery.class);
                            intentDelivery.putExtra("is_view_delivery", true);                  //是否为物流查询页面
                            intentDelivery.putExtra("buyer_or_seller", false);                  //卖家
                            intentDelivery.putExtra("order_id", orderInfo.getOrder_id());       //订单id
                            ActivityHandover.startActivity(ActivityOrderListForFlashSale.this, intentDelivery);
                        }
                    });
                }

            } else if ("daifahuo".equals(orderInfo.getOrder_status())) {     //待发货

                // For "daifahuo", buyers get no action buttons, only the pending-ship state text.
                if (isBuyer) {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.tv_order_state.setText(R.string.order_status_pending_ship);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                } else {
                    // Sellers can ship, so the option bar and its top line are shown with a single
                    // ship button.
                    holder.ll_order_option.setVisibility(View.VISIBLE);
                    holder.ll_order_option_upline.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setText(R.string.order_operation_ship);
                    holder.tv_order_state.setText(R.string.order_status_seller_paid);
                    holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentDelivery = new Intent(mContext, ActivityOrderDelivery.class);
                            // is_view_delivery false opens the delivery screen for entering
                            // shipment data rather than viewing it.
                            intentDelivery.putExtra("is_view_delivery", false);                  //是否为物流查询页面
                            intentDelivery.putExtra("buyer_or_seller", false);                  //卖家
                            intentDelivery.putExtra("order_id", orderInfo.getOrder_id());       //订单id
                            ActivityHandover.startActivity(ActivityOrderListForFlashSale.this, intentDelivery);
                        }
                    });
                }

            } else {
                // Any status not matched above hides the whole option bar and its top line.
                holder.ll_order_option.setVisibility(View.GONE); //其他状态隐藏操作栏
                holder.ll_order_option_upline.setVisibility(View.GONE);
            }

            //跳转订单详情h5页面事件
            holder.view_order_goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the goods area opens the order detail web page and passes the order
                    // object along, unlike the tracking links, which pass null.
                    GoToOtherActivity.go2WebFrame(ActivityOrderListForFlashSale.this,
                            "https://www.handmade-shop.example/index.php?m=Product&a=orderInfo&vid=38&oid=" + orderInfo.getOrder_id(),
                            true, orderInfo);
                }
            });
            // The listener is set again on each call, so a recycled row always opens the order it
            // now shows.
            return convertView;
        }

        /**
         * Caches the child views of one inflated row so recycled rows skip repeated findViewById
         * calls.
         */
        class Holder {
            View view_order_goods_info;
            LinearLayout ll_order_sn;
            LinearLayout ll_goto_order_detail;
            TextView tv_order_sn;
            TextView tv_order_create_time;

            ImageView order_goods_pic;
            TextView order_goods_name;
            TextView order_goods_type;
            TextView order_goods_price;

            TextView tv_order_state;
            Button btn_order_list_left;
            Button btn_order_list_right;
            LinearLayout ll_order_option;
            LinearLayout ll_order_option_upline;
        }
    }
}
