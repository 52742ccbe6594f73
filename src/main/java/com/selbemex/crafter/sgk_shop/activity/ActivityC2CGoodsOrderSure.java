/*
 * Order confirmation screen for buying one c2c good. onInitData reads the intent extras, attaches
 * a presenter and asks it for the confirmation data, which comes back through
 * getGoodsOrderSureSuccess to fill in the address, goods and price views. The user can pick an
 * address in ActivityDeliveryAddressM, which returns through onActivityResult, and the two pay
 * rows set payType. Tapping the pay button builds the order parameters from addressId, payType,
 * the remark and the source, then starts the inherited buy call. handlerMessage routes order
 * results to crafterPay and pay results to navigation, and onDestroy detaches the presenter.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrderSure;
import com.selbemex.crafter.sgk_shop.presenter.C2CGoodsOrderSurePresenter;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsOrderSureView;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.HashMap;

/**
 * c2c商品确认订单
 */
public class ActivityC2CGoodsOrderSure extends BaseActivityPay implements C2CGoodsOrderSureView {
    private ImageView ivBack;
    private RelativeLayout rlAddressEmpty, rlHaveAddress, rlWX, rlALi;
    private ImageView ivWX, ivALi;
    private TextView tvToPay,
            tvAddressName,
            tvAddressPhone,
            tvAddressDetail,
            tvCName,
            tvCTitle,
            tvCPrice,
            tvGoodsNum,
            tvSmallPrice,
            tvTotalPrice;
    private RoundedImageView rivCPic;
    private EditText etLeaveMsg;
    private String userRemarks;//买家留言

    private String c2cGoodsId;//商品id
    public OrderInfo orderInfo;//订单信息
    /**
     * Created on the first pay tap and reused on later taps. Keys are only added or overwritten,
     * so an optional key such as user_remarks that was set on an earlier tap stays in the map.
     */
    private HashMap<String, String> orderParameters;//提交订单请求参数
    /**
     * Holds either "weixin" or "zhifubao", as set by the two pay-row listeners, and is sent as
     * pay_type.
     */
    private String payType = "weixin";//支付方式，默认微信支付
    /**
     * An empty addressId means no usable address, and goToBuyNow refuses to order in that case.
     * orderSn comes from the launch intent and is only passed to the presenter.
     */
    private String addressId, orderSn;
    /**
     * Source of the visit, sent as "previous" only when it is non-empty.
     */
    private String come_from;
    private C2CGoodsOrderSurePresenter presenter;

    /**
     * 启动c2c购买确认
     *
     * @param context     AppCompatActivity
     * @param from        来源，商品 or 私信
     * @param c2c_good_id 商品id
     */
    public static void goToC2COrderSureActivity(Context context, String c2c_good_id, String order_sn, String from) {
        // The extra keys here must match the ones read in onInitData. The context is cast to
        // Activity, so callers must pass an Activity.
        Intent intent = new Intent(context, ActivityC2CGoodsOrderSure.class);
        intent.putExtra("c2c_good_id", c2c_good_id);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("c2c_goods_previous", from);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_c2c_goods_order_sure;
    }

    @Override
    protected void onInitView() {
        ivBack = findViewById(R.id.iv_left_back);
        //收货地址
        tvAddressName = findViewById(R.id.tv_shop_order_address_consignee);
        tvAddressPhone = findViewById(R.id.tv_shop_order_address_phone);
        tvAddressDetail = findViewById(R.id.tv_shop_order_address);
        rlAddressEmpty = findViewById(R.id.rl_no_address);
        rlHaveAddress = findViewById(R.id.rl_have_address);
        //商品
        tvCName = findViewById(R.id.tv_customer_name);
        rivCPic = findViewById(R.id.iv_goods_pic);
        tvCTitle = findViewById(R.id.tv_goods_name);
        tvCPrice = findViewById(R.id.tv_goods_price);
        etLeaveMsg = findViewById(R.id.et_buyer_leave_msg);
        //已选商品
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvSmallPrice = findViewById(R.id.tv_small_price);
        //支付方式
        rlWX = findViewById(R.id.rl_weixin);
        rlALi = findViewById(R.id.rl_zhifubao);
        ivWX = findViewById(R.id.iv_pay_weixin);
        ivALi = findViewById(R.id.iv_pay_zhifubao);
        //交易金额
        tvTotalPrice = findViewById(R.id.tv_goods_total_price);
        //去付款按钮
        tvToPay = findViewById(R.id.tv_go_buy);
    }

    @Override
    protected void onInitData() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.sgk_shop_order_place_order);
        // These keys match the ones written by goToC2COrderSureActivity. A screen started another
        // way gets null for each of them.
        come_from = getIntent().getStringExtra("c2c_goods_previous");
        c2cGoodsId = getIntent().getStringExtra("c2c_good_id");//商品id
        orderSn = getIntent().getStringExtra("order_sn");//订单号
        presenter = new C2CGoodsOrderSurePresenter();
        // The view is attached before the request so the presenter can call back
        // getGoodsOrderSureSuccess. onDestroy detaches it.
        presenter.attachView(this);
        getOrderSureData();
    }

    /**
     * 获取订单确认数据（购买和下单详情公用）
     */
    private void getOrderSureData() {
        if (presenter != null) {
            // An empty order number is sent as null. For example, "" becomes null, while a
            // non-empty order number is passed unchanged.
            presenter.getC2CGoodsOrderSureData(mContext, c2cGoodsId, !TextUtil.isEmpty(orderSn) ? orderSn : null);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tvToPay.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlAddressEmpty.setOnClickListener(this);
        rlHaveAddress.setOnClickListener(this);
        //确保弹出软件盘不会挡住留言
        KeyboardUtil.setListenerToRootView((Activity) mContext, etLeaveMsg);
        etLeaveMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is enabled on touch. Returning false lets the EditText still handle the
                // touch itself, placing the cursor and opening the keyboard.
                etLeaveMsg.setFocusable(true);
                etLeaveMsg.setFocusableInTouchMode(true);
                return false;
            }
        });
        //点击微信
        rlWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets payType and swaps both icons, so only the chosen method shows the
                // selected drawable.
                payType = "weixin";
                ivWX.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                ivALi.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
            }
        });
        //点击支付宝
        rlALi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "zhifubao";
                ivWX.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                ivALi.setBackgroundResource(R.drawable.sgk_icon_pay_select);
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left_back://返回
                finish();
                break;
            case R.id.rl_no_address:
                intent = new Intent(mContext, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "c2c_order");
                // Request code 223 is the one onActivityResult checks to read the chosen address.
                ActivityHandover.startActivityForResult((Activity) mContext, intent, 223);
                break;
            case R.id.rl_have_address:
                intent = new Intent(mContext, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "c2c_order");
                // The current address id is sent so the picker can start from it. An empty string
                // is sent when none has been chosen yet.
                if (!StringUtil.isEmpty(addressId)) {
                    intent.putExtra("address_id", addressId);
                } else {
                    intent.putExtra("address_id", "");
                }
                ActivityHandover.startActivityForResult((Activity) mContext, intent, 223);
                break;
            case R.id.tv_go_buy://购买
                goToBuyNow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 223 is read. A cancelled picker leaves the current address
        // as it is.
        if (requestCode == 223 && resultCode == RESULT_OK) {//编辑地址返回的地址信息
            Address address = (Address) data.getExtras().get("c2c_edit_address");
            // An address without an id switches the screen back to the empty-address state.
            updateAddressUi(address);
        }
    }

    /**
     * 购买商品
     */
    private void goToBuyNow() {
        // This is the only guard before ordering: with no address id, the user gets a toast and no
        // request is sent.
        if (TextUtil.isEmpty(addressId)) {
            ToastUtil.show(mContext, R.string.please_select_address);
            return;
        }
        userRemarks = etLeaveMsg.getText().toString().trim();
        if (orderParameters == null) {
            orderParameters = new HashMap<>();
        }
        orderParameters.put("source", "android");
        if (!TextUtil.isEmpty(userRemarks)) {
            orderParameters.put("user_remarks", userRemarks);
        }
        if (!TextUtil.isEmpty(come_from)) {
            orderParameters.put("previous", come_from);
        }
        orderParameters.put("goods_id", c2cGoodsId);
        orderParameters.put("address_id", addressId);
        orderParameters.put("pay_type", payType);
        // buyNowC2CGoodsOrder is inherited from BaseActivityPay and receives the whole parameter
        // map.
        buyNowC2CGoodsOrder(orderParameters);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // what 0 carries an order result and what 1 a pay result. Any other value is ignored.
        switch (msg.what) {
            case 0://下单
                handlerOrderInfoResult(msg);
                break;

            case 1://支付
                handlePayResult(msg);
                break;
        }
    }

    /**
     * 下单结果处理
     *
     * @param msg msg
     */
    private void handlerOrderInfoResult(Message msg) {
        // Only status 200 is handled. Any other order status produces no feedback.
        switch (msg.arg1) {
            case 200:
                try {
                    orderInfo = (OrderInfo) msg.obj;
                    if (orderInfo != null) {
                        // An empty order_sn means no order was made, so the server's info text is
                        // shown instead of starting payment.
                        if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                            if (!TextUtils.isEmpty(orderInfo.getOrder_type())) {
                                // buy_type becomes "sgk_vip" only when order_type is exactly
                                // "sgk_vip". A null, empty or other order_type gives "shop_order".
                                if (orderInfo.getOrder_type().equals("sgk_vip")) {
                                    orderInfo.setBuy_type("sgk_vip");
                                } else {
                                    orderInfo.setBuy_type("shop_order");
                                }
                            } else {
                                orderInfo.setBuy_type("shop_order");
                            }
                            crafterPay(orderInfo);
                        } else {
                            ToastUtil.show(mContext, orderInfo.getInfo());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, for example msg.obj not being an OrderInfo, is printed and
                    // dropped, so the screen stays as it is.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 调起支付后回调结果处理
     *
     * @param msg msg
     */
    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            // On success the order list opens with page_type 2 and this screen closes.
            case 100://成功
                ToastUtil.show(mContext, "支付成功");
                Intent intent = new Intent(this, ActivityShopOrderList.class);
                intent.putExtra("page_type", 2);
                ActivityHandover.startActivity((Activity) mContext, intent);
                finish();
                break;
            case 102://失败
            case 103:
            case 104:
                // Codes 102 to 104 keep the screen open after the toast, so the user can tap pay
                // again.
                ToastUtil.show(mContext, "支付失败");
                break;
            default:
                // Any other pay code closes the screen without a message.
                finish();
                break;
        }
    }

    @Override
    public void getGoodsOrderSureSuccess(BeanC2COrderSure beanC2cOrderSure) {
        updateOrderSureUi(beanC2cOrderSure);
    }

    /**
     * 更新订单确认信息界面
     */
    private void updateOrderSureUi(BeanC2COrderSure beanC2cOrderSure) {
        // Only the first address in the list is used. A null or empty list gives null, which shows
        // the empty-address block.
        updateAddressUi(beanC2cOrderSure.getAddress() == null || beanC2cOrderSure.getAddress().size() == 0 ? null : beanC2cOrderSure.getAddress().get(0));
        updateGoodsInfoUi(beanC2cOrderSure);
        //交易金额
        tvTotalPrice.setText(StringSpanUtils.setGoodsPriceShow(mContext, tvTotalPrice, beanC2cOrderSure.getGoodInfo().getPrice(), 10, 18));
    }

    /**
     * 更新商品相关信息界面
     */
    private void updateGoodsInfoUi(BeanC2COrderSure beanC2CorderSure) {
        tvCName.setText(beanC2CorderSure.getGoodInfo().getUname());
        // The picture URL is rewritten by magicUrl with the argument 12 before Glide loads it.
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, beanC2CorderSure.getGoodInfo().getPic(), 12), rivCPic);
        tvCTitle.setText(beanC2CorderSure.getGoodInfo().getTitle());
        // The unit price uses the sizes 10 and 15, while the subtotal below and the total use 10
        // and 18.
        tvCPrice.setText(StringSpanUtils.setGoodsPriceShow(mContext, tvCPrice, beanC2CorderSure.getGoodInfo().getPrice(), 10, 15));
        tvSmallPrice.setText(StringSpanUtils.setGoodsPriceShow(mContext, tvSmallPrice, beanC2CorderSure.getGoodInfo().getPrice(), 10, 18));
    }

    /**
     * 更新地址相关信息界面
     */
    private void updateAddressUi(Address address) {
        // A null address and an address with an empty id are treated alike: the empty block is
        // shown and addressId is cleared to "".
        if (address == null || TextUtil.isEmpty(address.getAddress_id())) {
            rlHaveAddress.setVisibility(View.GONE);
            rlAddressEmpty.setVisibility(View.VISIBLE);
            addressId = "";
        } else {
            rlHaveAddress.setVisibility(View.VISIBLE);
            rlAddressEmpty.setVisibility(View.GONE);
            // addressId is updated only here, and goToBuyNow reads it.
            addressId = address.getAddress_id();
            //更新指定地址信息
            tvAddressName.setText(address.getConsignee());
            tvAddressPhone.setText(address.getPhone());
            tvAddressDetail.setText(address.getAddress());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this finished activity. The
            // field is then cleared.
            presenter.detachView();
        }
        presenter = null;
    }
}
