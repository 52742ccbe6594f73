/*
 * Shows one shop order's details and lets the user act on it. The screen reads order_sn from the
 * launching intent and posts it to the order-detail endpoint. It fills the header text, the
 * logistics and coupon rows, a list of child orders, and the bottom buttons from the parsed
 * response. Cancel and confirm-receipt post the same order_sn to their own endpoints, broadcast an
 * EventBusOrderList and then reload the detail. The activity is registered on the default EventBus
 * between onInitView and onUnRegisterReceiver, and EventBusOrderList or EventBusRefund events
 * carrying the right flag also trigger a reload.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopOrderDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderList;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.sgk_shop.bean.EventBusRefund;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each server response is applied directly to the views, so the views found in onInitView must
 * exist before any request callback from getOrderDetail arrives.
 */
public class ActivityShopOrderDetail extends BaseActivity {
    private TextView tv_address;
    private TextView tv_leaving_msg;
    private TextView tv_name;
    private TextView tv_order_num;
    private TextView tv_order_pay_time;
    private TextView tv_order_time;
    private TextView tv_photo;
    private TextView tv_shop_name;
    private TextView tv_shop_order_delivery_mode;
    private TextView tv_shop_order_subtotal;
    private TextView tv_type;
    /**
     * The three bottom action buttons. upDataUi gives them new text, visibility and click
     * listeners on every load, according to the order status code.
     */
    private TextView tv_red, tv_right1, tv_right2,tv_logistics_name_value,tv_logistics_num_value;
    private RecyclerView rv_shop_order_detail;
    private LinearLayout rl_shop_order_msg, ll_back;
    private RelativeLayout rl_logistics_info;
    private LinearLayout rl_order_detail_bottom;

    private AdapterShopOrderDetail adapterShopOrderDetail;
    /**
     * The child orders from the most recent detail response, handed straight to a newly built
     * adapter.
     */
    private List<BeanShopOrderDetail.DataBean
            .ChildOrderBean> orderChildBeans;
    private OrderInfo orderInfo;
    private BeanShopOrderDetail beanShopOrderDetail;
    /**
     * The last parsed response from cancel or confirm-receipt. Only its status and info are read.
     */
    private BeanShopOrderList orderList;
    /**
     * Read from the intent extra "order_sn" and sent as the "order_sn" parameter of every detail
     * request. It stays null if the extra is absent.
     */
    private String order_sn;
    private TextView tv_order3,tv_copy_order_num, tv_copy_logistics_num;
    private TextView tv_order_detail_coupon;//优惠券
    private View view_line2;
    private View view_line3;
    private View view_loading, view_status_bar;
    /**
     * 是否是积分商品 1-否,-1-是
     */
    private int  good_id=0;
    /**
     * Copied from the latest detail response and passed to the adapter along with the status code.
     */
    private String im_id;
    private TextView tv_order_detail_mall_coupon;//商城优惠券

    /**
     * Each row is shown or hidden together with its divider, view_line2 or view_line3, depending
     * on whether the matching reduce-price string is empty.
     */
    private RelativeLayout rl_order_detail_coupon,rl_order_detail_mall_coupon;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    protected void onInitView() {
        // Registration here is paired with the unregister in onUnRegisterReceiver. If that hook
        // did not run, the bus would keep a reference to this finished activity and keep calling
        // its reload handlers.
        EventBus.getDefault().register(this);
        // From API 21 the layout extends under a transparent status bar. The spacer view sized
        // below pushes the content back down by the status bar height.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        view_status_bar = findViewById(R.id.view_status_bar);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_order_delivery_mode = (TextView) findViewById(R.id.tv_shop_order_delivery_mode);
        tv_shop_order_subtotal = (TextView) findViewById(R.id.tv_shop_order_subtotal);
        tv_leaving_msg = (TextView) findViewById(R.id.tv_leaving_msg);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_pay_time = (TextView) findViewById(R.id.tv_order_pay_time);
        tv_order3 = (TextView) findViewById(R.id.tv_order3);
        tv_logistics_name_value = (TextView) findViewById(R.id.tv_logistics_name_value);
        tv_logistics_num_value = (TextView) findViewById(R.id.tv_logistics_num_value);
        tv_red = (TextView) findViewById(R.id.tv_red);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right2 = (TextView) findViewById(R.id.tv_right2);
        tv_order_detail_coupon = (TextView) findViewById(R.id.tv_order_detail_coupon);
        tv_order_detail_mall_coupon = (TextView) findViewById(R.id.tv_order_detail_mall_coupon);
        view_line2 = findViewById(R.id.view_line2);
        view_line3 = findViewById(R.id.view_line3);
        rl_order_detail_coupon = (RelativeLayout) findViewById(R.id.rl_order_detail_coupon);
        rl_order_detail_mall_coupon = (RelativeLayout) findViewById(R.id.rl_order_detail_mall_coupon);
        rv_shop_order_detail = (RecyclerView) findViewById(R.id.rv_shop_order_detail);
        rl_order_detail_bottom = (LinearLayout) findViewById(R.id.rl_order_detail_bottom);
        rl_shop_order_msg = (LinearLayout) findViewById(R.id.rl_shop_order_msg);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        view_loading = findViewById(R.id.view_loading);
        rl_logistics_info = (RelativeLayout) findViewById(R.id.rl_logistics_info);
        tv_copy_order_num = (TextView) findViewById(R.id.tv_copy_order_num);
        tv_copy_logistics_num = (TextView) findViewById(R.id.tv_copy_logistics_num);
        // The spacer's height is set directly on its existing LayoutParams to the status bar
        // height, so this requires the layout to give view_status_bar layout params.
        view_status_bar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        order_sn = getIntent().getStringExtra("order_sn");
        // The loading overlay stays visible until this first request reaches either callback, and
        // both callbacks hide it.
        getOrderDetail();
    }

    @Override
    protected void onSetListener() {
        ll_back.setOnClickListener(this);
        tv_copy_order_num.setOnClickListener(this);
        tv_copy_logistics_num.setOnClickListener(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the two copy views use this listener. The bottom buttons get
        // their own anonymous listeners in upDataUi.
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_copy_order_num://复制订单号
                // The number is copied from the displayed text, not from the response. Before the
                // first load this is whatever text the layout holds, and empty text produces
                // neither a toast nor a copy.
                String order_num = tv_order_num.getText().toString().trim();
                if (!StringUtil.isEmpty(order_num)) {
                    ToastUtil.show(mContext, "复制成功");
                    CommonUtils.copyText(mContext, order_num);
                }
                break;
            case R.id.tv_copy_logistics_num://复制运单号
                String logistics_num = tv_logistics_num_value.getText().toString().trim();
                if (!StringUtil.isEmpty(logistics_num)) {
                    ToastUtil.show(mContext, "复制成功");
                    CommonUtils.copyText(mContext, logistics_num);
                }
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        String url = SgkRequestAPI.SHOP_ORDER_DETAIL;
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        // The callbacks touch views directly, which works because this response handler delivers
        // its callbacks on the thread that created it, here the UI thread.
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                view_loading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(response)) {
                    // The parse result is used without a null check. A null data object is still
                    // passed to upDataUi, which returns early, and the block below is then
                    // skipped.
                    beanShopOrderDetail = JsonParseUtil.parseBean(response, BeanShopOrderDetail.class);
                    BeanShopOrderDetail.DataBean data = beanShopOrderDetail.getData();
                    upDataUi(data);
                    if (data != null) {
                        // The logistics row appears only when both the carrier name and the
                        // tracking number are non-empty. For example, a name with an empty number
                        // hides the whole row.
                        if (StringUtil.isEmpty(data.getLogistic_name())||StringUtil.isEmpty(data.getLogistic_no())) {//物流名称或运单号为空时不显示物流信息
                            rl_logistics_info.setVisibility(View.GONE);
                        } else {
                            rl_logistics_info.setVisibility(View.VISIBLE);
                            tv_logistics_name_value.setText(data.getLogistic_name());
                            tv_logistics_num_value.setText(data.getLogistic_no());
                        }

                        // Only emptiness is tested, so any non-empty string, such as "0", still
                        // shows the coupon row with that text.
                        if (!TextUtils.isEmpty(data.getShop_reduce_price())){
                            view_line2.setVisibility(View.VISIBLE);
                            rl_order_detail_coupon.setVisibility(View.VISIBLE);
                            tv_order_detail_coupon.setText(data.getShop_reduce_price());
                        }else{
                            view_line2.setVisibility(View.GONE);
                            rl_order_detail_coupon.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.getMall_reduce_price())){
                            view_line3.setVisibility(View.VISIBLE);
                            rl_order_detail_mall_coupon.setVisibility(View.VISIBLE);
                            tv_order_detail_mall_coupon.setText(data.getMall_reduce_price());
                        }else{
                            view_line3.setVisibility(View.GONE);
                            rl_order_detail_mall_coupon.setVisibility(View.GONE);
                        }
                        //数据和adapter配置
                        int order_status_code = data.getOrder_status_code();//订单状态
                        orderChildBeans = data.getChild_order();
                        im_id=data.getIm_id();
                        // Each reload builds a new layout manager and adapter, replacing the old
                        // ones. After cancel or confirm, the list is therefore rebuilt with the
                        // new status code and im_id.
                        rv_shop_order_detail.setLayoutManager(new LinearLayoutManager(mContext));
                        adapterShopOrderDetail = new AdapterShopOrderDetail(mContext, false, orderChildBeans, order_status_code,im_id);
                        rv_shop_order_detail.setAdapter(adapterShopOrderDetail);
                    }
                } else {
                    // An empty response body is reported as a parse error. The loading overlay has
                    // already been hidden above.
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 确认收货
     */
    private void shopConfirmReceipt(String order_sn) {
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        String url = SgkRequestAPI.SHOP_CONFIRM_RECEIPT;
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    orderList = JsonParseUtil.parseBean(response, BeanShopOrderList.class);
                    // A success is recognised only when status equals 1. Any other value shows a
                    // fixed retry message instead of the server's info.
                    if (orderList.getStatus() == 1) {
                        ToastUtil.show(mContext, "已确认收货");
                        // This activity is itself subscribed, so it also receives this event. If
                        // isGoPay() is true for it, getEventBus starts a second detail request on
                        // top of the one below.
                        EventBus.getDefault().post(new EventBusOrderList(false, true));
                        getOrderDetail();
                    } else {
                        ToastUtil.show(mContext, "请求失败，请重试！");
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 取消订单
     */
    private void shopOrderCancel(String order_sn) {
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        String url = SgkRequestAPI.SHOP_ORDER_CANCEL;
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    orderList = JsonParseUtil.parseBean(response, BeanShopOrderList.class);
                    if (orderList.getStatus() == 1) {
                        ToastUtil.show(mContext, "订单已取消");
                        EventBus.getDefault().post(new EventBusOrderList(false, true));
                        getOrderDetail();
                    } else {
                        // Unlike confirm-receipt, a failed cancel shows the server's info text.
                        ToastUtil.show(mContext, orderList.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 设置UI数据、按钮、事件
     */
    private void upDataUi(final BeanShopOrderDetail.DataBean data) {
        // A null data object leaves every view as it was from the previous load.
        if (data == null) {
            return;
        }
        // The address is written only when non-empty, so an earlier address or the layout's
        // default text survives an empty value.
        if (!StringUtil.isEmpty(data.getAddress_info())) {
            tv_address.setText(data.getAddress_info());
        }
        tv_leaving_msg.setText(data.getUser_remarks());
        tv_name.setText(data.getConsignee());
        tv_order_num.setText(data.getOrder_sn());
        tv_order_pay_time.setText(data.getTrade_time());
        tv_photo.setText(data.getPhone());
        tv_order_time.setText(data.getAdd_time());
        tv_shop_name.setText(data.getShop_name());
        tv_shop_order_delivery_mode.setText( CommonUtils.validateOrder(data.getExpress_fee()));

        // An order counts as an integral exchange only when its tag is exactly
        // "integral_exchange_goods". That sets good_id to -1, and any other tag, or none, sets it
        // to 1.
        if (!TextUtils.isEmpty(data.getTag()) && data.getTag().equals("integral_exchange_goods")) {
            good_id = -1;
        } else {
            good_id = 1;
        }
       // good_id must be set before this call, because it selects which pricing format the helper
       // builds. The actual price is passed in two argument positions.
       tv_shop_order_subtotal.setText( StringSpanUtils.getIntegralRelatedShop(mContext, good_id, tv_shop_order_subtotal, data.getActual_price(),
               data.getIntegrals(), data.getActual_price(),12,14));
        // These views are only ever hidden, never shown again. Once a load has hidden the remarks
        // or pay-time rows, a later reload with values keeps them hidden.
        if (StringUtil.isEmpty(data.getUser_remarks())) {
            rl_shop_order_msg.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(data.getTrade_time())) {
            tv_order3.setVisibility(View.GONE);
            tv_order_pay_time.setVisibility(View.GONE);
        }
        tv_type.setText(data.getOrder_status_text());
        //根据订单状态设置底部按钮
        int order_status_code = data.getOrder_status_code();
        // Status 0 and 40 hide the bottom bar, 10 shows pay and cancel, 30 shows confirm,
        // logistics and service, and 20 and every unlisted code show only service. Visibility set
        // by one load carries into the next. For example, a reload from 10 to 20 hides tv_red, and
        // no branch makes it visible again.
        switch (order_status_code) {
            case 0:
                rl_order_detail_bottom.setVisibility(View.GONE);
                break;
            case 10://待付款
                tv_right1.setVisibility(View.VISIBLE);
                tv_right2.setVisibility(View.GONE);
                tv_red.setText(R.string.sgk_shop_order_to_pay);
                tv_right1.setText(R.string.sgk_shop_cancle_order);
                // The listener captures this load's data. A later reload replaces it with a
                // listener over the new data.
                tv_red.setOnClickListener(new View.OnClickListener() {//去支付
                    @Override
                    public void onClick(View v) {
                        orderInfo = new OrderInfo();
                        // The numeric id is turned into a string by concatenation before it is
                        // placed in the OrderInfo passed to the pay screen.
                        orderInfo.setOrder_id(data.getId() + "");
                        orderInfo.setOrder_sn(data.getOrder_sn());
                        orderInfo.setAlipay(data.getAlipay());
                        orderInfo.setPrice(data.getActual_price());
                        Intent intent = new Intent(mContext, ActivityShopPay.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_info", orderInfo);
                        intent.putExtras(bundle);
                        ActivityHandover.startActivity((Activity) mContext, intent);
                    }
                });
                tv_right1.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        // The cancel request is sent only from the dialog's OK callback. Choosing
                        // cancel in the dialog does nothing.
                        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "小客提示", "您确定要取消订单吗?", "shop_cancellation_order", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {//确定
                                shopOrderCancel(data.getOrder_sn());
                            }

                            @Override
                            public void onClickCancel() {//取消
                            }
                        });
                    }
                });

                break;
            case 20://待发货
            // Case 20 has no body of its own and falls through into default, so it shares the
            // service-only button setup.
            default://其他状态同样只显示客服按钮
                tv_red.setVisibility(View.GONE);
                tv_right1.setVisibility(View.VISIBLE);
                tv_right2.setVisibility(View.GONE);
                tv_right1.setText(R.string.sgk_per_setting_customer_service);
                tv_right1.setOnClickListener(new View.OnClickListener() {//小客服
                    @Override
                    public void onClick(View v) {
                        // A logged-in user whose order has an empty im_id gets no response at all.
                        // Only a user who is not logged in is sent to login.
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            if (TextUtils.isEmpty(data.getIm_id())) return;
                            SgkImHandover.startP2PSession(mContext, data.getIm_id());
                        } else {
                            GoToOtherActivity.go2Login((Activity) mContext);
                        }
                    }
                });
                break;
            // This label comes after default, but Java matches case labels by value, so 40 and 30
            // still reach their own branches.
            case 40://交易成功
                rl_order_detail_bottom.setVisibility(View.GONE);
                break;
            case 30://待收货
                tv_right1.setVisibility(View.VISIBLE);
                tv_right2.setVisibility(View.VISIBLE);
                tv_red.setText(R.string.order_operation_confirm_receipt);
                tv_right1.setText(R.string.sgk_shop_view_logistics);
                tv_right2.setText(R.string.sgk_per_setting_customer_service);
                tv_red.setOnClickListener(new View.OnClickListener() {//确认收货
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "小客提示", "您确定已收到商品吗?", "shop_confirm_receipt", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {//确定
                                // Confirm-receipt, like cancel, runs only after the user presses
                                // OK, and it uses the order number from the captured data rather
                                // than the order_sn field.
                                shopConfirmReceipt(data.getOrder_sn());

                            }

                            @Override
                            public void onClickCancel() {//取消
                            }
                        });
                    }
                });
                tv_right1.setOnClickListener(new View.OnClickListener() {//查看物流
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityShopViewLogistics.class);
                        // The logistics screen receives the response's url under the key
                        // "view_logistics". No check is made that the url is non-empty.
                        intent.putExtra("view_logistics", data.getUrl());
                        ActivityHandover.startActivity((Activity) mContext, intent);
                    }
                });
                tv_right2.setOnClickListener(new View.OnClickListener() {//小客服
                    @Override
                    public void onClick(View v) {
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            if (TextUtils.isEmpty(data.getIm_id())) return;
                            SgkImHandover.startP2PSession(mContext, data.getIm_id());
                        } else {
                            GoToOtherActivity.go2Login((Activity) mContext);
                        }
                    }
                });
                break;
        }
    }


    /**
     * With the default thread mode, this handler runs on whichever thread posted the event. That
     * is acceptable here because getOrderDetail only starts an asynchronous request.
     */
    @Subscribe
    public void getEventBus(EventBusOrderList eventBusOrderList) {
        if (eventBusOrderList.isGoPay()) {
            getOrderDetail();
        }
    }
    @Subscribe
    public void getEventBusRefund(EventBusRefund eventBusRefund) {
        if (eventBusRefund.isRefresh()) {
            getOrderDetail();
        }
    }
}
