/*
 * Payment screen for a shop order: it reads an OrderInfo from the launching intent, shows its
 * price, lets the user pick WeChat or Alipay, and passes the order to the inherited crafterPay.
 * handlerMessage sorts incoming Messages by what: 0 carries order info and 1 carries a payment
 * outcome. The payType field and the order's pay type are kept in step, so an order object that
 * replaces the current one keeps the chosen method. On success an EventBusOrderList event is
 * posted and the screen closes.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ActivityShopPay extends BaseActivityPay {
    private TextView tv_pay;//支付
    private RelativeLayout rl_weixin;//微信
    private RelativeLayout rl_zhifubao;//支付宝
    private ImageView iv_pay_weixin;//微信支付图标
    private ImageView iv_pay_zhifubao;//支付宝支付图标

    private TextView tv_shop_order_total;//总计金额

    private OrderInfo orderInfo;

    /**
     * Mirrors the current choice so it can be copied onto a new OrderInfo in
     * handlerOrderInfoResult; the initial "weixin" matches the value set in onInitData.
     */
    private String payType = "weixin";//当前选择的支付方式

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_order_pay;
    }

    @Override
    protected void onInitView() {
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
        iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
        tv_shop_order_total = (TextView) findViewById(R.id.tv_shop_order_total);
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("支付");
    }

    @Override
    protected void onInitData() {
        //默认使用微信支付
        orderInfo = (OrderInfo) getIntent().getExtras().get("order_info");
        if (null != orderInfo){
            // Makes the order's pay type agree with the initial value of payType before the user
            // touches either option.
            orderInfo.setPay_type("weixin");
            // Appending an empty string turns the price into display text whatever its numeric
            // type is.
            tv_shop_order_total.setText(orderInfo.getPrice() + "");
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tv_pay.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);

        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //微信
            case R.id.rl_weixin:
                // The field and the order are both updated, because a later replacement order
                // takes its pay type from the field, not from the old order.
                payType = "weixin";
                orderInfo.setPay_type("weixin");
                // The two icons are set as a pair, so only the chosen method shows the selected
                // image.
                iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                break;
            //支付宝
            case R.id.rl_zhifubao:
                payType = "zhifubao";
                orderInfo.setPay_type("zhifubao");
                iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                break;
            //支付
            case R.id.tv_pay:
                // The buy type is set again right before every crafterPay call, on this path and
                // in handlerOrderInfoResult.
                orderInfo.setBuy_type("shop_order");
                crafterPay(orderInfo);
                break;
            //关闭
            case R.id.rl_left_back:
                finish();
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what){
            //获取支付信息
            case 0:
                handlerOrderInfoResult(msg);
                break;
            //支付回调
            case 1:
                handlePayResult(msg);
                break;
        }
    }

    private void handlerOrderInfoResult(Message msg){
        // Only arg1 200 is acted on, and any other status is ignored without a message.
        switch (msg.arg1){
            case 200:
                try {
                    Object object = msg.obj;
                    OrderInfo result = (OrderInfo) object;
                    if (null != result){
                        // The pay type is copied before result replaces orderInfo; without this
                        // the user's choice would be lost with the old object.
                        result.setPay_type(payType);
                        orderInfo = result;
                        // An empty order_sn means no payable order came back, so the server's info
                        // text is shown instead of starting payment.
                        if (TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                            ToastUtil.show(mContext, orderInfo.getInfo());
                        } else {
                            orderInfo.setBuy_type("shop_order");
                            crafterPay(orderInfo);
                        }
                    }
                }catch (Exception e){
                    // A msg.obj that is not an OrderInfo fails the cast here and is only logged.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void handlePayResult(Message msg){
        switch (msg.arg1){
            //支付成功页面跳转
            case 100:
                ToastUtil.show(mContext, "支付成功");
                // Subscribers to EventBusOrderList are told that payment succeeded before this
                // screen finishes.
                EventBus.getDefault().post(new EventBusOrderList(false, true));
                finish();
                break;
            //支付失败
            case 102:
            // Codes 102 to 104 only show a toast and leave the screen open, so the user can pay
            // again.
            case 103:
            case 104:
                ToastUtil.show(mContext, "支付失败");
                break;
            default:
                // Any other result code closes the screen without a toast.
                finish();
                break;
        }
    }
}
