/*
 * Shows one offline-class order, loaded by the id in the intent extra "curriculumorder_id", and
 * lets the user cancel it, pay for it or call the contact, depending on its status. onInitData
 * builds the detail URL, keeps it in requsetUrl and starts the request. The result comes back to
 * handlerMessage as what 0, which either redraws the page through fillOutData or, when isClickPay
 * was set by the pay button, checks the freshly loaded status before calling crafterPay. The
 * payment outcome comes back as what 1; on success the order is reloaded and the order-list update
 * action is broadcast. Cancelling goes through AsynOrderStatusChange, which on a positive server
 * status broadcasts the same action and closes the page.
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
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 *description: 线下课程订单详情页，可取消订单、付款及联系上课
 */


public class ActivityOfflineClassOrderView extends BaseActivityPay {
    private ImageView iv_back;
    private TextView top_title;
    private View view_goods_info;
    private ImageView order_goods_pic;
    private TextView order_goods_name;
    private TextView order_goods_price;
    private TextView tv_order_sn;
    private TextView tv_order_create_time;
    RelativeLayout rl_buyer;
    TextView tv_buyer;
    private TextView tv_order_owner_phone;
    private TextView tv_order_remarks;
    private TextView tv_order_payment;
    private TextView tv_view_order_bottom_hint;
    private TextView btn_view_order_bottom_left;
    private TextView btn_view_order_bottom_right;
    /**
     * Latest order from a detail result. It is replaced by each non-null result in handlerMessage,
     * and AsynOrderStatusChange changes its status in place.
     */
    private OrderInfo orderInfo;
    //判断是否是用户触发的付款
    private boolean isClickPay = false;
    /**
     * Detail URL saved by onInitData so the pay button can reload the same order. The pay click
     * returns early while this is empty.
     */
    private String requsetUrl;

    @Override
    protected void handlerMessage(Message msg) {
        // The progress dialog is closed for every message, whichever request produced it.
        PromptManager.closeProgressDialog();
        switch (msg.what) {
            // 获取订单详情的结果
            case 0:
                // arg1 201 and 202 both show the empty-response toast. A 200 carrying a null order
                // does nothing, so the views keep their previous content.
                switch (msg.arg1) {
                    case 201:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;
                    case 200:
                        orderInfo = (OrderInfo) msg.obj;
                        if (orderInfo != null) {
                            // On a load started by the pay button, the decision uses the fresh
                            // status rather than what the screen shows. The flag is cleared first,
                            // so later loads only redraw the page.
                            if (isClickPay) {
                                isClickPay = false;
                                if ("daifukuan".equals(orderInfo.getOrder_status())) {
                                    //支付
                                    crafterPay(orderInfo);
                                } else if ("daifahuo".equals(orderInfo.getOrder_status())) {
                                    //请求回来已支付，刷新界面
                                    fillOutData(orderInfo);
                                } else {
                                    // Any status other than "daifukuan" or "daifahuo" is reported
                                    // as expired, and the order is reloaded with the flag off, so
                                    // that result only redraws the page.
                                    ToastUtil.show(mContext, "该订单已过期,请重新下单");
                                    onInitData();
                                    isClickPay = false;
                                }
                            } else {
                                fillOutData(orderInfo);
                            }
                        }
                        break;
                    case 202:
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                        break;

                    default:
                        break;
                }
                break;
            // 支付结果
            case 1:
                // Codes 102, 103 and 104 share the failure toast. Any other code is ignored
                // without a message.
                switch (msg.arg1) {
                    case 100:
                        ToastUtil.show(mContext, R.string.order_pay_success);
                        //重新获取订单信息，刷新界面
                        onInitData();
                        //发送广播通知订单列表页刷新数据
                        Intent intent = new Intent();
                        // This is the same action string that AsynOrderStatusChange broadcasts, so
                        // the list page gets the same signal after paying as after cancelling.
                        intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
                        mContext.sendBroadcast(intent);
                        break;
                    // 支付失败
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
        rl_buyer = (RelativeLayout)findViewById(R.id.rl_buyer);
        tv_buyer = (TextView)findViewById(R.id.tv_buyer);
        tv_order_owner_phone = (TextView) findViewById(R.id.tv_phone_number);
        tv_order_remarks = (TextView) findViewById(R.id.tv_order_remarks);
        tv_order_payment = (TextView) findViewById(R.id.tv_order_payment);
        tv_view_order_bottom_hint = (TextView) findViewById(R.id.tv_order_bottom_hint);
        btn_view_order_bottom_left = (TextView) findViewById(R.id.btn_order_bottom_left);
        btn_view_order_bottom_right = (TextView) findViewById(R.id.btn_order_bottom_right);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_class_order_view;
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        // For example, extra "123" gives URL_CURRICULUMORDER_DETAIL followed by
        // "&order_id=123&look=1". A missing extra is concatenated as the text "null".
        String order_sn = intent.getStringExtra("curriculumorder_id");
        requsetUrl = ConstantsPayApi.URL_CURRICULUMORDER_DETAIL + "&order_id=" + order_sn+"&look=1";
        PromptManager.showProgressDialog(mContext, "正在加载订单详情...");
        //获取订单详情
        AsyncGetOrderInfo(requsetUrl);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {
    }

    /**
     * Redraws the page from one order. The bottom hint and both buttons are first made visible,
     * then each status branch hides what it does not use, so a redraw after a status change does
     * not keep the old layout. Click listeners set here replace those from the previous draw.
     */
    private void fillOutData(final OrderInfo orderInfo) {
        //默认显示底部的提示和左右按钮
        tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
        btn_view_order_bottom_left.setVisibility(View.VISIBLE);
        btn_view_order_bottom_right.setVisibility(View.VISIBLE);

        //填写部分基本信息
        tv_order_sn.setText(orderInfo.getOrder_sn());
        tv_order_create_time.setText(orderInfo.getAdd_time());
        String img = orderInfo.getHost_pic();
        ImageLoadUtil.displayImage(mContext, img, order_goods_pic, ImageLoadUtil.getDefaultOptions());
        order_goods_name.setText(orderInfo.getSubject());
        order_goods_price.setText("¥" + orderInfo.getPrice());
        tv_order_owner_phone.setText(orderInfo.getMobile());
        // Null or empty remarks show a placeholder instead of a blank field.
        if (TextUtils.isEmpty(orderInfo.getUser_remarks())) {
            tv_order_remarks.setText("无备注");
        } else {
            tv_order_remarks.setText(orderInfo.getUser_remarks());
        }
        //待付款
        if ("daifukuan".equals(orderInfo.getOrder_status())) {
            //底部的提示等显示
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            btn_view_order_bottom_left.setVisibility(View.VISIBLE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("已下单，请在1小时内付款，若未及时付款，系统将自动取消订单。");
            //字体填充与颜色设定,背景设定
            btn_view_order_bottom_left.setText(R.string.order_operation_cancel);
            btn_view_order_bottom_right.setText(R.string.order_operation_pay);
            btn_view_order_bottom_left.setTextColor(Color.parseColor("#ee554d"));
            btn_view_order_bottom_right.setTextColor(Color.parseColor("#ffffff"));
            btn_view_order_bottom_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_transp_ee554d);
            btn_view_order_bottom_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);

            btn_view_order_bottom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出对话框，是否取消，取消执行下面的代码
                    PromptManager.showDialogAboutOrder(mContext, "确定取消订单:" + orderInfo.getOrder_sn(), "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            // 执行取消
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
                    // Payment is not started here. The order is reloaded, and handlerMessage calls
                    // crafterPay only if the reloaded status is still "daifukuan".
                    isClickPay = true;
                    if (TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                        return;
                    }
                    if (TextUtils.isEmpty(requsetUrl)) {
                        return;
                    }
                    //重新请求数据。
                    AsyncGetOrderInfo(requsetUrl);
                }
            });
        } else if ("daifahuo".equals(orderInfo.getOrder_status())) {//已付款，待上课
            //底部的提示等显示
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("请在上课现场出示此页面确认身份");

            //字体填充与颜色设定
            btn_view_order_bottom_right.setText(R.string.order_operation_appointment);
            // The button is resized to 105 by 27 dp, converted to pixels by DensityUtil, and
            // setMargins uses raw pixels (30). LinearLayout.LayoutParams assumes the button sits
            // in a LinearLayout.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 105), DensityUtil.dip2px(mContext, 27));
            param.setMargins(30, 30, 30, 30);
            btn_view_order_bottom_right.setLayoutParams(param);

            btn_view_order_bottom_right.setOnClickListener(new View.OnClickListener() {      // 预约老师
                @Override
                public void onClick(View v) {
                    //拨打电话
                    AlertPopupWindowUtil.showAlertCall((Activity) mContext, orderInfo.getContact_way());
                }
            });

        } else if ("yiwancheng".equals(orderInfo.getOrder_status())) {
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
            tv_view_order_bottom_hint.setVisibility(View.VISIBLE);
            tv_view_order_bottom_hint.setText("您已成功上课");
        } else if ("yiquxiao".equals(orderInfo.getOrder_status())) {
            // Status "yiquxiao" and any unrecognised status both hide the whole bottom area.
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
        } else {
            tv_view_order_bottom_hint.setVisibility(View.GONE);
            btn_view_order_bottom_left.setVisibility(View.GONE);
            btn_view_order_bottom_right.setVisibility(View.GONE);
        }
        //显示支付方式
        if ("zhifubao".equals(orderInfo.getPay_type())) {
            if ("daifahuo".equals(orderInfo.getOrder_status()) || "yiwancheng".equals(orderInfo.getOrder_status())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_alipay_unpaid);
            }
        } else if ("weixin".equals(orderInfo.getPay_type())) {
            if ("daifahuo".equals(orderInfo.getOrder_status()) || "yiwancheng".equals(orderInfo.getOrder_status())) {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat);
            } else {
                tv_order_payment.setText(R.string.order_handleway_payment_result_wechat_unpaid);
            }
        }
        // Tapping the goods block opens the class page for the order's class id.
        view_goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击条目跳转到课程详情页面
                GoToOtherActivity.go2OfflineClassH5((Activity) mContext, orderInfo.getClass_id());
            }
        });
    }

    /**
     * 执行取消和确认操作
     */
    private void AsynOrderStatusChange(String url, final Boolean tag) {
        // Sends a GET to the given url. tag picks the local status written on success: "0" when
        // true and "40" when false. A failed request shows no message; only the dialog is closed
        // in onFinish.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the dialog closes either way.
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result) {
                if (result != null) {
                    CommonResp cr = JsonParseUtil.parseBean(result, CommonResp.class);
                    if (cr != null) {
                        // Only a true status updates the order, broadcasts the update and finishes
                        // the page. The server message is toasted in both cases.
                        if (cr.isStatus()) {
                            //取消订单时状态置为0，否则置为40
                            if (tag) {
                                orderInfo.setOrder_status("0");
                            } else {
                                orderInfo.setOrder_status("40");
                            }
                            //发送广播通知订单列表页刷新数据
                            Intent intent = new Intent();
                            intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
                            mContext.sendBroadcast(intent);
                            //关闭当前页面
                            finish();
                        }
                        ToastUtil.show(mContext, cr.getMsg());
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
