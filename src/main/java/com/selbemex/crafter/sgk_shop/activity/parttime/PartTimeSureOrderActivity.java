/*
 * Shows a confirmation screen for a part-time order and turns it into a paid order. Product, SKU,
 * region and quantity come from the intent extras, and the presenter is asked for an order
 * summary. When the summary arrives, getPartTimeSureOrderSuccess fills the views and may preset a
 * delivery address. The user can pick another address through a screen opened with request code
 * 224, and can choose one of two payment types. Buy-now builds a parameter map for
 * buyNowPartyTimeOrder. Handler messages then bring back the created order, whose order_sn is kept
 * for crafterPay, and after that the payment outcome.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.SPUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderBean;
import com.selbemex.crafter.sgk_shop.presenter.PartTimeSureOrderPresenter;
import com.selbemex.crafter.sgk_shop.utils.DialogUtils;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.sgk_shop.view.PartTimeSureOrderView;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

public class PartTimeSureOrderActivity extends BaseActivityPay implements PartTimeSureOrderView {
    private TextView tv_title;
    private TextView tv_freight_subsidy;
    private TextView tv_shop_order_address_consignee;
    private TextView tv_shop_order_address_phone;
    private TextView tv_shop_order_address;
    private RelativeLayout rl_have_address;
    private RelativeLayout rl_no_address;
    private TextView tv_total_reward;
    private TextView tv_total_price;
    private TextView txt_right_text;
    private ImageView iv_back;
    private ImageView iv_bg_back;
    private TextView tv_total_price_copy;
    private TextView tv_settlement_arrival;
    private TextView tv_product_price;
    private TextView tv_end_time;
    private TextView tv_end_time_remark;
    private TextView tv_start_time;
    private TextView tv_start_time_remark;
    private TextView tv_quantity;
    private TextView tv_sku_name;
    private TextView tv_price;
    private TextView tv_part_time_title;
    private TextView txt_buy_now;
    /**
     * Intent extras read once in onInitView; if absent, the int fields stay 0 and sku_id stays
     * null, and these are still sent to the presenter.
     */
    private Bundle bundle;
    private int product_id;
    private String sku_id;
    private int region;
    private int quantity;
    /**
     * Must be non-empty before an order is placed; set either from the first server-supplied
     * address or from the address picker, whichever came last.
     */
    private String address_id;
    private PartTimeSureOrderPresenter partTimeSureOrderPresenter;
    private RelativeLayout rl_wxpay;
    private RelativeLayout rl_alipay;
    private ImageView iv_pay_weixin;
    private ImageView iv_pay_zhifubao;
    /**
     * Holds only "weixin" or "zhifubao", switched in onClick; starts as "weixin" without any icon
     * change here.
     */
    private String pay_type = "weixin";
    public OrderInfo orderInfo;
    /**
     * Reused across buy-now taps and cleared each time, so keys from an earlier attempt never
     * carry over.
     */
    public HashMap<String, Object> orderParameters;
    /**
     * Saved when the order is created so the later payment-success message can open that order's
     * detail page.
     */
    private String order_sn;
    private ImageView img_pic;
    private RelativeLayout rel_addressbox;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_parttimesureorder;
    }

    @Override
    protected void onInitView() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            product_id = bundle.getInt("product_id");
            sku_id = bundle.getString("sku_id");
            region = bundle.getInt("region");
            quantity = bundle.getInt("quantity");
        }
        tv_title = findViewById(R.id.tv_title);
        txt_right_text = findViewById(R.id.txt_right_text);
        iv_back = findViewById(R.id.iv_back);
        iv_bg_back = findViewById(R.id.iv_bg_back);
        img_pic = findViewById(R.id.img_pic);
        iv_pay_weixin = findViewById(R.id.iv_pay_weixin);
        iv_pay_zhifubao = findViewById(R.id.iv_pay_zhifubao);
        tv_part_time_title = findViewById(R.id.tv_part_time_title);
        tv_sku_name = findViewById(R.id.tv_sku_name);
        tv_price = findViewById(R.id.tv_price);
        tv_quantity = findViewById(R.id.tv_quantity);
        tv_start_time_remark = findViewById(R.id.tv_start_time_remark);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time_remark = findViewById(R.id.tv_end_time_remark);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_product_price = findViewById(R.id.tv_product_price);
        tv_total_reward = findViewById(R.id.tv_total_reward);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_total_price_copy = findViewById(R.id.tv_total_price_copy);
        tv_shop_order_address_consignee = findViewById(R.id.tv_shop_order_address_consignee);
        tv_shop_order_address_phone = findViewById(R.id.tv_shop_order_address_phone);
        tv_shop_order_address = findViewById(R.id.tv_shop_order_address);
        rl_wxpay = findViewById(R.id.rl_wxpay);
        rl_alipay = findViewById(R.id.rl_alipay);
        rl_have_address = findViewById(R.id.rl_have_address);
        rl_no_address = findViewById(R.id.rl_no_address);
        txt_buy_now = findViewById(R.id.txt_buy_now);
        rel_addressbox = findViewById(R.id.rel_addressbox);
        tv_freight_subsidy = findViewById(R.id.tv_freight_subsidy);
        tv_settlement_arrival = findViewById(R.id.tv_settlement_arrival);
        rel_addressbox = findViewById(R.id.rel_addressbox);
        // Hands this activity to the presenter as its view, so the presenter's result reaches
        // getPartTimeSureOrderSuccess.
        partTimeSureOrderPresenter = new PartTimeSureOrderPresenter();
        partTimeSureOrderPresenter.attachView(this);
        // These three click sources, plus the three set in onSetListener, all dispatch through
        // onClick by view id.
        rl_wxpay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rel_addressbox.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        tv_title.setText(getString(R.string.part_time_manual));
        txt_right_text.setText(getString(R.string.part_time_cooperation_notice));
        txt_right_text.setTextColor(Color.parseColor("#666666"));
        txt_right_text.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_bg_back.setVisibility(View.GONE);
        getPartTimeSureOrderData();
    }

    private void getPartTimeSureOrderData() {
        partTimeSureOrderPresenter.getManualorderBean(this, product_id, sku_id, quantity, region);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 224 matches the request code used when the address box opens the picker; a cancelled or
        // other result leaves the current address untouched.
        if (requestCode == 224 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The result extra key is the same string that was sent as the "from" extra when
            // launching the picker.
            Address address = (Address)bundle.get("party_time_sure_order");
            rl_have_address.setVisibility(View.VISIBLE);
            rl_no_address.setVisibility(View.GONE);
            address_id = address.getAddress_id();
            tv_shop_order_address_consignee.setText(address.getConsignee());
            tv_shop_order_address_phone.setText(address.getPhone());
            // Region and street are joined with no separator, unlike the server-preset path, which
            // shows only the street part.
            tv_shop_order_address.setText(address.getRegion()+address.getAddress());
        }
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
        txt_buy_now.setOnClickListener(this);
        txt_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_right_text:
                // The dialog opens only when agreement text is stored; with an empty value the tap
                // does nothing.
                String cooperation_agreement = SPUtil.getCooperationAgreement(mContext);
                if (!TextUtils.isEmpty(cooperation_agreement)) {
                    DialogUtils.initCooperationAgreementDialog(this, cooperation_agreement, R.layout.dialog_cooperation_agreement);
                }
                break;
            case R.id.rel_addressbox:
                Intent intent = new Intent(this, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "party_time_sure_order");
                // The result returns through onActivityResult under request code 224.
                ActivityHandover.startActivityForResult(this, intent, 224);
                break;
            case R.id.rl_wxpay:
                // Both icons are reset on every tap, so exactly one payment row shows as selected.
                iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                pay_type = "weixin";
                break;
            case R.id.rl_alipay:
                iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                pay_type = "zhifubao";
                break;
            case R.id.txt_buy_now:
                getSgkShopOrder();
                break;
            default:

                break;

        }
    }

    private void getSgkShopOrder() {
        if (orderParameters == null) {
            orderParameters = new HashMap<>();
        }
        // The map is cleared before the address check, so a rejected attempt still leaves it
        // empty.
        orderParameters.clear();
        // Without an address, a toast asks the user to choose one and no request is made; region
        // is never put into the map.
        if (TextUtils.isEmpty(address_id)) {
            ToastUtil.show(mContext, "请选择收货地址");
            return;
        }
        orderParameters.put("product_id", product_id);
        orderParameters.put("sku_id", sku_id);
        orderParameters.put("quantity", quantity);
        orderParameters.put("address_id", address_id);
        orderParameters.put("pay_type", pay_type);
        buyNowPartyTimeOrder(orderParameters);
    }

    @Override
    public void getPartTimeSureOrderSuccess(ManualorderBean data) {
        tv_part_time_title.setText(data.getOrder_data().getPart_time_title());
        // Utils.changTvSize is applied from index 1, just past the currency sign, to the end with
        // 14. For "￥25", that covers "25".
        String price = "￥" + data.getOrder_data().getSku_price();
        tv_price.setText(Utils.changTvSize(price, 1, price.length(), 14));
        tv_sku_name.setText(data.getOrder_data().getSku_name());
        tv_quantity.setText("x"+data.getOrder_data().getQuantity());
        tv_start_time_remark.setText(data.getStart_time_remark());
        tv_start_time.setText(data.getStart_time());
        tv_end_time_remark.setText(data.getEnd_time_remark());
        tv_end_time.setText(data.getEnd_time());
        tv_product_price.setText("￥" + data.getProduct_price());
        tv_total_reward.setText("￥" + data.getProduct_reward());
        tv_total_price.setText("￥" + data.getTotal_price());
        // Only is_subsidy == 1 shows the subsidy amount; any other value shows the fixed
        // no-subsidy text.
        if (data.getIs_subsidy() == 1) {
            tv_freight_subsidy.setText("￥" + data.getSubsidy());
        } else {
            tv_freight_subsidy.setText("暂无补贴");
        }
        // The settlement line uses total_reward, while tv_total_reward above shows product_reward.
        tv_settlement_arrival.setText("￥" + data.getTotal_reward());
        String totalPrice = "￥" + data.getTotal_price();
        tv_total_price_copy.setText(Utils.changTvSize(totalPrice, 1, totalPrice.length(), 20));
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, data.getOrder_data().getPic(), 0, true, false, 0,img_pic);
        // Address data is a list of lists, and only the first element of the first inner list is
        // used. If the outer list is non-empty but its first inner list is empty, neither layout
        // is toggled and address_id keeps its prior value.
        if (data.getAddress().size() > 0) {
            if (data.getAddress().get(0).size() > 0) {
                rl_have_address.setVisibility(View.VISIBLE);
                rl_no_address.setVisibility(View.GONE);
                address_id = data.getAddress().get(0).get(0).getAddress_id();
                tv_shop_order_address_consignee.setText(data.getAddress().get(0).get(0).getConsignee());
                tv_shop_order_address_phone.setText(data.getAddress().get(0).get(0).getPhone());
                tv_shop_order_address.setText(data.getAddress().get(0).get(0).getAddress());
            }
        } else {
            rl_have_address.setVisibility(View.GONE);
            rl_no_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void handlerMessage(Message msg) {
        // what 0 carries the order-creation result and what 1 carries the payment result; other
        // values are ignored.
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

    private void handlerOrderInfoResult(Message msg) {
        // Only arg1 200 is acted on; any other code produces no feedback.
        switch (msg.arg1) {
            case 200:
                try {
                    orderInfo = (OrderInfo) msg.obj;
                    if (orderInfo != null) {
                        // An empty order_sn means no order was created, so the server's info text
                        // is shown instead of starting payment.
                        if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                            // order_sn is stored and the buy type is tagged before crafterPay, so
                            // the success branch of handlePayResult can find the order.
                            order_sn = orderInfo.getOrder_sn();
                            orderInfo.setBuy_type("party_time_order");
                            crafterPay(orderInfo);
                        } else {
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

    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            // On code 100, the app shows a success toast, opens the part-time order detail with
            // the saved order_sn, and closes this screen.
            case 100:
                ToastUtil.show(mContext, "支付成功");
                Bundle mbundle = new Bundle();
                mbundle.putString("order_sn", order_sn);
                GoToOtherActivity.goToPartTimeOrderDetailActivity(mContext, mbundle);
                finish();
                break;
            // Codes 102 and 103 fall through to 104, so all three show the failure toast and keep
            // the screen open for another attempt.
            case 102:

            case 103:

            case 104:
                ToastUtil.show(mContext, "支付失败");
                break;
            default:
                finish();//非正常操作
                break;
        }
    }
}
