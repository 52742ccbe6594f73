/*
 * Shows one shop order's details to either its buyer or its seller and offers the actions that fit
 * the order's status. onInitData reads the request URL and role from the launching Intent, shows a
 * progress dialog and starts the detail request. handlerMessage takes a what 0, arg1 200 message
 * carrying an OrderInfo, stores it in the orderInfo field, may switch the role from the response's
 * from value, and calls fillData, which binds every view and wires the bottom buttons. The cancel
 * and confirm-receipt buttons go through AsynOrderStatusChange, which on success updates the local
 * status, rebinds, broadcasts a list-update action and closes the screen. The pay button sets
 * isClickPay and refetches the order, so the next successful detail response goes to crafterPay
 * instead of being drawn.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 描述：查看订单详情
 */
public class ActivityOrderViewOrder extends BaseActivityPay {
    private ImageView iv_back;
    private TextView top_title;
    /**
     * Filled from the "extra_request_url" extra each time onInitData runs, including the refresh
     * after request code 220, so the same URL is fetched again.
     */
    private String requsetUrl = "";
    private OrderInfo orderInfo;
    /**
     * Starts from the "buyer_or_seller" extra and can be overwritten by the response's from field;
     * it decides the bottom buttons, the payment hint, what tapping the goods block does and
     * whether the buyer nickname row appears.
     */
    private boolean isBuyer = true; //true表示 买家进入，false表示卖家进入
    /**
     * Set only by the pay button; while it is true, a successful detail response is handed to
     * crafterPay rather than fillData.
     */
    private boolean isClickPay = false; //判断是点击的支付按钮，还是从列表点进来的查看订单详情

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * onInitView looks up its ids in this layout; an id missing from it leaves the matching field
     * null, and the first call on that field throws.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_info_layout;
    }

    @Override
    protected void onInitView() {
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        // Its click is routed to onClick through the listener registered in onSetListener.
        iv_back.setVisibility(View.VISIBLE);
        top_title.setText(R.string.title_view_order);

        /*****商品详情  *****/
        include_order_goods_info = findViewById(R.id.view_goods_info);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);

        /*****订单处理*****/
        //收货人信息
        tv_order_owner_name = (TextView) findViewById(R.id.tv_consignee);
        tv_order_owner_phone = (TextView) findViewById(R.id.tv_phone_number);
        tv_order_owner_detail_address = (TextView) findViewById(R.id.tv_address);
        //订单处理
        tv_order_payment = (TextView) findViewById(R.id.tv_order_payment);
        tv_order_delivery = (TextView) findViewById(R.id.tv_order_delivery);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);

        /*****提示信息*****/
        tv_view_order_bottom_hint = (TextView) findViewById(R.id.tv_order_bottom_hint);
        btn_view_order_bottom_left = (TextView) findViewById(R.id.btn_order_bottom_left);
        btn_view_order_bottom_right = (TextView) findViewById(R.id.btn_order_bottom_right);
        // The hint text is set once here; fillData only toggles its visibility.
        tv_view_order_bottom_hint.setText(getString(R.string.order_hint_default));
        //订单买家信息
        tv_order_owner_nickname = (TextView) findViewById(R.id.tv_buyer);
        // Hidden or shown by fillData; only a seller viewing an order with a non-empty
        // orider_uname sees it.
        ll_order_owner_nickname_frame = (RelativeLayout) findViewById(R.id.rl_buyer);
    }

    @Override
    protected void onInitData() {
        // This also runs again after a RESULT_OK for request 220, so the role is reset from the
        // extra before the response's from value can change it again.
        Intent intent = getIntent();
        requsetUrl = intent.getStringExtra("extra_request_url");
        isBuyer = intent.getBooleanExtra("buyer_or_seller", true);
        // Closed as the first step of handlerMessage, whatever message arrives.
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        AsyncGetOrderInfo(requsetUrl);
    }

    /**
     * 填充订单信息
     *
     * @param orderInfo
     */
    private void fillData(final OrderInfo orderInfo) {
        // Can run more than once for the same screen, for example after a status change, so each
        // status branch sets the visibility of both buttons itself; an order_status outside the
        // five handled values leaves the buttons as they already were.
        tv_order_sn.setText(orderInfo.getOrder_sn());//订单编号
        tv_order_create_time.setText(orderInfo.getAdd_time());//创建时间
        ImageLoadUtil.displayImage(mContext, OssImageUrlUtils.magicUrl(mContext, orderInfo.getHost_pic(), 10), order_goods_pic, ImageLoadUtil.getDefaultOptions());//商品图片
        order_goods_name.setText(orderInfo.getSubject());//商品标题
        if ("material".equals(orderInfo.getGtype()) || "goods".equals(orderInfo.getGtype())) {//教程和商品
            //教程 和 商品 有链接,点击后跳转至商品详情
        } else if ("class_material".equals(orderInfo.getGtype())) {//课程 无链接

        }
        // The yuan sign is prepended to the raw price string, e.g. price "25.00" shows "￥25.00".
        order_goods_price.setText("￥" + orderInfo.getPrice());//商品价格

        /*****订单处理*****/
        //收货人信息
        tv_order_owner_name.setText(orderInfo.getConsignee());//收货人
        tv_order_owner_phone.setText(orderInfo.getMobile());//收货人手机号
        tv_order_owner_detail_address.setText(orderInfo.getAddress());//收货人详细地址
        // TextUtils.isEmpty is true for both null and "", so either case shows the "无备注"
        // placeholder.
        if (TextUtils.isEmpty(orderInfo.getUser_remarks())) {
            tv_order_remarks.setText("无备注");
        } else {
            tv_order_remarks.setText(orderInfo.getUser_remarks());//订单备注
        }
        //提示信息
        if (isBuyer && "daifukuan".equals(orderInfo.getOrder_status())) {//待付款
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
        } else {
            tv_view_order_bottom_hint.setVisibility(View.GONE);
        }
        //订单状态
        if ("daifahuo".equals(orderInfo.getOrder_status())) {//待发货
            if (isBuyer) {//买家查看订单, 没有按钮
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.GONE);
            } else {//卖家查看订单，待发货
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setText(R.string.order_operation_ship);
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityOrderDelivery.class);
                        intent.putExtra("is_view_delivery", false);
                        intent.putExtra("buyer_or_seller", false);
                        intent.putExtra("order_id", orderInfo.getOrder_id());
                        // Request code 220 matches the case in onActivityResult that refetches the
                        // order when the delivery screen returns RESULT_OK.
                        ActivityHandover.startActivityForResult(ActivityOrderViewOrder.this, intent, 220);
                    }
                });
            }

        } else if ("daifukuan".equals(orderInfo.getOrder_status())) {//待付款
            if (isBuyer) {//买家查看订单，待付款
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setText(R.string.order_operation_cancel);
                btn_view_order_bottom_right.setText(R.string.order_operation_pay);
                btn_view_order_bottom_left.setTextColor(Color.parseColor("#ee554d"));
                btn_view_order_bottom_right.setTextColor(Color.parseColor("#ffffff"));
                btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_transp_ee554d);
                btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                //点击了取消
                btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt carries the order number, e.g. sn "A100" shows "确定取消订单:A100";
                        // winWidth comes from the base class.
                        PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn(), "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                            // On 是 the order id is appended to the cancel URL, e.g. id 123 gives
                            // URL_ORDER_CANCEL + "&order_id=123", and isCancel true makes a
                            // success mark the order yiquxiao.
                            @Override
                            public void onClickOk() {
                                //刷新订单状态
                                AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL + "&order_id=" + orderInfo.getOrder_id(), 0, true);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
                //点击了立即支付
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the request so the response is routed to crafterPay instead
                        // of redrawing the screen.
                        isClickPay = true;
                        // Fetches a fresh copy of the order, e.g. id 77 gives URL_ORDER_DETAIL +
                        // "&order_id=77&from=buyer", so payment starts from the server's current
                        // data.
                        AsyncGetOrderInfo(ConstantsPayApi.URL_ORDER_DETAIL + "&order_id=" + orderInfo.getOrder_id() + "&from=buyer");
                    }
                });
            } else {//卖家查看订单，待付款，没有按钮
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.GONE);
            }

        } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {//已取消,没有按钮
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
        } else if ("yifahuo".equals(orderInfo.getOrder_status())) {//已发货
            // A buyer on a shipped order gets logistics on the left and confirm receipt on the
            // right; a seller gets only the logistics button.
            if (isBuyer) {//买家查看订单，待收货
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setText(R.string.order_operation_shipping);
                btn_view_order_bottom_right.setText(R.string.order_operation_confirm_receipt);
                //查看物流信息
                btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the logistics page with is_view_delivery true and the order id; it
                        // is not started for a result, so no refresh follows.
                        Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
                        intent.putExtra("is_view_delivery", true);
                        intent.putExtra("order_id", orderInfo.getOrder_id());
                        ActivityHandover.startActivity(ActivityOrderViewOrder.this, intent);
                    }
                });
                //确认收货
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt embeds the price, e.g. price "30" reads
                        // "...点击“是”后30元直接付款到卖家账户..." before asking for confirmation.
                        PromptManager.showDialogAboutOrder(mContext, "请您收到货后再点击“是”，点击“是”后" + orderInfo.getPrice() + "元直接付款到卖家账户。您是否确认收货？", "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                            // On 是, isCancel false makes a successful response mark the order
                            // yiwancheng.
                            @Override
                            public void onClickOk() {
                                //刷新订单状态
                                AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT + "&order_id=" + orderInfo.getOrder_id(), 0, false);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
            } else {//卖家查看订单，待收货
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setText(R.string.order_operation_shipping);
                // 物流信息
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
                        intent.putExtra("is_view_delivery", true);
                        intent.putExtra("order_id", orderInfo.getOrder_id());
                        ActivityHandover.startActivity(ActivityOrderViewOrder.this, intent);
                    }
                });
            }

        } else if ("yiwancheng".equals(orderInfo.getOrder_status())) {//已完成
            // A completed order gives the buyer a delivery button and a customer-service button,
            // and gives the seller only the delivery button.
            if (isBuyer) {//买家查看订单，已完成，有按钮
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setText(R.string.order_operation_shipping);
                btn_view_order_bottom_right.setText(R.string.order_operation_finish);
                //查看物流信息
                btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other delivery launches, this one passes the order id under
                        // the key hand_id.
                        Intent intent = new Intent(mContext, ActivityOrderDelivery.class);
                        intent.putExtra("hand_id", orderInfo.getOrder_id());
                        ActivityHandover.startActivity(ActivityOrderViewOrder.this, intent);
                    }
                });
                //联系客服（根据类型跳转）
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A class_material order opens customer service with "video"; any other
                        // gtype uses "course".
                        if ("class_material".equals(orderInfo.getGtype())) {
                            GoToOtherActivity.goToCustomerService(mContext, "video");
                        } else {
                            GoToOtherActivity.goToCustomerService(mContext, "course");
                        }
                    }
                });
            } else {//卖家查看订单，已完成
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setText(R.string.order_operation_shipping);
                //查看物流
                btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes buyer_or_seller false and the order id; it is started without a
                        // result, so returning does not refetch.
                        Intent intent = new Intent(mContext, ActivityOrderDelivery.class);
                        intent.putExtra("buyer_or_seller", false);
                        intent.putExtra("order_id", orderInfo.getOrder_id());
                        ActivityHandover.startActivity(ActivityOrderViewOrder.this, intent);
                    }
                });
            }
        }
        //根据配送方式的上门时间显示
        if ("all".equals(orderInfo.getDelivery())) {//全天
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_unlimited);
        } else if ("holiday".equals(orderInfo.getDelivery())) {//周休日节假日
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_weekendandholiday);
        } else if ("work".equals(orderInfo.getDelivery())) {//工作日
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_workaday);
        }

        //根据订单显示支付结果
        if ("zhifubao".equals(orderInfo.getPay_type())) {//支付宝
            if ("daifukuan".equals(orderInfo.getOrder_status()) || "yiquxiao".equals(orderInfo.getOrder_status()))
            {//未付款或者取消
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay);
            }
        } else if ("weixin".equals(orderInfo.getPay_type())) {//微信支付
            if ("daifukuan".equals(orderInfo.getOrder_status()) || "yiquxiao".equals(orderInfo.getOrder_status()))
            {//未付款或者取消
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat);
            }
        }

        // For a buyer, tapping the goods block opens a detail screen by gtype: class_material with
        // is_free "1" opens the curriculum detail, any other is_free opens the VIP video course,
        // and material and goods both open the course detail with hand_id.
        if (isBuyer) {//买家查看,点击查看教程
            include_order_goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("class_material".equals(orderInfo.getGtype())) {
                        if ("1".equals(orderInfo.getIs_free())) {//还是分免费和收费
                            GoToOtherActivity.go2CurriculumDetail((Activity) mContext, orderInfo.getHand_id());
                        } else {
                            GoToOtherActivity.go2VipVideoCourse((Activity) mContext, orderInfo.getHand_id());
                        }
                    } else if ("material".equals(orderInfo.getGtype())) {//教程
                        GoToOtherActivity.go2CourseDetail((Activity) mContext, orderInfo.getHand_id(), "教程订单详情");
                    } else if ("goods".equals(orderInfo.getGtype())) {//商品
                        GoToOtherActivity.go2CourseDetail((Activity) mContext, orderInfo.getHand_id(), "教程订单详情");
                    }
                }
            });
        } else {//非教程,点击显示弹窗
            // A seller tapping a non-class_material goods block gets the guide popup; for
            // class_material no listener is set here.
            if (!"class_material".equals(orderInfo.getGtype())) {//不包含单个小课
                include_order_goods_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopWindow();
                    }
                });
            }
        }

        // The nickname row opens that user's home page by orider_uid; an empty nickname hides the
        // row.
        if (!isBuyer) {//卖家查看
            if (null != orderInfo && !TextUtils.isEmpty(orderInfo.getOrider_uname())) {
                ll_order_owner_nickname_frame.setVisibility(View.VISIBLE);
                tv_order_owner_nickname.setVisibility(View.VISIBLE);
                tv_order_owner_nickname.setText(orderInfo.getOrider_uname());
                ll_order_owner_nickname_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开他人主页
                        GoToOtherActivity.goToUserHome(ActivityOrderViewOrder.this, orderInfo.getOrider_uid());
                    }
                });
            } else {
                ll_order_owner_nickname_frame.setVisibility(View.GONE);
                tv_order_owner_nickname.setVisibility(View.GONE);
            }
        } else {
            ll_order_owner_nickname_frame.setVisibility(View.GONE);
            tv_order_owner_nickname.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 220, from the ship screen, triggers a reload; every
        // result is still passed to super afterwards.
        if (resultCode == RESULT_OK) {
            //刷新订单详情
            switch (requestCode) {
                case 220:
                    onInitData();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_image_left: //返回
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Closed first so that detail results and pay results both dismiss any pending progress
        // dialog.
        PromptManager.closeProgressDialog();
        // what 0 carries detail-request results in arg1, and what 1 carries payment results in
        // arg1.
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    // msg.obj must be an OrderInfo here; the toast with its msg is shown whether
                    // or not isStatus is true.
                    case 200: //获取订单详情是成功的
                        orderInfo = (OrderInfo) msg.obj;
                        if (orderInfo.isStatus()) {
                            //点击立即支付后，刷新订单，然后去调起支付
                            if (isClickPay) {
                                if (null != orderInfo) {
                                    crafterPay(orderInfo);
                                }
                            } else {//填充订单数据
                                // The server's from value overrides the role: "buyer" sets true,
                                // "seller" sets false, and an empty or other value keeps the
                                // current role.
                                if (!TextUtils.isEmpty(orderInfo.getFrom())) {
                                    if ("buyer".equals(orderInfo.getFrom())) {
                                        isBuyer = true;
                                    } else if ("seller".equals(orderInfo.getFrom())) {
                                        isBuyer = false;
                                    }
                                }
                                fillData(orderInfo);
                            }
                        }
                        ToastUtil.show(mContext, orderInfo.getMsg());
                        break;
                    // Both 201 and 202 show the same empty-response toast.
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
                    // On payment success the order list is told to refresh through the
                    // ORDER_LIST_UPDATE broadcast and this screen finishes.
                    case 100:  //支付成功
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        Intent intent = new Intent();
                        intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");//订单详情，更新订单列表
                        mContext.sendBroadcast(intent);
                        finish();
                        break;
                    // Codes 102 to 104 show the failure toast; any other code is ignored.
                    case 102:
                    case 103:
                    case 104:
                        ToastUtil.show(mContext, R.string.order_pay_fail);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 异步请求更新订单状态
     *
     * @param url
     * @param position
     */
    private void AsynOrderStatusChange(String url, final int position, final Boolean isCancel) {
        // Sends a GET to url; a response with isStatus true updates the stored orderInfo, rebinds
        // it, broadcasts a list update and finishes the activity. It relies on the orderInfo field
        // already holding the order, which is the case once the buttons that call it have been
        // wired.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body, or a body JsonParseUtil cannot turn into a CommonResp, shows the
                // empty-response toast and leaves the order unchanged.
                if (null != responseString) {
                    CommonResp orderChangeResp = JsonParseUtil.parseBean(responseString, CommonResp.class);
                    if (null != orderChangeResp) {
                        if (orderChangeResp.isStatus()) {//修改订单成功
                            // Only the local copy changes: cancel becomes yiquxiao, confirm
                            // receipt becomes yiwancheng, and fillData redraws with it before the
                            // screen closes.
                            if (isCancel) {
                                orderInfo.setOrder_status("yiquxiao");
                            } else {
                                orderInfo.setOrder_status("yiwancheng");
                            }
                            //修改
                            fillData(orderInfo);
                            //更改了订单状态则更新列表
                            Intent intent = new Intent();
                            intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");//订单详情，更新订单列表
                            mContext.sendBroadcast(intent);
                            finish();
                        }
                        // The server message is shown on success and on failure alike.
                        ToastUtil.show(mContext, orderChangeResp.getMsg());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the progress dialog is always dismissed once
                // the request ends.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Built once on first use and reused; its click handlers read the orderInfo field at click
     * time, so they follow the latest loaded order.
     */
    private PopupWindow mPopupWindow;

    public void showPopWindow() {
        // Inflation and listener wiring happen only on the first call; later calls only show the
        // existing window.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.sgk_order_detail_pop, null);
            // Sized to the full screen and created focusable, so it covers the activity while
            // shown.
            mPopupWindow = new PopupWindow(view, DeviceUtil.getScreenWidth(mContext), DeviceUtil
                    .getScreenHeight(mContext), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // An empty BitmapDrawable gives the window a background, which PopupWindow needs on
            // older Android releases for outside touches to dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this
                    .getResources(), (Bitmap) null));
            view.setFocusableInTouchMode(true);
            View popCancelView = view
                    .findViewById(R.id.view_pop_cancel);
            TextView viewGuideText = (TextView) view.findViewById(R.id.tv_view_guide);
            TextView editGuideText = (TextView) view.findViewById(R.id.tv_edit_guide);
            TextView popCancelText = (TextView) view.findViewById(R.id.tv_pop_cancel);
            // The cancel area and the cancel text each dismiss the window only if it is showing.
            popCancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            popCancelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            // Dismisses first, then opens the course detail for the order's hand_id.
            viewGuideText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    GoToOtherActivity.go2CourseDetail((Activity) mContext, orderInfo.getHand_id(), "教程订单详情");
                }
            });
            // Dismisses first, then opens course editing for hand_id with both flags true.
            editGuideText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    GoToOtherActivity.goToEditCourse(mContext, orderInfo.getHand_id(), true, true);
                }
            });
            mPopupWindow.update();
        }
        // top_title only supplies the window token; BOTTOM gravity with zero offsets places the
        // full-screen window over the activity.
        mPopupWindow.showAtLocation(top_title, Gravity.BOTTOM, 0, 0);
    }

    /*****商品详情  *****/
    private View include_order_goods_info;
    private TextView tv_order_sn, tv_order_create_time; //订单编号，订单生成时间
    private ImageView order_goods_pic; //商品图片
    private TextView order_goods_name; //商品名
    private TextView order_goods_price; //商品单价

    /*****订单处理****/
    //收货人信息
    private TextView tv_order_owner_name; //接收人姓名
    private TextView tv_order_owner_phone; //收货手机号
    private TextView tv_order_owner_detail_address; //收货地址
    //订单处理
    private TextView tv_order_payment; //支付方式
    private TextView tv_order_delivery; //上门配送方式
    private TextView tv_order_remarks; //订单备注
    //订单买家信息
    private RelativeLayout ll_order_owner_nickname_frame;
    private TextView tv_order_owner_nickname;
    //提示信息
    private TextView tv_view_order_bottom_hint;
    /**
     * Their text, colours, visibility and click handlers are all reassigned by fillData for each
     * status and role.
     */
    private TextView btn_view_order_bottom_left, btn_view_order_bottom_right;
}
