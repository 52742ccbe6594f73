/*
 * Shows a group-booking order that is waiting for payment, with a per-second countdown, and lets
 * the user pay for or cancel it. The order number arrives as an Intent extra, and onInitData
 * passes it to the presenter, which calls back getUnpaidOrderData to fill the views, start the
 * countdown and store the price and order id. Tapping pay opens a coupon and payment popup whose
 * submit returns through onSubmitVipOrder to the inherited payment flow. Results come back through
 * handlerMessage. A successful payment looks up the group and opens the joined-group screen.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanBookingUnpaid;
import com.selbemex.crafter.actiivtytoh5.bean.GroupInfoNew;
import com.selbemex.crafter.activity.presenter.GroupBookingUnpaidPresenter;
import com.selbemex.crafter.activity.view.GroupBookingUnpaidView;
import com.selbemex.crafter.common.event.GroupBookingOrderEvent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * @desc 拼团订单（付款倒计时）页面
 */

public class ActivityGroupBookingUnpaid extends BaseActivityPay implements GroupBookingUnpaidView,SubmitOrderListener {
    private GroupBookingUnpaidPresenter presenter;// 逻辑处理类
    /**
     * Key under which startActivity stores the order number and onInitData reads it back, so both
     * sides must use this same constant.
     */
    private static String GROUP_BOOKING_UNPAID_ORDER_ID = "group_booking_unpaid_order_sn";// 订单号的键名
    private String group_id;// 拼团id
    private String pt_id;// 拼团id
    private ImageView ivBack;
    private TextView tvTime;// 倒计时
    private TextView tvSurplusTime;// 剩余时间提示
    private TextView tvDes;// 恭喜！您已参团成功，请支付团费。详情请支付24小时内开一场团
    private RoundedImageView rivPic;// 商品图
    private TextView tvComTitle;// 商品标题
    private TextView tvComName;// 用户名
    private TextView tvNowPrice;// 现价
    private TextView tvOriginalPrice;// 原价
    private TextView tvGotoPay;// 去支付
    private TextView tvCloseOrder;// 取消订单
    private View popupViewCouponPay;// 优惠劵价格Popupwindow
    private HashMap<String, String> orderParameters;
    private OrderInfo orderInfo;
    /**
     * Remaining payment time in seconds. The runnable lowers it by one each second, and onDestroy
     * sets it to 0.
     */
    private long time;// 剩余秒数
    private String nowPrice;// 现价
    private String orderSn;
    /**
     * Only the value 10 shows the pending-payment countdown in setBtnStatus; any other code shows
     * the cancelled state.
     */
    private int order_state_code;// 待付款10
    private String cooperationUrl = "https://help.app-support.example/index.php?s=/Home/Article/detail/id/80.html";
    /**
     * Stays 0 until getUnpaidOrderData has run, so a cancel tap before the data arrives sends 0 to
     * the presenter.
     */
    private int orderId;// 订单id
    /**
     * @param context 上下文
     */
    public static void startActivity(Context context,String order_id) {
        Intent intent = new Intent(context, ActivityGroupBookingUnpaid.class);
        intent.putExtra(GROUP_BOOKING_UNPAID_ORDER_ID, order_id);
        // The context is cast to Activity, so callers must pass an Activity; request code 172 is
        // the one that receives the RESULT_OK set in closeGroupBookingOrder.
        ActivityHandover.startActivityForResult((Activity) context, intent, 172);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // what 0 carries the order-info result, with an OrderInfo in obj, and what 1 carries the
        // payment result; in both cases the status code is in arg1.
        switch (msg.what) {
            case 0:
                handlerOrderInfoResult(msg);
                break;
            case 1:
                handlePayResult(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_group_booking_unpaid;
    }

    @Override
    protected void onInitView() {
        presenter = new GroupBookingUnpaidPresenter();
        presenter.attachView(this);
        ivBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSurplusTime = (TextView) findViewById(R.id.tv_surplus_time);
        tvDes = (TextView) findViewById(R.id.tv_des);
        rivPic = (RoundedImageView) findViewById(R.id.riv_pic);
        tvComTitle = (TextView) findViewById(R.id.tv_commodity_title);
        tvComName = (TextView) findViewById(R.id.tv_commodity_name);
        tvNowPrice = (TextView) findViewById(R.id.tv_now_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        tvGotoPay = (TextView) findViewById(R.id.tv_goto_pay);
        tvCloseOrder = (TextView) findViewById(R.id.tv_order_close);
        tvTime.setText("00:00");
    }

    @Override
    protected void onInitData() {
        orderSn = getIntent().getStringExtra(GROUP_BOOKING_UNPAID_ORDER_ID);
        if (!TextUtil.isEmpty(orderSn) && presenter != null) {
            presenter.getUnpaidOrderData(mContext,orderSn);
        }

    }

    @Override
    protected void onSetListener() {
        ivBack.setOnClickListener(this);
        tvGotoPay.setOnClickListener(this);
        tvCloseOrder.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_order_close:// 点击“取消订单”
                if (presenter != null) {
                    presenter.closeGroupBookingOrder(mContext,orderId);
                }
                break;
            case R.id.tv_goto_pay:
                // 团购订单
                popupViewCouponPay = AlertPopupWindowUtil.showPopCouponPay(((Activity) mContext), "", cooperationUrl, false, this);
                TextView tv_settlement_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_settlement_price);
                if (!TextUtil.isEmpty(nowPrice)) {
                    tv_settlement_price.setText(String.format(getString(R.string.sgk_coupon_settlement_price), nowPrice));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {

    }
    /**
     * 支付接口返回结果
     * @param msg
     */
    private void handlePayResult(Message msg) {
        // 100 means the payment succeeded; 102, 103 and 104 only show a toast and keep the screen
        // open.
        switch (msg.arg1) {
            case 100:// 支付成功
                ToastUtil.show(mContext, "支付成功");
                EventBus.getDefault().post(new GroupBookingOrderEvent());
                getGroupInfo(group_id);
                break;
            case 102:
                ToastUtil.show(mContext, "支付失败");
                break;
            case 103:
            case 104:
                ToastUtil.show(mContext, "支付失败");
                break;
            default:
                // Any other result code closes the screen without a message.
                finish();
                break;
        }
    }

    /**
     * 处理获取购买信息的结果
     *
     * @param msg
     */
    private void handlerOrderInfoResult(Message msg) {
        // Only arg1 200 is handled; an OrderInfo with an order number is passed to crafterPay, and
        // one without it shows its info text instead.
        switch (msg.arg1) {
            case 200:// 获取订单信息成功
                try {
                    orderInfo = (OrderInfo) msg.obj;
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                            switch (msg.arg1) {
                                case 200:
                                    crafterPay(orderInfo);
                                    break;
                            }
                        }else{
                            ToastUtil.show(mContext, orderInfo.getInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @desc 订单（付款倒计时）页面，获取数据
     * @param bean
     */
    @Override
    public void getUnpaidOrderData(GroupBeanBookingUnpaid bean) {
        try {
            group_id = bean.getGroup_id();// 拼团id
            // Seconds since the epoch, so getEnd_time is compared in seconds; for example, an end
            // time 1000 s ahead gives time = 1000, and a past end time clamps it to 0.
            long currentTime = System.currentTimeMillis()/1000;
            if(currentTime <= bean.getEnd_time()){
                time = bean.getEnd_time()-currentTime;// 剩余秒数
            }else{
                time = 0;// 剩余秒数
            }
            order_state_code = bean.getOrder_status_code();
            // Flag 0 makes setBtnStatus post the first countdown tick; later ticks use flag 1 so
            // that only one chain of callbacks runs.
            setBtnStatus(0);
            tvDes.setText(bean.getDescribe());// 恭喜！您已参团成功，请支付团费。详情请支付24小时内开一场团
            GlideUtils.loadImage(mContext, bean.getPic(), rivPic);// 商品图
            tvComTitle.setText(bean.getGroup_name());// 商品标题
            tvComName.setText(bean.getUname());// 用户名
            tvNowPrice.setText("¥" + bean.getPintuan_price());// 现价
            tvOriginalPrice.setText("¥" + bean.getPrice());// 原价
            // The flags replace the paint's existing ones, so anti-aliasing is set again together
            // with the strike-through.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
            nowPrice = bean.getPintuan_price();// 现价
            orderId = bean.getOrder_id();// 订单id
        } catch (Exception e) {
            ToastUtil.show(mContext,"订单信息出现点问题");
        }
    }

    /**
     * @desc 设置按钮状态
     * @param flog 0,第一次设置倒计时；1不是第一次
     */
    private void setBtnStatus(int flog) {
        // 待付款
        if(10 == order_state_code){
            ((TextView)findViewById(R.id.tv_title)).setText("去支付");
            // 倒计时
            if(time>0){
                // Only the first call starts the one-second chain; the runnable keeps posting
                // itself after that.
                if(flog == 0){
                    handler.postDelayed(runnable, 1000);
                }
                tvGotoPay.setVisibility(View.VISIBLE);
                tvCloseOrder.setVisibility(View.VISIBLE);
                tvSurplusTime.setVisibility(View.VISIBLE);
                setCountDownTxt();
            }else{
                // Reached when the countdown hits zero: listeners are told the order changed, and
                // the pay and cancel buttons are hidden.
                EventBus.getDefault().post(new GroupBookingOrderEvent());
                tvGotoPay.setVisibility(View.GONE);
                tvCloseOrder.setVisibility(View.GONE);
                tvSurplusTime.setVisibility(View.GONE);
                tvTime.setText("订单已取消");
            }
        }else{// 已取消状态
            ((TextView)findViewById(R.id.tv_title)).setText("已取消");
            tvGotoPay.setVisibility(View.GONE);
            tvCloseOrder.setVisibility(View.GONE);
            tvSurplusTime.setVisibility(View.GONE);
            tvTime.setText("订单已取消");
        }
    }

    /**
     * @desc // 点击“取消订单”
     */
    @Override
    public void closeGroupBookingOrder() {
        ToastUtil.show(mContext, "订单取消成功");
        EventBus.getDefault().post(new GroupBookingOrderEvent());
        // The Intent only carries the RESULT_OK back to the caller that used request code 172.
        setResult(RESULT_OK,new Intent(mContext,ActivityTopicDetailH5.class));
        finish();
    }

    /**
     * @desc // 页面销毁
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Clearing time and removing the callback stop any pending tick from running against a
        // destroyed screen.
        time = 0;
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * @desc 设置倒计时
     */
    private void setCountDownTxt(){
        // Splits on the full-width colon that formatLongToTimeStr writes; an ASCII ":" would leave
        // a single piece. The hour piece is shown only when it is not zero. For example, 3725 s
        // gives "1：2：5", which displays as "01:02:05".
        String[] timeTxt = formatLongToTimeStr(time).split("：");
        // Defaults used when the split gives fewer than three pieces.
        String hour="00";
        String minute="00";
        String second="00";
        // The label is rewritten on every pass, so only the text written on the last pass stays.
        for (int i=0;i<timeTxt.length;i++) {
            if(i==0){
                hour=TextUtil.isEmpty(timeTxt[0])?"00":new DecimalFormat("00").format(Integer.parseInt(timeTxt[0]));
            }
            if(i==1){
                minute=TextUtil.isEmpty(timeTxt[1])?"00":new DecimalFormat("00").format(Integer.parseInt(timeTxt[1]));
            }
            if(i==2){
                second=TextUtil.isEmpty(timeTxt[2])?"00":new DecimalFormat("00").format(Integer.parseInt(timeTxt[2]));
            }
            // For 125 s the pieces are "0", "2" and "5", the hour formats to "00" and is dropped,
            // and the label shows "02:05".
            tvTime.setText(("00".equals(hour)?"":hour+":")+minute+":"+second);
        }
    }

    /**
     * @desc 将long型秒数改为字符串
     * @param time（秒）
     * @return
     */
    public String formatLongToTimeStr(Long time) {
        int hour=0;
        int minute=0;
        // The Long is unboxed with intValue, so passing null throws a NullPointerException.
        int second = time.intValue();//秒
        // Worked example: for 3725, 3725 > 60 gives minute 62 and second 5, then 62 > 60 gives
        // hour 1 and minute 2.
        if(second>60){
            minute = second/60;			//取整
            second = second%60;			//取余
        }
        if(minute>60){
            hour = minute/60;
            minute = minute%60;
        }
        // The full-width colon here is the separator that setCountDownTxt splits on, so the two
        // must match.
        return(hour+"："+minute+"："+second);
    }
    //------------------------------------倒计时----------------------------------------

    /**
     * 使用handler+runnable实现计时器的效果
     */
    Handler handler = new Handler();
    /**
     * Each tick sets the button visibility from the current time, then decrements it. With time 2,
     * the first tick shows 00:01 and posts again; the second reaches 0, shows the cancelled state
     * and stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //让time每隔一秒就减一，并且动态更新textview的text值
            if(time<=0){
                tvGotoPay.setVisibility(View.GONE);
                tvCloseOrder.setVisibility(View.GONE);
            }else{
                tvGotoPay.setVisibility(View.VISIBLE);
                tvCloseOrder.setVisibility(View.VISIBLE);
            }
            time--;
            // A tick that runs after time is already 0 ends here without updating the views.
            if(time<0){return;}
            // Flag 1 refreshes the label, or switches to the cancelled state at 0, without posting
            // a second chain.
            setBtnStatus(1);
            //如果没有剩余时间，就把定时器移除，
            if(time>0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 点击“立即支付”
     * @param payType 支付方式
     * @param couponCode 优惠劵
     */
    @Override
    public void onSubmitVipOrder(String payType, String couponCode) {
        // 拼团订单支付
        if (orderParameters == null) {
            orderParameters = new HashMap<String, String>();
        }
        // The map is reused between submits and cleared so that no earlier key remains.
        orderParameters.clear();

        orderParameters.put("platform", "1");// 1：android
        orderParameters.put("source", "android");// 区分平台的统计字段
        orderParameters.put("order_sn", orderSn);// 订单编号
        orderParameters.put("pay_type", payType);// 支付方式
        // Inherited payment request; its result arrives later as a handler message with what 1.
        groupBookingOrder(orderParameters);
    }
    /**
     * @desc // 点击“立即支付”，如果支付成功，则跳转到 “参团成功页面”
     */
    private void getGroupInfo(String pt_id) {
        // Called with group_id from the unpaid-order data, which is appended straight to the
        // request path.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LEARNING_CAMP_INFO_NEW + pt_id,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        GroupInfoNew mGroupInfo = JsonParseUtil.parseBean(responseString, GroupInfoNew.class);
                        // A response that does not parse, or has a status other than 1, or has no
                        // data, leaves the user on this screen.
                        if (mGroupInfo == null || mGroupInfo.getStatus() != 1 || mGroupInfo.data == null) {
                            return;
                        }
                        // Stores the pt_id from the response, then opens the joined-group screen
                        // with it and closes this one.
                        ActivityGroupBookingUnpaid.this.pt_id = mGroupInfo.data.pt_group.getPt_id();
                        ActivityGroupBooking.startActivity(mContext,ActivityGroupBookingUnpaid.this.pt_id);// 参团成功
                        finish();
                    }

                    // Network failures are ignored, so after a successful payment the screen just
                    // stays open.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {

                    }
                });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

}
