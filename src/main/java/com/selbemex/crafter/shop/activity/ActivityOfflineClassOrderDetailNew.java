/*
 * Shows one offline-class order and lets the user act on it according to its status code.
 * onInitData asks for the order detail, and handlerMessage closes the progress dialog and passes
 * the OrderInfo to fillOutData, which lays out the page and button handlers for that status.
 * Pressing pay sets isClickPay and fetches the order again, so handlerMessage starts crafterPay
 * only if the fresh status is still "10". A countdown in cdt runs while an order awaits payment.
 * Payment success, cancel and a returned refund request all reload the order or close the page.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * @title 线下课订单详情
 */
public class ActivityOfflineClassOrderDetailNew extends BaseActivityPay {
    private ImageView iv_back;
    private TextView top_title;

    /**
     * The most recent order delivered to handlerMessage; AsynOrderStatusChange updates its status
     * after a cancel succeeds.
     */
    private OrderInfo orderInfo;
    private View view_goods_info;
    private TextView tv_order_sn;
    private TextView tv_order_create_time;
    private ImageView order_goods_pic;
    private TextView order_goods_name;
    private TextView order_goods_price;
    private LinearLayout viewLearningCode;
    private TextView tvLearningCode;
    private FrameLayout viewApplyRefund;
    private TextView tvApplyRefund;
    private TextView tvRefundProgress;
    private ImageView ivRefundArrows;
    private TextView tv_order_owner_phone;
    private LinearLayout viewOrderRemarks;
    private TextView tv_order_remarks;
    private TextView tv_order_payment;
    private TextView tv_view_order_bottom_hint;
    private TextView btn_view_order_bottom_left;
    private TextView btn_view_order_bottom_right;

    /**
     * Detail endpoint saved by onInitData so the pay button can request the same order again; the
     * pay click sends nothing while it is empty.
     */
    private String requsetUrl;
    /**
     * Set by the pay button before re-fetching the order, and cleared on the next successful
     * reply, so that reply decides between paying and redrawing instead of only redrawing.
     */
    private boolean isClickPay = false;
    /**
     * Pay-by countdown for an unpaid order; it is cancelled before each redraw and in onDestroy so
     * an old timer cannot keep updating the button or reload the page.
     */
    private CountDownTimer cdt;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_class_order_detail_new;
    }

    @Override
    protected void onInitView() {
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.GONE);
        top_title.setText(R.string.title_view_order);
        view_goods_info = findViewById(R.id.view_goods_info);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        viewLearningCode = (LinearLayout) findViewById(R.id.view_learning_code);
        tvLearningCode = (TextView) findViewById(R.id.tv_learning_code);
        viewApplyRefund = (FrameLayout) findViewById(R.id.view_apply_refund);
        tvApplyRefund = (TextView) findViewById(R.id.tv_apply_refund);
        tvRefundProgress = (TextView) findViewById(R.id.tv_refund_progress);
        ivRefundArrows = (ImageView) findViewById(R.id.iv_refund_arrows);
        tv_order_owner_phone = (TextView) findViewById(R.id.tv_phone_number);
        viewOrderRemarks = (LinearLayout) findViewById(R.id.view_order_remarks);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_order_payment = (TextView) findViewById(R.id.tv_order_payment);
        tv_view_order_bottom_hint = (TextView) findViewById(R.id.tv_order_bottom_hint);
        btn_view_order_bottom_left = (TextView) findViewById(R.id.btn_order_bottom_left);
        btn_view_order_bottom_right = (TextView) findViewById(R.id.btn_order_bottom_right);
    }

    /**
     * Runs on first load and again after payment success, a cancelled or lapsed pay attempt,
     * countdown end and a successful refund request; each run fetches the order named by the
     * "curriculumorder_id" extra.
     */
    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        String order_id = intent.getStringExtra("curriculumorder_id");
        requsetUrl = ConstantsPayApi.URL_OFFLINE_ORDER_DETAIL;
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        AsyncGetOrderInfo(requsetUrl, order_id);
    }

    /**
     * Messages with what 0 are handled as order-detail replies, with arg1 200 carrying an
     * OrderInfo in obj. Messages with what 1 are handled as payment outcomes. Every message first
     * closes the progress dialog.
     */
    @Override
    protected void handlerMessage(Message msg) {
        PromptManager.closeProgressDialog();
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 200:
                        orderInfo = (OrderInfo) msg.obj;
                        if (orderInfo != null) {
                            // A reply that follows a pay click is checked again before money
                            // moves: "10" (unpaid) goes to payment, "20" (paid) only redraws the
                            // page.
                            if (isClickPay) {
                                isClickPay = false;
                                if ("10".equals(orderInfo.getOrder_status_code())) {
                                    //去付款流程
                                    crafterPay(orderInfo);
                                } else if ("20".equals(orderInfo.getOrder_status_code())) {
                                    fillOutData(orderInfo);

                                } else {
                                    //该订单已过期,请重新下单
                                    ToastUtil.show(mContext, "该订单已过期,请重新下单");
                                    // Any other status means the order has lapsed. The page
                                    // reloads with isClickPay already cleared, so that reply only
                                    // redraws the page.
                                    onInitData();
                                    isClickPay = false;
                                }
                            } else {
                                fillOutData(orderInfo);
                            }

                        }
                        break;
                    // Codes 201 and 202 both show the same empty-response message and leave the
                    // page as it was.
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
                    // After a payment succeeds, the detail is reloaded so the page switches to its
                    // paid layout, and a broadcast tells order lists to refresh.
                    case 100:
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        //刷新数据
                        onInitData();
                        //待支付列表需要更新
                        Intent intent = new Intent();
                        intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
                        mContext.sendBroadcast(intent);
                        break;
                    // Codes 102, 103 and 104 all show the same payment-failed message; the order
                    // is not reloaded.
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
     * Request code passed to the refund screen and checked in onActivityResult to choose which
     * result triggers a reload.
     */
    final int REQUEST_CODE_APPLY_REFUND = 6001;

    /**
     * Writes the order's common fields, then branches on the status code. "10" adds cancel and pay
     * with a countdown; "20" adds call and refund. "40" shows the verified code, "21" and "22"
     * show refund progress, and "0" shows the refund row. Any other code hides the bottom bar. The
     * payment label is set last from the pay type.
     */
    private void fillOutData(final OrderInfo orderInfo) {
        // Shows all three bottom views first; each status branch below then hides the ones it does
        // not use, so a redraw never keeps visibility from an earlier status.
        tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
        btn_view_order_bottom_left.setVisibility(View.VISIBLE);
        btn_view_order_bottom_right.setVisibility(View.VISIBLE);

        tv_order_sn.setText(orderInfo.getOrder_sn());
        tv_order_create_time.setText(orderInfo.getAdd_time());

        String url = orderInfo.getHost_pic();
        ImageLoadUtil.displayImage(mContext, url, order_goods_pic, ImageLoadUtil.getDefaultOptions());
        order_goods_name.setText(orderInfo.getSubject());
        order_goods_price.setText("¥" + orderInfo.getPrice());
        tv_order_owner_phone.setText(orderInfo.getMobile());

        if (TextUtils.isEmpty(orderInfo.getUser_remarks())) {
            viewOrderRemarks.setVisibility(View.GONE);
        } else {
            tv_order_remarks.setText("备注: " + orderInfo.getUser_remarks());
            viewOrderRemarks.setVisibility(View.VISIBLE);
        }

        // Both optional rows start hidden, and only the branches that need them turn them back on.
        viewLearningCode.setVisibility(View.GONE);
        viewApplyRefund.setVisibility(View.GONE);
        // Stops the previous countdown before any new one is built, so reloads do not leave
        // several timers writing to the pay button.
        if (cdt != null) {
            cdt.cancel();
        }
        if ("10".equals(orderInfo.getOrder_status_code())) {
            //待付款
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("已下单，请在1小时内付款，若未及时付款，系统将自动取消订单。");
            btn_view_order_bottom_left.setText(R.string.order_operation_cancel);
            btn_view_order_bottom_right.setText(R.string.order_operation_pay);
            //倒计时
            long endmillis = (MathUtil.getInt(orderInfo.getEnd_time()) - MathUtil
                    .getInt(orderInfo.getCurrent_time())) * 1000;
            // endmillis is the seconds left (end time minus the server's current time) times 1000.
            // For example, end 5000 and current 4400 give 600 s, or 600000 ms, ticking every
            // second.
            cdt = new CountDownTimer(endmillis, 1000) {

                @Override
                public void onFinish() {
                    //倒计时结束，刷新订单
                    btn_view_order_bottom_right.setText(R.string.order_operation_pay);
                    onInitData();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    //毫秒转换为 mm:ss
                    String date = (String) DateFormat.format("mm:ss", millisUntilFinished);
                    // The remaining time is formatted as minutes and seconds and shown after the
                    // pay label, for example "付款09:59".
                    btn_view_order_bottom_right.setText("付款" + date);
                }
            };
            // When the deadline has already passed (endmillis zero or negative), the timer is
            // created but not started, so the button keeps its plain pay label.
            if (endmillis > 0) {
                cdt.start();
            }

            btn_view_order_bottom_left.setTextColor(Color.parseColor("#ee554d"));
            btn_view_order_bottom_right.setTextColor(Color.parseColor("#ffffff"));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);
            btn_view_order_bottom_left
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling asks for confirmation first; the dialog names the order
                            // number.
                            PromptManager.showDialogAboutOrder(mContext,
                                    "确定取消订单:" + orderInfo.getOrder_sn(),
                                    "是", "否", winWidth, true,
                                    new PromptManager.OnDialogClickListener() {

                                        @Override
                                        public void onClickOk() {
                                            // Cancel sends the order id as a query parameter
                                            // appended to the cancel URL, with isCancel true.
                                            AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_CANCEL
                                                    + "&order_id="
                                                    + orderInfo.getOrder_id(), true);
                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    });
                        }
                    });
            btn_view_order_bottom_right
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Pay does not start payment directly; it fetches the order again, and
                            // handlerMessage checks the fresh status before calling crafterPay.
                            isClickPay = true;
                            if (!TextUtils.isEmpty(orderInfo.getOrder_id())
                                    && !TextUtils.isEmpty(requsetUrl)) {
                                AsyncGetOrderInfo(requsetUrl,
                                        orderInfo.getOrder_id());
                            }
                        }
                    });
        } else if ("20".equals(orderInfo.getOrder_status_code())) {
            //已付款
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("请在上课现场出示此页面确认身份");
            tv_view_order_bottom_hint.setVisibility(View.INVISIBLE);
            btn_view_order_bottom_right.setText(R.string.order_operation_appointment);
            // For paid orders, the right button gets a fixed size of 105 by 27 dp with 30-pixel
            // margins on every side.
            int w = DensityUtil.dip2px(mContext, 105.0F);
            int h = DensityUtil.dip2px(mContext, 27.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.setMargins(30, 30, 30, 30);
            btn_view_order_bottom_right.setLayoutParams(lp);

            // The verification code row appears only when the server sent a code; otherwise it
            // stays hidden from the reset above.
            if (!TextUtils.isEmpty(orderInfo.getVerification_code())) {
                viewLearningCode.setVisibility(View.VISIBLE);
                tvLearningCode.setText("验证码: " + orderInfo.getVerification_code());
                tvLearningCode.setTextColor(Color.parseColor("#222222"));
            }
            // Paid orders can request a refund; the progress text is hidden because no refund has
            // started yet.
            viewApplyRefund.setVisibility(View.VISIBLE);
            tvRefundProgress.setVisibility(View.GONE);
            viewApplyRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refund screen is opened for a result so that onActivityResult can reload
                    // this order when it returns RESULT_OK.
                    Intent intent = new Intent(mContext, ActivityOfflineOrderApplyRefund.class);
                    intent.putExtra("order_id", orderInfo.getOrder_id());
                    ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_APPLY_REFUND);
                }
            });
            // In the paid layout, the right button opens a call prompt for the order's contact
            // number instead of paying.
            btn_view_order_bottom_right
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出拨号提示
                            AlertPopupWindowUtil.showAlertCall((Activity) mContext,orderInfo.getContact_way());
                        }
                    });
        } else if ("40".equals(orderInfo.getOrder_status_code())) {
            //已完成
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("您已成功上课");
            tv_view_order_bottom_hint.setVisibility(View.INVISIBLE);

            // Completed orders show the same code, marked as verified and in grey.
            if (!TextUtils.isEmpty(orderInfo.getVerification_code())) {
                viewLearningCode.setVisibility(View.VISIBLE);
                tvLearningCode.setText("验证码: " + orderInfo.getVerification_code() + " 已验证");
                tvLearningCode.setTextColor(Color.parseColor("#999999"));
            }
        } else if ("0".equals(orderInfo.getOrder_status_code())) {
            //已取消
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
            // Cancelled orders hide the whole bottom bar but make the refund row visible.
            viewApplyRefund.setVisibility(View.VISIBLE);
        } else if ("21".equals(orderInfo.getOrder_status_code())) {
            //退款中
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
            // Refund-in-progress ("21") and refunded ("22") both show the refund row with a status
            // text and with the arrow hidden.
            tvRefundProgress.setVisibility(View.VISIBLE);
            viewApplyRefund.setVisibility(View.VISIBLE);
            ivRefundArrows.setVisibility(View.GONE);
            tvRefundProgress.setText("退款中");
        } else if ("22".equals(orderInfo.getOrder_status_code())) {
            //已退款
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
            tvRefundProgress.setVisibility(View.VISIBLE);
            viewApplyRefund.setVisibility(View.VISIBLE);
            ivRefundArrows.setVisibility(View.GONE);
            tvRefundProgress.setText("已退款");
        } else {
            // Any other status code hides the bottom bar; the refund and code rows stay hidden
            // from the reset above.
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
        }

        // Statuses 20, 40, 21 and 22 get the "paid with" wording and every other status gets the
        // unpaid wording. If the pay type is neither "zhifubao" nor "weixin", the payment label is
        // left unchanged.
        if ("zhifubao".equals(orderInfo.getPay_type())) {
            //支付宝
            if ("20".equals(orderInfo.getOrder_status_code())
                    || "40".equals(orderInfo.getOrder_status_code())
                    || "21".equals(orderInfo.getOrder_status_code())
                    || "22".equals(orderInfo.getOrder_status_code())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay_unpaid);
            }
        } else if ("weixin".equals(orderInfo.getPay_type())) {
            //微信
            if ("20".equals(orderInfo.getOrder_status_code())
                    || "40".equals(orderInfo.getOrder_status_code())
                    || "21".equals(orderInfo.getOrder_status_code())
                    || "22".equals(orderInfo.getOrder_status_code())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat_unpaid);
            }
        }

        // Tapping the goods block opens the class page for the order's class id, whatever the
        // status.
        view_goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.go2OfflineClassH5((Activity) mContext, orderInfo.getClass_id());
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * 取消订单或者确认订单
     *
     */
    private void AsynOrderStatusChange(String url, final Boolean isCancel) {
        // Sends the status-change request; only the cancel button calls this, passing isCancel
        // true.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    CommonResp commonResp = JsonParseUtil.parseBean(responseString, CommonResp.class);
                    if (commonResp != null) {
                        // The local order status is updated only when the server reports success.
                        // The page then broadcasts an order-list refresh and closes instead of
                        // redrawing.
                        if (commonResp.isStatus()) {
                            if (isCancel) {
                                orderInfo.setOrder_status("0");
                            } else {
                                orderInfo.setOrder_status("40");
                            }
                            //刷新待支付列表
                            Intent intent = new Intent();
                            intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
                            mContext.sendBroadcast(intent);
                            finish();

                        }
                        // The server's message is shown whether or not the change succeeded, so a
                        // refusal still reaches the user.
                        ToastUtil.show(mContext, commonResp.getMsg());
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
                // Closes any progress dialog still showing once the request ends, whether it
                // succeeded or failed.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 请求回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the refund screen reloads the order; other results leave
        // the page as it is.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_APPLY_REFUND == requestCode) {
            //刷新订单详情
            onInitData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its onTick and onFinish, which touch views and reload data,
        // do not run after the activity is gone.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

}
