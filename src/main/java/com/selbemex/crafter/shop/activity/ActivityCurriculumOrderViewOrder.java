/*
 * Shows the detail page of one course order. onInitData reads the order id from the launching
 * intent, builds the detail URL and starts the request. handlerMessage receives the parsed
 * OrderInfo and either renders it through fillData or, once the pay button has set isClickPay,
 * hands it to crafterPay. fillData picks the visible buttons, texts, colours and click actions
 * from the order status string, then labels the payment method. The orderInfo field is shared by
 * several paths: the broadcast receiver updates its status and redraws the page, the cancel
 * request reads its ids for the cancellation broadcast, and the payment-success branch reads it to
 * open the success screen.
 */
package com.selbemex.crafter.shop.activity;

import android.os.Build;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SpannableHelper;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 课程订单--订单详情
 */
public class ActivityCurriculumOrderViewOrder extends BaseActivityPay {
    private ImageView iv_topBack, iv_bottomBack;
    private TextView top_title;
    private LinearLayout ll_order_sn, ll_warning;
    private TextView tv_order_sn, tv_order_create_time,
            order_goods_type, order_goods_name, order_goods_price,
            et_order_owner_name, et_order_owner_phone,
            tv_order_remarks,tv_view_order_bottom_hint, tv_order_payment;
    private ImageView order_goods_pic;
    private View include_order_goods_info;
    private TextView order_goods_status, order_goods_price_hint;
    private Button btn_view_order_bottom_left, btn_view_order_bottom_right;
    /**
     * Built lazily on the first showPopWindow call and reused on later calls, so its content view
     * and listeners are created only once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Order id taken from the intent extra "curriculumorder_id"; it is used only to build the
     * first detail URL, while later requests read the id from orderInfo.
     */
    private String order_id;
    /**
     * Last order loaded by a 200 detail result; it stays null until then, which is why the
     * receiver checks it before comparing ids.
     */
    private OrderInfo orderInfo;
    /**
     * Reacts only when both the course id and the order id in the broadcast match the loaded
     * order. For example, a broadcast with curriculum_id "A" and curriculumorder_id "7" leaves an
     * order of course "A" with id "8" untouched.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcase_action_curriculumorder_statechanged".equals(intent.getAction())) {
                String order_state = intent.getStringExtra("curriculum_orderstate_type");//订单状态
                String curriculum_id = intent.getStringExtra("curriculum_id");
                String curriculum_order_id = intent.getStringExtra("curriculumorder_id");
                if (orderInfo != null && !TextUtils.isEmpty(curriculum_id) && curriculum_id.equals(orderInfo.getClass_id())) {
                    if (!TextUtils.isEmpty(curriculum_order_id) && curriculum_order_id.equals(orderInfo.getOrder_id())) {
                        // The new status is applied to the cached object without a new request,
                        // and fillData then redraws every status-dependent view from it.
                        orderInfo.setOrder_status(order_state);
                        fillData(orderInfo);
                    }
                }
            }
        }
    };
    /**
     * Detail URL of the first load, built in onInitData.
     */
    private String requsetUrl = "";
    /**
     * Set to true only by the pay button and not cleared in this class, so every detail result
     * that arrives after that click is routed to payment instead of being rendered.
     */
    private boolean isClickPay = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_ordercurriculum_view_order;
    }

    @Override
    protected void onInitView() {
        iv_topBack = (ImageView) findViewById(R.id.top_image_left);
        iv_bottomBack = (ImageView) findViewById(R.id.img_back);
        // The top back arrow is hidden; closing is handled by the bottom img_back through onClick.
        iv_topBack.setVisibility(View.INVISIBLE);//隐藏头部的返回按钮
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        top_title.setText(R.string.title_view_order);

        include_order_goods_info = findViewById(R.id.include_order_goods_info);
        ll_order_sn = (LinearLayout) findViewById(R.id.ll_order_sn);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);

        order_goods_pic = (ImageView) findViewById(R.id.order_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.order_goods_name);
        order_goods_type = (TextView) findViewById(R.id.order_goods_type);
        order_goods_price = (TextView) findViewById(R.id.order_goods_price);
        order_goods_status = (TextView) findViewById(R.id.order_goods_status);
        order_goods_price_hint = (TextView) findViewById(R.id.order_goods_price_hint);
        // The price hint is not used on this page.
        order_goods_price_hint.setVisibility(View.GONE);

        et_order_owner_name = (TextView) findViewById(R.id.et_order_owner_name);
        et_order_owner_phone = (TextView) findViewById(R.id.et_order_owner_phone);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_view_order_bottom_hint = (TextView) findViewById(R.id.tv_view_order_bottom_hint);
        tv_order_payment = (TextView) findViewById(R.id.tv_order_payment);
        ll_warning = (LinearLayout) findViewById(R.id.ll_warning);

        btn_view_order_bottom_left = (Button) findViewById(R.id.btn_view_order_bottom_left);
        btn_view_order_bottom_right = (Button) findViewById(R.id.btn_view_order_bottom_right);
    }

    @Override
    protected void onInitData() {
        order_id = getIntent().getStringExtra("curriculumorder_id");
        // Without an order id no request is made, and the page keeps its empty layout apart from
        // the toast.
        if (TextUtils.isEmpty(order_id)) {
            ToastUtil.show(mContext, "缺少订单id号");
            return;
        }
        // The parameters are appended with "&", so the base constant must already carry a query
        // string; for id "42" the URL ends in "&order_id=42&look=1".
        requsetUrl = ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id=" + order_id+"&look=1";
        // The dialog is closed at the start of handlerMessage, whatever result arrives.
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        AsyncGetOrderInfo(requsetUrl);
    }

    @SuppressLint("ResourceAsColor")
    private void fillData(final OrderInfo orderInfo) {
        // The order number row becomes visible only once real data has arrived.
        ll_order_sn.setVisibility(View.VISIBLE);
        tv_order_sn.setText(orderInfo.getOrder_sn());
        tv_order_create_time.setText(orderInfo.getAdd_time());
        ImageLoadUtil.displayImage(mContext, orderInfo.getHost_pic(), order_goods_pic, ImageLoadUtil.getDefaultOptions());
        order_goods_type.setText("线下课堂");
        order_goods_name.setText(orderInfo.getSubject());
        order_goods_price.setText("￥" + orderInfo.getPrice());
        et_order_owner_name.setText(orderInfo.getConsignee());
        et_order_owner_phone.setText(orderInfo.getMobile());
        tv_order_remarks.setText(orderInfo.getUser_remarks());
        order_goods_status.setVisibility(View.VISIBLE);//显示订单状态

        /***操作按钮区分,
         * daifukuan-待付款，yiquxiao-已取消，daifahuo-待发货，yifahuo-已发货，yipingjia-已评价，
         * ********/
        if ("daifukuan".equals(orderInfo.getOrder_status())) {//待付款
            // Pending payment: the warning shows the three-day payment notice in the default text
            // colour, and both buttons offer cancel and pay.
            ll_warning.setVisibility(View.VISIBLE);//显示
            tv_view_order_bottom_hint.setTextColor(mContext.getResources().getColor(R.color.sgk_black_light_text_color));
            tv_view_order_bottom_hint.setText("下单后,请在3天内付款;若未及时付款,系统将自动取消订单。");
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);

            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_right.setTextColor(getResources().getColor(R.color.order_tv_red));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
            btn_view_order_bottom_left.setTextColor(Color.parseColor("#707070"));
            btn_view_order_bottom_left.setText(R.string.order_operation_cancel);
            btn_view_order_bottom_right.setText(R.string.order_operation_pay);
            order_goods_status.setText(R.string.order_status_pending_payment);
            // Cancelling asks for confirmation first; only the "是" choice sends the cancel
            // request, and "否" does nothing.
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromptManager.showDialogAboutOrder(mContext,
                            "确定取消订单:" + orderInfo.getOrder_sn(),
                            "是",
                            "否",
                            winWidth,
                            true,
                            new PromptManager.OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    AsynOrderStatusChange(
                                            ConstantsPayApi.URL_ORDER_CANCEL + "&order_id=" + orderInfo.getOrder_id(), 0);
                                }

                                @Override
                                public void onClickCancel() {

                                }

                            });
                }
            });

            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Paying does not use the cached object. It fetches the detail again with
                    // "&from=buyer", and the flag makes handlerMessage pass that fresh result to
                    // crafterPay.
                    isClickPay = true;
                    AsyncGetOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id=" + orderInfo.getOrder_id() + "&from=buyer");
                }
            });
        } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {//已取消
            // Cancelled: the listeners are removed as well as the buttons hidden, so handlers left
            // over from an earlier status cannot fire.
            ll_warning.setVisibility(View.GONE);
            btn_view_order_bottom_left.setOnClickListener(null);
            btn_view_order_bottom_right.setOnClickListener(null);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);

            order_goods_status.setText(R.string.order_status_closed);
            order_goods_status.setTextColor(Color.parseColor("#707070"));
        } else if ("daifahuo".equals(orderInfo.getOrder_status())) {//待发货
            // Waiting for class: the red warning built by SpannableHelper with the order number
            // appears only while class_hx_gid is empty, and is hidden otherwise.
            if (TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//class_hx_gid为空时显示提示
                ll_warning.setVisibility(View.VISIBLE);//显示
                tv_view_order_bottom_hint.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
                tv_view_order_bottom_hint.setText(SpannableHelper.getCurriculumOrderDetailWarningOffline(((Activity) mContext), false, orderInfo.getOrder_sn()));
            } else {
                ll_warning.setVisibility(View.GONE);
            }
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);

            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_right.setTextColor(getResources().getColor(R.color.order_tv_red));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_left.setTextColor(getResources().getColor(R.color.order_tv_red));
            btn_view_order_bottom_left.setText(R.string.order_operation_gocomment);
            btn_view_order_bottom_right.setText(R.string.order_operation_aftersale);
            // The status text is a fixed string here rather than a resource, shown in green.
            order_goods_status.setText("待上课");
            order_goods_status.setTextColor(Color.parseColor("#008c23"));
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {//去评论
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CurriculumComment(((Activity) mContext), orderInfo.getClass_id(), orderInfo.getOrder_id());
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An order type of "2" opens customer service with "offline"; any other type
                    // opens it with "video".
                    if(orderInfo.getType().equals("2")){
                        GoToOtherActivity.goToCustomerService(mContext,"offline");
                    }else {
                        GoToOtherActivity.goToCustomerService(mContext,"video");
                    }

                }
            });
        } else if ("yifahuo".equals(orderInfo.getOrder_status())) {//已发货
            // Class held: the layout matches the waiting branch, but the after-sale button always
            // opens customer service with "offline" and does not check the order type.
            if (TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//class_hx_gid为空时显示提示
                ll_warning.setVisibility(View.VISIBLE);//显示
                tv_view_order_bottom_hint.setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
                tv_view_order_bottom_hint.setText(SpannableHelper.getCurriculumOrderDetailWarningOffline(((Activity) mContext), false, orderInfo.getOrder_sn()));
            } else {
                ll_warning.setVisibility(View.GONE);
            }
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);

            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_right.setTextColor(getResources().getColor(R.color.order_tv_red));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_left.setTextColor(getResources().getColor(R.color.order_tv_red));
            btn_view_order_bottom_left.setText(R.string.order_operation_gocomment);
            btn_view_order_bottom_right.setText(R.string.order_operation_aftersale);
            order_goods_status.setTextColor(Color.parseColor("#008c23"));
            order_goods_status.setText("已上课");
            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {//去评论
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CurriculumComment(((Activity) mContext), orderInfo.getClass_id(), orderInfo.getOrder_id());
                }
            });
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {//售后,联系客服
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.goToCustomerService(mContext,"offline");
                }
            });
        } else if ("yipingjia".equals(orderInfo.getOrder_status())) {//已评价
            // Commented: the warning rule is the same as in the two branches above.
            if (TextUtils.isEmpty(orderInfo.getClass_hx_gid())) {//class_hx_gid为空时显示提示
                ll_warning.setVisibility(View.VISIBLE);//显示
                tv_view_order_bottom_hint.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
                tv_view_order_bottom_hint.setText(SpannableHelper.getCurriculumOrderDetailWarningOffline(((Activity) mContext), false, orderInfo.getOrder_sn()));
            } else {
                ll_warning.setVisibility(View.GONE);
            }
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);

            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_order_btn_frame_red);
            btn_view_order_bottom_right.setTextColor(getResources().getColor(R.color.order_tv_red));
            // The left button shows the already-commented text in a grey frame, and its listener
            // is cleared below, so it does nothing when tapped.
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_order_btn_frame_grey);
            btn_view_order_bottom_left.setTextColor(Color.parseColor("#707070"));
            btn_view_order_bottom_left.setText(R.string.order_operation_hascomment);
            btn_view_order_bottom_right.setText(R.string.order_operation_aftersale);
            order_goods_status.setText(R.string.order_status_success);
            order_goods_status.setTextColor(Color.parseColor("#008c23"));
            btn_view_order_bottom_left.setOnClickListener(null);
            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {//售后,联系客服
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.goToCustomerService(mContext,"offline");
                }
            });
        }

        // The paid wording is used only for daifahuo, yifahuo and yipingjia. Any other status,
        // such as daifukuan or yiquxiao, gets the unpaid wording. A pay type other than zhifubao
        // or weixin leaves the label as it was.
        if ("zhifubao".equals(orderInfo.getPay_type())) {
            if (!"daifahuo".equals(orderInfo.getOrder_status())
                    && !"yipingjia".equals(orderInfo.getOrder_status())
                    && !"yifahuo".equals(orderInfo.getOrder_status())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay);
            }
        } else if ("weixin".equals(orderInfo.getPay_type())) {
            if (!"daifahuo".equals(orderInfo.getOrder_status())
                    && !"yipingjia".equals(orderInfo.getOrder_status())
                    && !"yifahuo".equals(orderInfo.getOrder_status())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat_unpaid);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat);
            }
        }

        // Tapping the goods block opens the course detail when is_free is "1"; any other value,
        // including null, opens the VIP video course page.
        include_order_goods_info.setOnClickListener(new View.OnClickListener() {//跳转到课程详情
            @Override
            public void onClick(View view) {
                if ("1".equals(orderInfo.getIs_free())) {
                    GoToOtherActivity.go2CurriculumDetail(((Activity) mContext), orderInfo.getClass_id());
                } else {
                    GoToOtherActivity.go2VipVideoCourse(((Activity) mContext), orderInfo.getClass_id());
                }

            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // Only the bottom back arrow is routed to this activity's onClick.
        iv_bottomBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view id other than img_back is ignored.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        // The progress dialog is closed first for both detail and payment messages.
        PromptManager.closeProgressDialog();

        switch (msg.what) {
            // The inline labels mark what 0 as the detail result; in it, arg1 200 carries an
            // OrderInfo in obj, while 201 and 202 both show the same empty-response toast.
            case 0://订单详情请求结果
                switch (msg.arg1) {
                    case 200:
                        orderInfo = (OrderInfo) msg.obj;
                        // When the server status is false, nothing is rendered or paid, but the
                        // server message is still shown as a toast below.
                        if (orderInfo.isStatus()) {
                            // The flag decides the route: a pay click sends the fresh order to
                            // crafterPay, and a normal load renders it.
                            if (isClickPay) {//点击支付进入
                                if (orderInfo != null) {
                                    crafterPay(orderInfo);
                                }
                            } else {//查看详情
                                fillData(orderInfo);
                            }
                        }
                        // The server message is shown after both successful and failed statuses.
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
            case 1://支付结果
                switch (msg.arg1) {
                    // Payment success broadcasts daifahuo for this course and order, so listeners
                    // such as this page's receiver can update, and then opens the success screen.
                    case 100:
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        ManagerBroadCast.sendOrderStateChanged(mContext, "daifahuo", orderInfo.getClass_id(), orderInfo.getOrder_id());//发送订单状态改变广播
                        boolean isFREE = false;
                        // isFREE is true only when is_free parses to 1; for example, "0" gives
                        // false, and a null value skips the parse.
                        if(orderInfo != null && orderInfo.getIs_free() != null && Integer.valueOf(orderInfo.getIs_free()) == 1){
                            isFREE = true;
                        }
                        // Order details, contact data and the isFREE flag are passed on to the
                        // payment success screen.
                        GoToOtherActivity.gotoOrderPaySuccess(((Activity) mContext),  orderInfo.getOpenIm_id(),  orderInfo.getClass_id(),
                                orderInfo.getGroup_id(),  orderInfo.getOrder_sn(),  orderInfo.getClassAddress(),  orderInfo.getType(),
                                orderInfo.getSeller_id(),  orderInfo.getSubject(),  orderInfo.getConsignee(), orderInfo.getMobile(), orderInfo.getAdd_time(),
                                orderInfo.getOrder_status(), orderInfo.getContact_way(), isFREE);
                        break;

                    // Codes 102 to 104 show the payment failure toast; any other payment code
                    // shows nothing.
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
     * 取消订单,成功后发送状态改变广播并关闭页面
     */
    private void AsynOrderStatusChange(String url, final int requestType) {
        // The cancel request is a GET. A parsed response with a true status broadcasts yiquxiao
        // and closes the page, and the server message is shown either way. A null or unparsable
        // body shows the generic empty-response toast.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the progress dialog is closed
                // in either case.
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    CommonResp changeResp;
                    changeResp = JsonParseUtil.parseBean(s, CommonResp.class);
                    if (changeResp != null) {
                        if (changeResp.isStatus()) {
                            // The broadcast carries the class and order ids so other screens
                            // listing this order can switch it to cancelled.
                            ManagerBroadCast.sendOrderStateChanged(mContext, "yiquxiao", orderInfo.getClass_id(), orderInfo.getOrder_id());//发送订单状态改变广播
                            finish();
                        }
                        ToastUtil.show(mContext, changeResp.getMsg());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only the course-order state-change action is received, matching the action the receiver
        // checks.
        intentFilter.addAction("broadcase_action_curriculumorder_statechanged");
        // From Android 13 a receiver flag can be passed at registration; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Unregistering is paired with the registration in onRegisterReceiver.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Opens a full-screen guide popup whose view and edit actions both use orderInfo.getHand_id().
     * It is built on the first call and then simply shown again, anchored at the bottom of the
     * window that holds top_title.
     */
    public void showPopWindow() {
        if (mPopupWindow == null) {
            View top_Content = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_detail_pop, null);
            // The size is the full screen width and height, and the true argument makes the popup
            // focusable.
            mPopupWindow = new PopupWindow(top_Content,
                    DeviceUtil.getScreenWidth(mContext), DeviceUtil.getScreenHeight(mContext), true);
            mPopupWindow.setTouchable(true);//响应触摸事件
            mPopupWindow.setOutsideTouchable(true);//点击外部收起
            // A background drawable, even an empty bitmap one, is set so that touches outside the
            // content can dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//消除背景
            top_Content.setFocusableInTouchMode(true);

            View pop_cancel = top_Content.findViewById(R.id.view_pop_cancel);
            TextView tv_view_guide = (TextView) top_Content.findViewById(R.id.tv_view_guide);
            TextView tv_edit_guide = (TextView) top_Content.findViewById(R.id.tv_edit_guide);
            TextView tv_pop_cancel = (TextView) top_Content.findViewById(R.id.tv_pop_cancel);
            // The dismiss is guarded by isShowing, so a repeated tap on an already closed popup
            // does nothing.
            pop_cancel.setOnClickListener(new View.OnClickListener() {//点击消失
                @Override
                public void onClick(View view) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tv_pop_cancel.setOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View view) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tv_view_guide.setOnClickListener(new View.OnClickListener() {//查看指南
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the guide opens, so it is not left showing
                    // when the user comes back.
                    mPopupWindow.dismiss();
                    GoToOtherActivity.go2CourseDetail(((Activity) mContext), orderInfo.getHand_id(), "课堂订单");
                }
            });
            tv_edit_guide.setOnClickListener(new View.OnClickListener() {//编辑指南
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // Opens the guide editor for the same hand id, with both flags set to true.
                    GoToOtherActivity.goToEditCourse(mContext, orderInfo.getHand_id(), true, true);
                }
            });
            // update applies the touch and background settings to the popup before it is first
            // shown.
            mPopupWindow.update();
        }
        // Runs on every call, so a popup built earlier is shown again without being rebuilt.
        mPopupWindow.showAtLocation(top_title, Gravity.BOTTOM, 0, 0);
    }
}
