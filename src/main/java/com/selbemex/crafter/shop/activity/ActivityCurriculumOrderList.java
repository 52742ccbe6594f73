/*
 * Shows the buyer's course orders in a pull-to-refresh list that pages by the id of the last
 * loaded order, and offers per-order actions such as cancel, pay, comment, enter classroom or buy
 * materials. onInitData creates the adapter over an empty list and starts the first fetch.
 * getMyCurriculumOrders parses each response and either replaces the list or appends to it. The
 * shared field lastId decides which: empty means a full refresh, set means a next page. Payment
 * results come back through handlerMessage, and an inner broadcast receiver either refreshes the
 * whole list or patches the status of a single row.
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
 * Implements the pull-to-refresh, item-click and footer-reload callbacks and fills the
 * BaseActivityPay hooks. onInitData uses the views found in onInitView, so those lookups must
 * already have run when it is called.
 */
public class ActivityCurriculumOrderList extends BaseActivityPay implements OnRefreshListener,
        AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {
    /**
     * Kept in a field so onUnRegisterReceiver can unregister the same instance that
     * onRegisterReceiver registered.
     */
    private OrderListBroadCastReceiver refreshReceiver;
    private Button bt_gotoCurriculist;
    private ImageView iv_back;
    private TextView top_title;
    private MyListView mListView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * After update(), the adapter holds the same list object as mDataList, so changes to mDataList
     * show up once the adapter is notified.
     */
    private MyAdapter mAdapter = null;
    private List<OrderInfo> mDataList = null;
    private final int LOAD_NUM=4;
    //记录服务器返回的最后一个数据的id
    private String lastId="";
    /**
     * Holds the message shown as a toast in onFinish. onStart presets it to the network-failure
     * text, a successful page sets it to null, and server errors replace it with their info text.
     */
    private String netResult="";
    /**
     * Set when order info arrives in handlerMessage case 200, and read again when the
     * payment-success message (case 1/100) builds the broadcast and the success screen.
     */
    private OrderInfo currentPayingOrder;
    /**
     * Left empty; paging is driven through onScrollToBottom and reload instead.
     */
    @Override
    public void loadMore() {

    }

    /**
     * msg.what 0 carries an order-info lookup, with the status code in arg1 and an OrderInfo in
     * obj. msg.what 1 carries a payment outcome in arg1. Other values are ignored.
     */
    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1){
                    //检测通告成功获取订单信息
                    case 200:
                        // The cast assumes obj is an OrderInfo; any other type would throw
                        // ClassCastException here.
                        currentPayingOrder= (OrderInfo) msg.obj;
                        // A true status starts payment through crafterPay from the base class. A
                        // false status only shows the server's message.
                        if (currentPayingOrder.isStatus()) {
                            if (currentPayingOrder != null) {
                                crafterPay(currentPayingOrder);
                            }
                        } else {
                            ToastUtil.show(mContext, currentPayingOrder.getMsg());
                        }
                        break;
                    // Codes 201 and 202 both show the same empty-response toast.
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
                        // Clearing lastId means any later response is treated as a full refresh
                        // rather than an appended page.
                        lastId = "";
                        // Announces that the paid order is now in state daifahuo, passing its
                        // class id and order id.
                        ManagerBroadCast.sendOrderStateChanged(mContext,
                                "daifahuo", currentPayingOrder.getClass_id()
                                , currentPayingOrder.getOrder_id());
                        // Opens the payment-success screen with the paid order's fields. The last
                        // two arguments are fixed: false and the source tag
                        // "curriculum_come_from".
                        GoToOtherActivity.gotoOrderPaySuccess((Activity) mContext,
                                currentPayingOrder.getOpenIm_id(), currentPayingOrder.getClass_id(),
                                currentPayingOrder.getGroup_id(), currentPayingOrder.getOrder_sn(),
                                currentPayingOrder.getClassAddress(),//课堂地址
                                currentPayingOrder.getType(),
                                currentPayingOrder.getSeller_id(),currentPayingOrder.getSubject(),
                                currentPayingOrder.getConsignee(),currentPayingOrder.getMobile(),
                                currentPayingOrder.getAdd_time(),currentPayingOrder.getOrder_status(),
                                false,"curriculum_come_from"
                        );
                        break;
                    // 支付失败
                    case 102:
                    // Codes 102, 103 and 104 fall through to a single payment-failed toast.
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
    protected int getActivityLayout() {
        return R.layout.sgk_ordercurriculum_activity_buyer_list;
    }
    @Override
    public void onClick(View v) {
    // Only the back image is handled; it closes the activity.
    switch(v.getId()){
        case R.id.img_back:
            finish();
            break;
    }

    }

    @Override
    protected void onInitView() {
        iv_back= (ImageView) findViewById(R.id.img_back);
        bt_gotoCurriculist= (Button) findViewById(R.id.btn_goto_curriculumlist);
        top_title= (TextView) findViewById(R.id.tv_top_title);
        mListView =(MyListView)findViewById(R.id.mlv_myorders);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        // The list view is told to expect at most 10 items per page.
        mListView.setMaxNumPerPage(10);
        //PullTo属性扩展
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.ptr_layout);
        // Passes this activity, whose onRefreshStarted below is the OnRefreshListener callback
        // that restarts the fetch.
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
    }


    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        // Sets the title, binds an empty list to a new adapter, shows the refresh spinner and
        // requests the first page.
        top_title.setText(R.string.sgk_per_setting_curriculumorder);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // When this runs again, the existing list is cleared rather than replaced, so the adapter
        // keeps pointing at the same object.
        if (mDataList == null) {
            mDataList = new ArrayList();
        } else {
            mDataList.clear();
        }
        mAdapter.update(mDataList);
        // The spinner is stopped in onFinish of the request, because lastId is empty for a
        // refresh.
        pullToRefreshLayout.setRefreshing(true);
        refreshData();
    }


    /**
     * Left empty; row taps are handled by the click listeners attached in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefreshStarted(View view) {
        refreshData();
    }

    /**
     * Called through the listener registered with mListView.setOnRefreshListener(this) once the
     * list is scrolled to its end.
     */
    @Override
    public void onScrollToBottom() {
        loadMoreData();
    }


    /**
     * Resetting lastId is what makes the response replace the list instead of being appended, and
     * it also lets onFinish stop the spinner.
     */
    private void refreshData(){
        lastId="";
        getMyCurriculumOrders(ConstantsPayApi.URL_ORDER_BUYER_ORDER_LIST_STUDENT
        );
    }
    /**
     * Uses the order id of the last loaded row as the paging cursor. For example, if 10 rows are
     * loaded and the last order_id is "857", the request URL gets "&last_id=857" and lastId
     * becomes "857", so the response is appended.
     */
    private void loadMoreData(){
        // An empty list has no cursor, so the footer is put into its failed state instead of
        // sending a request.
        if (mDataList!=null&&mDataList.size()>0){
            int size = mDataList.size();
            lastId=mDataList.get(size-1).getOrder_id();
            // A last row without an order id cannot page, so it is reported as a data-parse error.
            if (!TextUtils.isEmpty(lastId)){
                String url = ConstantsPayApi.URL_ORDER_BUYER_ORDER_LIST_STUDENT
                        + "&last_id=" + lastId ;
                // Tells the footer a load has started for this URL before the request goes out.
                mListView.onLoadStart(url,null);
                getMyCurriculumOrders(url);
            }else {
                ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                mListView.onLoadFail(null);
            }
        }else {
            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
            mListView.onLoadFail(null);
        }
    }
    //请求网络数据，填充数据列表
    private void getMyCurriculumOrders(final String url){
        // Callback order is onStart, then onSuccess or onFailure, then onFinish. All of them read
        // the shared lastId and netResult fields.
        AsyncHttpUtil.doGet(mContext,url, new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                // Presetting the network-failure text means onFailure, which never sets netResult,
                // still gets a toast in onFinish.
                netResult=getString(R.string.sgk_tip_network_failed);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // getBean yielding null, for example on unparsable text, skips this block and
                // falls through to the parse-error path below.
                CurriculumOrderInfoBean bean=JsonParseUtil.getBean(s, CurriculumOrderInfoBean.class);
                if (bean!=null){
                LogUtil.i("xixi",s);
                    // Status 1 is the success case with a data list.
                    if (1==bean.getStatus()){
                        List<OrderInfo> data = bean.getData();
                        // When status is 1 but data is null, control leaves this block and reaches
                        // the parse-error path at the end of onSuccess.
                        if (data!=null){
                            // On a refresh (empty lastId), the empty view is toggled by page size
                            // and old rows are dropped. On paging, only the footer is stopped.
                            if (TextUtils.isEmpty(lastId)) {
                                setListEmptyView(data.size() == 0);
                                mDataList.clear();
                            } else {
                                mListView.onLoadStop(null);
                            }
                            // Nulling netResult suppresses the toast in onFinish for a successful
                            // load.
                            mDataList.addAll(data);
                            mAdapter.update(mDataList);
                            netResult=null;
                            return;
                        }
                    }else if (-202==bean.getStatus()){
                        netResult = bean.getInfo();
                        if (TextUtils.isEmpty(lastId)){
                            setListEmptyView(true);
                        }else {
                            mListView.onLoad2End(null);
                        }
                        return;
                    }else {
                        GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                        netResult = bean.getInfo();
                        if (!TextUtils.isEmpty(lastId)){
                            mListView.onLoadFail(null);
                        }
                        return;
                    }
                }
                // Reached when the bean is null or when status 1 came without data.
                GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                netResult=getString(R.string.sgk_tip_data_parse_error);
                if (!TextUtils.isEmpty(lastId)){
                    mListView.onLoadFail(null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // netResult still holds the network-failure text from onStart, so onFinish shows
                // it.
                GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                if (!TextUtils.isEmpty(lastId)){
                    mListView.onLoadFail(null);
                }
            }

            @Override
            public void onFinish() {
                // The pull-to-refresh spinner is closed only for a refresh. Paging feedback goes
                // through the list footer instead.
                if (TextUtils.isEmpty(lastId)){
                    pullToRefreshLayout.setRefreshComplete();
                }
                if (!TextUtils.isEmpty(netResult)){
                    ToastUtil.show(mContext, netResult);
                }
            }
        });

    }

    /**
     * The footer's retry repeats load-more, recomputing the cursor from the current last row.
     */
    @Override
    public void reload() {
        loadMoreData();
    }
    //请求网络数据改变订单状态
    private void AsynOrderStatusChange(final String url, final int pos, final Boolean refresh){
        // Sends the order-cancel request built in the cancel dialog. pos is the row index in
        // mDataList at the time getView attached the listener.
        AsyncHttpUtil.doGet(mContext,url, new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // A null body is logged as an error and reported as an empty response.
                if (s!=null){
                    CommonResp parseBean = JsonParseUtil.parseBean(s, CommonResp.class);
                    if (parseBean!=null){
                        // On success, the order at pos is broadcast as yiquxiao. The try block
                        // catches any exception, such as pos no longer being in range, so the
                        // toast below still appears.
                        if (parseBean.isStatus()) {
                            try {
                                OrderInfo orderInfo = mDataList.get(pos);
                                ManagerBroadCast.sendOrderStateChanged(mContext,"yiquxiao",orderInfo.getClass_id(),orderInfo.getOrder_id());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mAdapter.update(mDataList);
                        }
                        // The server message is shown whether the status was true or false.
                        ToastUtil.show(mContext, parseBean.getMsg());
                    }else {
                        GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                }else {
                    GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the PromptManager progress dialog whatever the outcome, including
                // failure.
                PromptManager.closeProgressDialog();
            }
        });

    }

    @Override
    protected void onSetListener() {
        // The list view gets this activity as its refresh, item-click and reload listener, which
        // drives onScrollToBottom, onItemClick and reload.
        iv_back.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnReloadListener(this);
    }

    /**
     * 注册receiver
     */
    @Override
    protected void onRegisterReceiver(){
        // Listens for a full-list update action and a course-order state-change action.
        refreshReceiver=new OrderListBroadCastReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
        //线上课程状态改变
        filter.addAction("broadcase_action_curriculumorder_statechanged");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Guards against unregistering when registration never happened.
        if (refreshReceiver!=null){
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * The list-update action forces a full reload. The state-change action rewrites the status of
     * one matching row in place.
     */
    private class OrderListBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE".equals(intent.getAction())) {
                lastId = "";
                // Shows the spinner so onFinish of the refresh request has something to close.
                pullToRefreshLayout.setRefreshing(true);
                refreshData();
            }else if ("broadcase_action_curriculumorder_statechanged"
                    .equals(intent.getAction())){
                // With no rows loaded there is nothing to patch, so the list is fetched again
                // instead.
                if (mDataList==null||mDataList.size()==0){
                    //列表为空时直接刷新
                    refreshData();
                    return;
                }
                // The "curriculumorder_id" extra is compared against each row's order id.
                String state = intent.getStringExtra("curriculum_orderstate_type");
                String classId = intent.getStringExtra("curriculumorder_id");
                // A broadcast without an id is ignored.
                if (TextUtils.isEmpty(classId))return;
                if (mDataList!=null){
                    // Only the first row with a matching order id is updated, then the adapter
                    // redraws.
                    for (OrderInfo orderInfo: mDataList){
                        if (classId.equals(orderInfo.getOrder_id())){
                                orderInfo.setOrder_status(state);
                                mAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * 显示/影藏无数据提示页面
     */
    private void setListEmptyView(boolean isShow) {
        // INVISIBLE hides the empty-state view but keeps its layout space, unlike GONE.
        findViewById(R.id.include_emptyview).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * getItem returns null and getItemId returns 0, so rows are read by position from dataList
     * rather than through those methods.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Starts as an empty list so getCount works before update is first called.
         */
        private List<OrderInfo> dataList = new ArrayList();


        @Override
        public int getCount() {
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
         * Stores the caller's list reference, so later changes to mDataList are drawn on the next
         * notify.
         */
        public void update(List<OrderInfo> dataList){
            this.dataList=dataList;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder h = null;
            if (convertView == null) {
                h = new Holder();
                // The row is inflated with a null parent, so no root layout parameters are
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sgk_order_my_orders_list_item_curriculum, null);

                h.view_order_goods_info= (LinearLayout) convertView.findViewById(R.id.view_order_goods_info);
                h.ll_order_sn=(LinearLayout)convertView.findViewById(R.id.ll_order_sn);
                //支付后订单详情信息
                h.ll_goto_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_goto_order_detail);
                h.tv_order_sn=(TextView)convertView.findViewById(R.id.tv_order_sn);
                h.tv_order_create_time=(TextView)convertView.findViewById(R.id.tv_order_create_time);
                h.order_goods_pic = (ImageView) convertView.findViewById(R.id.order_goods_pic);
                h.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
                h.order_goods_type = (TextView) convertView.findViewById(R.id.order_goods_type);
                h.order_goods_course_type = (TextView) convertView.findViewById(R.id.order_goods_course_type);
                h.order_goods_price = (TextView) convertView.findViewById(R.id.order_goods_price);
                h.order_goods_price_hint= (TextView) convertView.findViewById(R.id.order_goods_price_hint);
                h.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
                h.btn_order_list_left = (Button) convertView.findViewById(R.id.btn_order_list_left);
                h.btn_order_list_classroom = (Button) convertView.findViewById(R.id.btn_order_list_classroom);
                h.btn_order_list_right = (Button) convertView.findViewById(R.id.btn_order_list_right);

                // The Holder is stored on the view so recycled rows skip the findViewById lookups.
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
                //防止复用的视图沿用旧的点击事件
                h.btn_order_list_right.setOnClickListener(null);
                h.btn_order_list_left.setOnClickListener(null);
                h.btn_order_list_classroom.setOnClickListener(null);
            }
            // Resets the price hint on every bind, because the free-price branch below hides it
            // and a recycled row would otherwise keep it hidden.
            h.order_goods_price_hint.setVisibility(View.VISIBLE);
            h.order_goods_price_hint.setText("元");

            final OrderInfo orderInfo = dataList.get(position);
            h.ll_order_sn.setVisibility(View.VISIBLE);//订单sn号添加所有状态可显示
            h.tv_order_sn.setText(orderInfo.getOrder_sn());
            h.tv_order_create_time.setText(orderInfo.getAdd_time());
            ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), h.order_goods_pic,
                    ImageLoadUtil.getDefaultOptions());
            // A null spec name clears the text so a recycled row does not show the previous
            // order's value.
            if (orderInfo.getSpec_name()!=null) {
                h.order_goods_course_type.setText(orderInfo.getSpec_name());
            }else {
                h.order_goods_course_type.setText("");
            }
            h.order_goods_name.setText(orderInfo.getSubject());
            // Only the exact string "0.00" counts as free: it shows the free-grab label and hides
            // the hint. Otherwise a fullwidth yuan sign is prefixed, so "12.50" shows as "￥12.50"
            // followed by the hint "元".
            if (orderInfo.getPrice()!=null){
                if (orderInfo.getPrice().equals("0.00")){
                    h.order_goods_price.setText("0元抢课");
                    h.order_goods_price_hint.setVisibility(View.GONE);
                }else {
                    h.order_goods_price.setText("\uffe5"+orderInfo.getPrice());
                }

            }
            // Each branch of the type check below replaces this text.
            h.order_goods_type.setText(orderInfo.getGtype());
            // Type "1" is an online class, "2" is offline and any other value is a micro-class.
            // Only the first two set the classroom button label.
            if ("1".equals(orderInfo.getType())){
                h.order_goods_type.setText("线上课堂");
                h.btn_order_list_classroom.setText(R.string.sgk_class_enter_class);
            }else if ("2".equals(orderInfo.getType())){
                h.order_goods_type.setText("线下课堂");
                h.btn_order_list_classroom.setText(R.string.sgk_class_sao_title);
            }else {
                h.order_goods_type.setText("微课堂");
            }
            // The detail link is shown by default and hidden for free orders, so recycled rows
            // start from a known state.
            h.ll_goto_order_detail.setVisibility(View.VISIBLE);
            if (orderInfo.getPrice()!=null&&orderInfo.getPrice().equals("0.00")){
                h.ll_goto_order_detail.setVisibility(View.GONE);
            }
            // Pending payment shows a grey cancel button on the left and a red pay button on the
            // right, and hides the classroom button.
            if ("daifukuan".equals(orderInfo.getOrder_status())) {
                h.btn_order_list_left.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setVisibility(View.VISIBLE);
                h.btn_order_list_classroom.setVisibility(View.GONE);
                h.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
                h.btn_order_list_left.setTextColor(Color.parseColor("#707070"));
                h.btn_order_list_left.setText(R.string.order_operation_cancel);
                h.btn_order_list_right.setText(R.string.order_operation_pay);
                h.tv_order_state.setText(R.string.order_status_pending_payment);
                h.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                // Cancelling needs confirmation. Only OK sends the cancel request with this
                // order's id and row position.
                h.btn_order_list_left.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        PromptManager.showDialogAboutOrder(mContext,
                                "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消"
                                , winWidth, true, new PromptManager.OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        AsynOrderStatusChange
                                                (ConstantsPayApi.URL_ORDER_CANCEL +
                                                        "&order_id="
                                                        + orderInfo.getOrder_id(), position, true);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                    }
                });
                // Pay asks for the order detail with from=buyer through AsyncGetOrderInfo from the
                // base class.
                h.btn_order_list_right.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL +
                                "&order_id=" + orderInfo.getOrder_id() + "&from=buyer"
                        );
                    }
                });
            } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {
                // A cancelled order shows the closed status with every action button hidden.
                h.btn_order_list_left.setVisibility(View.GONE);
                h.btn_order_list_right.setVisibility(View.GONE);
                h.btn_order_list_classroom.setVisibility(View.GONE);
                h.tv_order_state.setText(R.string.order_status_closed);
                h.tv_order_state.setTextColor(Color.parseColor("#707070"));
            } else if ("daifahuo".equals(orderInfo.getOrder_status())) {
                h.btn_order_list_left.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                h.btn_order_list_right.setText(R.string.order_operation_gocomment);
                h.tv_order_state.setText(R.string.order_status_success);
                h.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                // An online class with a class_hx_gid gets a classroom button, labelled play video
                // when is_dissolution is "1" and enter classroom otherwise. The left materials
                // button appears only when if_sale_material is "1".
                if ("1".equals(orderInfo.getType())
                        && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
                    h.tv_order_state.setText(R.string.order_status_success);
                    h.btn_order_list_right.setVisibility(View.VISIBLE);
                    h.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    if ("1".equals(orderInfo.getIs_dissolution())){
                        h.btn_order_list_classroom.setText("播放视频");
                    }else {
                        h.btn_order_list_classroom.setText("进入课堂");
                    }
                    h.btn_order_list_classroom.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) mContext,orderInfo.getClass_id());
                        }
                    });
                    if ("1".equals(orderInfo.getIf_sale_material())) {
                        h.btn_order_list_left.setVisibility(View.VISIBLE);
                        h.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext,
                                        orderInfo.getClass_id(),
                                        "material"
                                );
                            }
                        });
                    }else {
                        h.btn_order_list_left.setVisibility(View.GONE);
                    }
                }else if ("2".equals(orderInfo.getType())){
                    // An offline class shows "待上课". Its classroom button opens the QR screen for
                    // this order id, and the left button is hidden unless a phone booking can be
                    // offered.
                    h.tv_order_state.setText("待上课");
                    h.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    h.btn_order_list_left.setVisibility(View.GONE);
                    h.btn_order_list_right.setVisibility(View.GONE);
                    final String id=orderInfo.getOrder_id();
                    h.btn_order_list_classroom.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2ClassQcode((Activity) mContext,id);
                        }
                    });
                    //如果是课程上课老师可预约,课程有留电话，左边出现电话预约
                    if (orderInfo.getContact_way()!=null&&orderInfo.getContact_way().length>0){
                        h.btn_order_list_left.setVisibility(View.VISIBLE);
                        h.btn_order_list_left.setText("电话预约");
                        h.btn_order_list_left.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                DialogTools.getCallPhoneDialog(mContext,"电话预约",orderInfo.getContact_way()).show();
                            }
                        });
                    }else {
                        h.btn_order_list_left.setVisibility(View.GONE);
                    }
                } else {
                    // Other types hide the classroom button.
                    h.btn_order_list_classroom.setVisibility(View.GONE);
                }
                // In this status the right button always opens the comment screen for this class
                // and order.
                h.btn_order_list_right.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CurriculumComment((Activity) mContext,
                                orderInfo.getClass_id(),
                                orderInfo.getOrder_id());
                    }
                });
            } else if ("yifahuo".equals(orderInfo.getOrder_status())) {
                // In yifahuo the layout starts like daifahuo, and the type branch below narrows
                // which buttons stay visible.
                h.btn_order_list_left.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_right.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                h.btn_order_list_right.setText(R.string.order_operation_gocomment);
                h.tv_order_state.setText(R.string.order_status_success);
                h.tv_order_state.setTextColor(Color.parseColor("#008c23"));

                if ("1".equals(orderInfo.getType())
                        && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
                    h.tv_order_state.setText(R.string.order_status_success);
                    h.btn_order_list_classroom.setVisibility(View.GONE);
                    h.btn_order_list_left.setVisibility(View.GONE);
                    h.btn_order_list_right.setVisibility(View.GONE);
                }else if ("2".equals(orderInfo.getType())){
                    // An offline class shows "已上课" and keeps only the comment button visible.
                    h.tv_order_state.setText("已上课");
                    h.btn_order_list_classroom.setVisibility(View.GONE);
                    h.btn_order_list_left.setVisibility(View.GONE);
                    h.btn_order_list_right.setVisibility(View.VISIBLE);
                    final String id=orderInfo.getOrder_id();
                    h.btn_order_list_classroom.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2ClassQcode((Activity) mContext,id);
                        }
                    });
                } else {
                    h.btn_order_list_classroom.setVisibility(View.GONE);
                }
                h.btn_order_list_right.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CurriculumComment((Activity) mContext,
                                orderInfo.getClass_id(),
                                orderInfo.getOrder_id());
                    }
                });
                // This check runs after the type branch and decides the left button for every
                // type. For example, an online class with a gid has it hidden above, but it
                // reappears here when if_sale_material is "1".
                if ("1".equals(orderInfo.getIf_sale_material())){
                    h.btn_order_list_left.setVisibility(View.VISIBLE);
                    h.btn_order_list_left.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext,orderInfo.getClass_id(), "material");
                        }
                    });
                }else {
                    h.btn_order_list_left.setVisibility(View.GONE);
                }
            } else if ("yipingjia".equals(orderInfo.getOrder_status())) {
                // Already-commented orders get a grey "has comment" right button that receives no
                // listener in this branch.
                h.btn_order_list_left.setVisibility(View.VISIBLE);
                h.btn_order_list_right.setVisibility(View.VISIBLE);
                h.btn_order_list_classroom.setVisibility(View.VISIBLE);
                h.btn_order_list_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
                h.btn_order_list_left.setTextColor(getResources().getColor(R.color.order_tv_red));
                h.btn_order_list_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
                h.btn_order_list_right.setTextColor(Color.parseColor("#707070"));
                h.btn_order_list_left.setText(R.string.order_operation_gobuymaterial);
                h.btn_order_list_right.setText(R.string.order_operation_hascomment);
                h.tv_order_state.setText(R.string.order_status_success);
                h.tv_order_state.setTextColor(Color.parseColor("#008c23"));
                // Only an online class with a class_hx_gid keeps the classroom and materials
                // buttons. Every other type hides both.
                if ("1".equals(orderInfo.getType())
                        && !TextUtils.isEmpty(orderInfo.getClass_hx_gid())){
                    h.btn_order_list_classroom.setVisibility(View.VISIBLE);
                    if ("1".equals(orderInfo.getIs_dissolution())){
                        h.btn_order_list_classroom.setText("播放视频");
                    }else {
                        h.btn_order_list_classroom.setText("进入课堂");
                    }
                    h.btn_order_list_classroom.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) mContext,orderInfo.getClass_id());
                        }
                    });
                    if ("1".equals(orderInfo.getIf_sale_material())){
                        h.btn_order_list_left.setVisibility(View.VISIBLE);
                        h.btn_order_list_left.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext,orderInfo.getClass_id(),"material");
                            }
                        });
                    }else {
                        h.btn_order_list_left.setVisibility(View.GONE);
                    }
                }else {
                    h.btn_order_list_classroom.setVisibility(View.GONE);
                    h.btn_order_list_left.setVisibility(View.GONE);
                }

            }
            // A free order ("0.00") opens the course detail when is_free is "1" and the video
            // course otherwise. A paid order opens the order detail.
            h.view_order_goods_info.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (orderInfo.getPrice()!=null&&orderInfo.getPrice().equals("0.00")){
                        if ("1".equals(orderInfo.getIs_free())){
                            GoToOtherActivity.go2CurriculumDetail((Activity) mContext,orderInfo.getClass_id());
                        }else {
                            GoToOtherActivity.go2VipVideoCourse((Activity) mContext,orderInfo.getClass_id());
                        }

                    }else {
                        GoToOtherActivity.go2CurriculumOrderDetail((Activity) mContext,orderInfo.getOrder_id());
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views after inflation so getView can rebind recycled rows without new
         * lookups.
         */
        class Holder {
            // 不同订单状态下的不同按钮
            Button btn_order_list_left, btn_order_list_right,btn_order_list_classroom;
            View view_order_goods_info;
            LinearLayout ll_order_sn;
            LinearLayout ll_goto_order_detail;
            TextView tv_order_sn;
            TextView tv_order_create_time;
            // 商品图片
            ImageView order_goods_pic;
            // 商品名称
            TextView order_goods_name;
            TextView order_goods_type;
            TextView order_goods_course_type;
            // 商品价格
            TextView order_goods_price,order_goods_price_hint;
            // 订单状态
            TextView tv_order_state;
        }
    }
}
