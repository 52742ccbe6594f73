/*
 * Shows one shop order's details and the actions allowed for its status, for either the buyer or
 * the seller. onInitData reads the intent extras, shows a progress dialog and requests the order
 * through AsyncGetOrderInfo. The result comes back through handlerMessage, which either draws the
 * page with fillOutData or, after the pay button was pressed, passes the fresh order to
 * crafterPay. The fields from_type, isSeller, isClickPay and orderInfo are shared by these steps.
 * Cancelling or confirming receipt goes through AsynOrderStatusChange, which broadcasts a list
 * refresh and closes the page; a finished dispatch (request 220) or a successful payment reloads
 * the order.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Order detail screen built on BaseActivityPay, whose lifecycle hooks (layout, view init, data
 * init, message handling, receivers) it fills in; several hooks are left empty.
 */
public class ActivityViewOrderDetailNew extends BaseActivityPay {
    private TextView top_title;
    private ImageView iv_back;

    /**
     * Goods block (picture, name, price); fillOutData makes it clickable to open the related topic
     * or circle item.
     */
    private View include_order_goods_info;
    private TextView tv_order_sn;
    private TextView tv_order_create_time;
    private ImageView order_goods_pic;
    private TextView order_goods_name;
    private TextView order_goods_price;
    private TextView tv_order_owner_name;
    private TextView tv_order_owner_phone;
    private TextView tv_order_owner_detail_address;
    private TextView tv_order_remarks;
    private TextView tv_order_payment;
    private TextView tv_order_delivery;
    private TextView tv_view_order_bottom_hint;
    private TextView btn_view_order_bottom_right;
    private TextView btn_view_order_bottom_left;
    RelativeLayout rl_buyer;
    TextView tv_buyer;
    /**
     * The "gtype" extra. "circle" switches the lookup to order_id and the circle detail URL, and
     * it also picks the customer service channel.
     */
    private String from_type;
    /**
     * Last order received with response code 200 in handlerMessage; AsynOrderStatusChange later
     * changes its status locally after a successful cancel or receipt confirmation.
     */
    private OrderInfo orderInfo;

    /**
     * Set by the pay button so the next detail response is sent to payment instead of being
     * redrawn; it is set back to false only on the expired-order paths in handlerMessage.
     */
    private boolean isClickPay = false;//是否是点击了付款按钮
    /**
     * From the "open_from_seller" extra, default false; it selects the seller's or the buyer's set
     * of bottom actions and shows the buyer row.
     */
    private boolean isSeller;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_info_layout;
    }

    /**
     * Binds the views once; fillOutData fills them in later, after the order arrives.
     */
    @Override
    protected void onInitView() {
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        // The top-left back image is hidden, so the header shows only the title.
        iv_back.setVisibility(View.GONE);
        top_title.setText(R.string.title_view_order);
        include_order_goods_info = findViewById(R.id.view_goods_info);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        rl_buyer = (RelativeLayout) findViewById(R.id.rl_buyer);
        tv_buyer = (TextView) findViewById(R.id.tv_buyer);
        tv_order_owner_name = (TextView) findViewById(R.id.tv_consignee);
        tv_order_owner_phone = (TextView) findViewById(R.id.tv_phone_number);
        tv_order_owner_detail_address = (TextView) findViewById(R.id.tv_address);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_order_payment = (TextView) findViewById(R.id.tv_order_payment);
        tv_order_delivery = (TextView) findViewById(R.id.tv_order_delivery);
        tv_view_order_bottom_hint = (TextView) findViewById(R.id.tv_order_bottom_hint);
        btn_view_order_bottom_left = (TextView) findViewById(R.id.btn_order_bottom_left);
        btn_view_order_bottom_right = (TextView) findViewById(R.id.btn_order_bottom_right);

    }

    /**
     * Runs at startup and again after a successful payment, an expired order or a dispatch result,
     * so each reload shows a new progress dialog that handlerMessage closes.
     */
    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // The dialog stays up until any message reaches handlerMessage, which closes it first.
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        String order_sn = intent.getStringExtra("order_sn");
        String order_id = intent.getStringExtra("order_id");
        from_type = intent.getStringExtra("gtype");
        isSeller= intent.getBooleanExtra("open_from_seller",false);
        // Example: gtype "circle" queries the circle URL with order_id; null, "funding", "course"
        // or any other value queries the crowd funding URL with order_sn.
        if (!TextUtils.isEmpty(from_type) && "circle".equals(from_type)) {
            //手工圈此处特殊,按order_id查询
            AsyncGetOrderInfo(ConstantsPayApi.URL_CIRCLE_ORDER_DETAIL, order_id);
        } else {
            AsyncGetOrderInfo(ConstantsPayApi.URL_CROWD_FUNDING_ORDER_DETAIL, order_sn);
        }

    }

    /**
     * Left empty, like onClick, onSetListener and the receiver hooks; every listener is attached
     * in fillOutData.
     */
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills every view from the order and sets the bottom bar by status code and role. It can run
     * more than once, and each setOnClickListener call replaces the listener from the previous
     * run.
     */
    private void fillOutData(final OrderInfo orderInfo) {

        // Starting point: hint and both buttons visible. The status branches below hide what they
        // do not need; for a status code outside 0, 10, 20, 30 and 40 this state remains, with
        // whatever texts and listeners the layout or an earlier run left.
        tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
        btn_view_order_bottom_left.setVisibility(View.VISIBLE);
        btn_view_order_bottom_right.setVisibility(View.VISIBLE);
        tv_order_sn.setText(orderInfo.getOrder_sn());
        tv_order_create_time.setText(orderInfo.getAdd_time());
        String host_pic = orderInfo.getHost_pic();
        ImageLoadUtil.displayImage(mContext, host_pic, order_goods_pic, ImageLoadUtil.getDefaultOptions());
        order_goods_name.setText(orderInfo.getSubject());
        // Uses the gtype returned with the order, not the from_type extra, to choose the hint
        // text.
        if ("funding".equals(orderInfo.getGtype())) {
            tv_view_order_bottom_hint.setText(getString(R.string.order_hint_crowd_funding));
        } else {
            tv_view_order_bottom_hint.setText(getString(R.string.order_hint_default));
        }

        // Sellers get no hint and see a buyer row; tapping it opens the buyer's home page only
        // when a buyer id is present.
        if (isSeller)
        {
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            rl_buyer.setVisibility(View.VISIBLE);
            // An empty buyer name leaves the row's existing text unchanged.
            if (!TextUtils.isEmpty(orderInfo.getBuyer_name()))
              tv_buyer.setText(orderInfo.getBuyer_name());

            rl_buyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(orderInfo.getBuyer_id()))
                    {
                        GoToOtherActivity.goToUserHome((Activity) mContext, orderInfo.getBuyer_id());
                    }
                }
            });
        }

        // The price string is shown as returned, with only a yen sign in front, e.g. "99.00"
        // becomes "¥99.00".
        order_goods_price.setText("¥" + orderInfo.getPrice());
        tv_order_owner_name.setText(orderInfo.getConsignee());
        tv_order_owner_phone.setText(orderInfo.getMobile());
        tv_order_owner_detail_address.setText(orderInfo.getAddress());
        // Null or empty remarks show a fixed "no remarks" text.
        if (TextUtils.isEmpty(orderInfo.getUser_remarks())) {
            tv_order_remarks.setText("无备注");
        } else {
            tv_order_remarks.setText(orderInfo.getUser_remarks());
        }
        // Status 20: the seller sees dispatch and customer service; the buyer sees the hint and
        // only the customer service button.
        if ("20".equals(orderInfo.getOrder_status_code())) {//已支付(待发货)
            if (isSeller)
            {
                tv_view_order_bottom_hint.setVisibility(View.GONE);
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            }else {
                tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            }

            btn_view_order_bottom_left.setText(R.string.order_operation_dispatch);
            btn_view_order_bottom_right.setText(R.string.order_operation_customer_service);
            // dip2px turns 105x27 dp into pixels for the current density, while setMargins takes
            // raw pixels, so the 30 margin does not scale with density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 105), DensityUtil.dip2px(mContext, 27));
            layoutParams.setMargins(30, 30, 30, 30);
            // The smaller size and margins are applied only to the buyer's lone right button.
            if (!isSeller)
            btn_view_order_bottom_right.setLayoutParams(layoutParams);
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityOrderDelivery.class);
                    intent.putExtra("is_view_delivery", false);
                    intent.putExtra("buyer_or_seller", false);
                    intent.putExtra("order_id", orderInfo.getOrder_id());
                    // Request code 220 is the one onActivityResult checks; a RESULT_OK return
                    // reloads the order.
                    ActivityHandover.startActivityForResult((Activity) mContext, intent, 220);
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Channel mapping: "course" and an empty type go to "course", "circle" to
                    // "circle", "funding" to "crowd"; any other non-empty type does nothing.
                    if (!TextUtils.isEmpty(from_type)) {
                        if ("course".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "course");
                        } else if ("circle".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "circle");
                        } else if ("funding".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "crowd");
                        }
                    } else {
                        GoToOtherActivity.goToCustomerService(mContext, "course");
                    }


                }
            });
        } else if ("10".equals(orderInfo.getOrder_status_code())) {//待支付
            // Status 10: the seller sees no bottom bar at all; the buyer sees the hint, cancel and
            // pay.
            if (isSeller)
            {
                tv_view_order_bottom_hint.setVisibility(View.GONE);
                btn_view_order_bottom_left.setVisibility(View.GONE);
                btn_view_order_bottom_right.setVisibility(View.GONE);
            }else {
                tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            }

            btn_view_order_bottom_left.setText(R.string.order_operation_cancel);
            btn_view_order_bottom_right.setText(R.string.order_operation_pay);
            // Colours are set here, but the other branches do not reset them, so after a redraw
            // from status 10 they remain.
            btn_view_order_bottom_left.setTextColor(Color.parseColor("#ee554d"));
            btn_view_order_bottom_right.setTextColor(Color.parseColor("#ffffff"));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_transp_ee554d);
            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation; only OK sends the cancel request, with order_id
                    // joined onto the constant URL by "&" and isCancel true.
                    PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn(), "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL + "&order_id=" + orderInfo.getOrder_id(), true);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paying does not start here: the flag is set and the order is fetched again,
                    // and handlerMessage checks the fresh status before crafterPay. With an empty
                    // order_sn no request is sent.
                    isClickPay = true;
                    if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                        if (!TextUtils.isEmpty(from_type) && "circle".equals(from_type)) {
                            //手工圈此处特殊
                            AsyncGetOrderInfo(ConstantsPayApi.URL_CIRCLE_ORDER_DETAIL, orderInfo.getOrder_id());
                        } else {
                            AsyncGetOrderInfo(ConstantsPayApi.URL_CROWD_FUNDING_ORDER_DETAIL, orderInfo.getOrder_sn());
                        }
                    }

                }
            });
        } else if ("30".equals(orderInfo.getOrder_status_code())) {//已发货
            // Status 30: the seller sees only the logistics button, enlarged to 205x40 dp with 30
            // px margins; the buyer sees the hint, logistics and confirm receipt.
            if (isSeller)
            {
                tv_view_order_bottom_hint.setVisibility(View.GONE);
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 205), DensityUtil.dip2px(mContext, 40));
                layoutParams.setMargins(30, 30, 30, 30);
                btn_view_order_bottom_left.setLayoutParams(layoutParams);
            }else {
                tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
                btn_view_order_bottom_left.setVisibility(View.VISIBLE);
                btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            }
            btn_view_order_bottom_left.setText(R.string.order_operation_shipping);
            btn_view_order_bottom_right.setText(R.string.order_operation_confirm_receipt);
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the logistics page with is_view_delivery true and the order id under
                    // the "order_id" key.
                    Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
                    intent.putExtra("is_view_delivery", true);
                    intent.putExtra("order_id", orderInfo.getOrder_id());
                    ActivityHandover.startActivity(ActivityViewOrderDetailNew.this, intent);
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt quotes the order price; OK sends the confirm receipt request with
                    // isCancel false.
                    PromptManager.showDialogAboutOrder(mContext, "请您收到货后再点击“是”，点击“是”后" + orderInfo.getPrice() + "元直接付款到卖家账户。您是否确认收货？", "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CONFIRM_RECEIPT + "&order_id=" + orderInfo.getOrder_id(), false);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                }
            });
        } else if ("0".equals(orderInfo.getOrder_status_code())) {//已取消
            //已取消无需底文案
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            // Status 0 hides the whole bottom bar for both roles.
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
        }else if("40".equals(orderInfo.getOrder_status_code())){//已完结
            // Status 40 shows both buttons for either role; the hint keeps the visibility set
            // above (shown for buyers, hidden for sellers).
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            btn_view_order_bottom_left.setText(R.string.order_operation_shipping);
            btn_view_order_bottom_right.setText(R.string.order_operation_customer_service);
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the logistics page gets the order id under the "hand_id" key, and no
                    // is_view_delivery extra.
                    Intent intent = new Intent(mContext, ActivityLogisticsInfoH5.class);
                    intent.putExtra("hand_id", orderInfo.getOrder_id());
                    ActivityHandover.startActivity(ActivityViewOrderDetailNew.this, intent);
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(from_type)) {
                        if ("course".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "course");
                        } else if ("circle".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "circle");
                        } else if ("funding".equals(from_type)) {
                            GoToOtherActivity.goToCustomerService(mContext, "crowd");
                        }
                    } else {
                        GoToOtherActivity.goToCustomerService(mContext, "course");
                    }

                }
            });
        }
        //delivery:任意(all),只在节假日(holiday),只在工作日(work)
        String delivery = orderInfo.getDelivery();
        // Maps the delivery value to a label; any other value or null leaves the text unchanged.
        if ("all".equals(delivery)) {
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_unlimited);
        } else if ("holiday".equals(delivery)) {
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_weekendandholiday);
        } else if ("work".equals(delivery)) {
            tv_order_delivery.setText(R.string.order_handleway_deliverytime_value_workaday);
        }
        //weixin:微信  zhifubao:支付宝
        String pay_type = orderInfo.getPay_type();
        // Status 10 or 0 picks the "unpaid" text for the payment method and any other status the
        // paid one; a pay type other than these two leaves the text unchanged.
        if ("zhifubao".equals(pay_type)) {
            if ("10".equals(orderInfo.getOrder_status_code()) || "0".equals(orderInfo.getOrder_status_code())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay);
            }
        } else if ("weixin".equals(pay_type)) {
            if ("10".equals(orderInfo.getOrder_status_code()) || "0".equals(orderInfo.getOrder_status_code())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat);
            }
        }

        // Funding orders log a Umeng "sgk_camp_detail" event with a come_from value and open the
        // topic page by its topic id; other orders open the circle item only when its id is
        // non-empty.
        include_order_goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("funding".equals(orderInfo.getGtype())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("come_from", "手工圈售卖订单详情");
                    MobclickAgent.onEvent(mContext, "sgk_camp_detail", map);
                    GoToOtherActivity.go2TopicDetailH5((Activity) mContext, orderInfo.getShijiTopicId());
                }else {
                    if(!TextUtils.isEmpty(orderInfo.getCircle_item_id()))
                        GoToOtherActivity.gotoSgqDetail((Activity) mContext, orderInfo.getCircle_item_id());
                }
            }
        });

    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Handles two kinds of message: what 0 carries a detail lookup result (arg1 200 with an
     * OrderInfo in obj, or 201/202 on failure), what 1 carries a payment result in arg1.
     */
    @Override
    protected void handlerMessage(Message msg) {
        // Closed before the switch, so every message, including ignored codes, ends the loading
        // dialog.
        PromptManager.closeProgressDialog();
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 200:
                        // Stored even when null; a null order draws nothing and leaves the
                        // previous page contents.
                        orderInfo = (OrderInfo) msg.obj;
                        if (orderInfo != null) {
                            // After a pay tap, the fresh status decides: 10 goes to payment, 20
                            // just redraws, anything else is treated as expired.
                            if (isClickPay) {
                                //如果是点击的支付按钮调到支付功能
                                if ("10".equals(orderInfo.getOrder_status_code())) {//待支付状态为10
                                    if (!TextUtils.isEmpty(from_type) && "circle".equals(from_type)) {
                                        //来自手工圈需要判断sale_status=1才能跳转支付,否则给出提示
                                        if (!TextUtils.isEmpty(orderInfo.getSale_status()) && "1".equals(orderInfo.getSale_status())) {
                                            crafterPay(orderInfo);
                                        } else {
                                            ToastUtil.show(mContext, "该订单已过期,请重新下单");
                                            // The reload runs before the flag is cleared at the
                                            // next line.
                                            onInitData();
                                            isClickPay = false;
                                        }

                                    } else {
                                        crafterPay(orderInfo);
                                    }

                                } else if ("20".equals(orderInfo.getOrder_status_code())) {//已支付状态为20
                                    fillOutData(orderInfo);
                                } else {
                                    ToastUtil.show(mContext, "该订单已过期,请重新下单");
                                    onInitData();
                                    isClickPay = false;
                                }
                            } else {
                                fillOutData(orderInfo);
                            }

                        }
                        break;
                    // Both 201 and 202 show the same empty-response toast and leave the page as it
                    // was.
                    case 201:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;

                    case 202:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                }
                break;
            // Payment result: 100 shows success and reloads to show the new status; 102 to 104
            // show a failure toast; any other code only closes the dialog.
            case 1:
                // 支付结果
                switch (msg.arg1) {
                    case 100:
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        onInitData();
                        break;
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
     * Sends a GET to the given cancel or confirm receipt URL. On a response with status true it
     * changes the local order status ("0" for cancel, "40" for receipt), broadcasts a list refresh
     * and finishes the activity; the server's msg is toasted in either case.
     */
    private void AsynOrderStatusChange(String url, final Boolean isCancel) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String Response) {
                // A null body or a body that JsonParseUtil cannot turn into CommonResp both show
                // the generic empty-response toast.
                if (Response != null) {
                    CommonResp commonResp = JsonParseUtil.parseBean(Response, CommonResp.class);
                    if (commonResp != null) {
                        if (commonResp.isStatus()) {
                            if (isCancel) {
                                // The local order is changed before finish, so it is not redrawn;
                                // the list refresh comes from the broadcast.
                                orderInfo.setOrder_status("0");
                            } else {
                                orderInfo.setOrder_status("40");
                            }
                            //通知订单列表刷新
                            Intent intent = new Intent();
                            // Receivers must register this exact action string to refresh their
                            // order lists.
                            intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
                            mContext.sendBroadcast(intent);
                            // Runs before the toast below, which still uses mContext to show the
                            // server message.
                            finish();
                        }
                        ToastUtil.show(mContext, commonResp.getMsg());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after a success or a failure, so the progress dialog is closed in
                // both cases.
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Only request code 220, started by the dispatch button, is handled; a RESULT_OK return
     * reloads the order, and other results are passed to super unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == 220) {
            //刷新详情页面
            onInitData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
